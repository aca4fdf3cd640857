package br.gov.to.tce.sicapestado.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.AmostraTeste;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.Util;
import br.gov.to.tce.model.Arquivo;
import br.gov.to.tce.model.InformacaoAtualizacao;
import br.gov.to.tce.model.adm.AdmAutenticacao;
import br.gov.to.tce.sicapestado.application.Session;
import br.gov.to.tce.sicapestado.atualizacao.ArquivosAtualizacao;
import br.gov.to.tce.util.UnZip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The client services against the stand-in (stubs/SicapRestStub.java), started as a subprocess on a
 * free port. The client's production host names are sent to it through the JVM proxy setting, the
 * way the README's commands reach the portal.
 */
public class ServicosTest {

	private static Process stub;
	private static String proxyHost, proxyPort;

	@BeforeAll
	static void iniciarStub() throws Exception {
		int porta;
		try (ServerSocket s = new ServerSocket(0)) {
			porta = s.getLocalPort();
		}
		stub = AmostraTeste.standIn(porta);
		proxyHost = System.getProperty("http.proxyHost");
		proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(porta));
		Session.TESTE = false;
	}

	@AfterAll
	static void pararStub() {
		restaurar("http.proxyHost", proxyHost);
		restaurar("http.proxyPort", proxyPort);
		if (stub != null) {
			stub.destroy();
		}
		Session.admAutenticacao = null;
	}

	private static void restaurar(String nome, String valor) {
		if (valor == null) {
			System.clearProperty(nome);
		} else {
			System.setProperty(nome, valor);
		}
	}

	@Test
	void autenticacaoPorChave() {
		AdmAutenticacao a = AutenticacaoService.getAdmAutenticacao(" CE2019R2A1B2C3D4 ");
		assertEquals("12345678000100", a.getUnidadeGestora().getId());
		assertEquals("Secretaria de Exemplo da Fazenda", a.getUnidadeGestora().getNome());
		assertEquals(2019, a.getExercicio());
		assertEquals(2, a.getRemessa());
		assertEquals(48, a.getIdSistema());
		assertEquals("Maria Exemplo", a.getUsuario());

		assertNull(AutenticacaoService.getAdmAutenticacao("CHAVEINEXISTENTE"));
		assertNull(AutenticacaoService.getAdmAutenticacao(null));
	}

	@Test
	void chaveTesteMontaSessao() {
		SicapFactory.ModoAplicacao modo = SicapFactory.modo();
		SicapFactory.Sistema sistema = SicapFactory.getSistema();
		boolean debug = SicapFactory.isModoDebug();
		try {
			AdmAutenticacao ap = AutenticacaoService.getAdmAutenticacaoTeste("98765432000199-2021-3");
			assertEquals(29, ap.getIdSistema());
			assertEquals(3, ap.getRemessa());
			Session.setAdmAutenticacao(ap);
			assertEquals(SicapFactory.ModoAplicacao.ANALISADORAP, SicapFactory.modo());
			assertEquals(SicapFactory.Sistema.SicapAp, SicapFactory.getSistema());

			AdmAutenticacao ce = AutenticacaoService.getAdmAutenticacaoTeste("98765432000199-2021-3-48");
			assertEquals(48, ce.getIdSistema());
			Session.setAdmAutenticacao(ce);
			assertEquals(SicapFactory.ModoAplicacao.ANALISADOR, SicapFactory.modo());
			assertEquals(SicapFactory.Sistema.SicapContabilEstado, SicapFactory.getSistema());
			assertEquals("Módulo Contábil Estadual", Session.sistema);
			assertEquals("98765432000199", Session.getAdmAutenticacao().getUnidadeGestora().getId());

			assertNull(AutenticacaoService.getAdmAutenticacaoTeste("11111111000111-2021-3"));
		} finally {
			SicapFactory.modo(modo);
			SicapFactory.setSistema(sistema);
			SicapFactory.setModoDebug(debug);
			Session.admAutenticacao = null;
		}
	}

	@Test
	void ultimasAtualizacoesDoSistema() throws IOException {
		Session.admAutenticacao = AutenticacaoService.getAdmAutenticacao("CE2019R2A1B2C3D4");
		List<InformacaoAtualizacao> lista = InformacaoAtualizacaoService.ultimasAtualizacoes(2);
		assertEquals(2, lista.size());
		assertEquals("Prazo da remessa 4 prorrogado", lista.get(0).getDescricao());
		assertEquals(2019, lista.get(0).getData().getYear());
		assertTrue(lista.get(0).getData().isAfter(lista.get(1).getData()));

		Session.admAutenticacao = AutenticacaoService.getAdmAutenticacao("AP2021R3E5F6G7H8");
		assertEquals(2, InformacaoAtualizacaoService.ultimasAtualizacoes(20).size());
		Session.admAutenticacao = null;
	}

	@Test
	void remessaAnteriorBaixadaDecifradaEExtraida(@TempDir Path pasta) throws Exception {
		String base64 = RemessaService.getRemessaBase64("12345678000100", 2019, 1);
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		Util.decrypt(new ByteArrayInputStream(Base64.getDecoder().decode(base64)), zip);
		Path arquivoZip = pasta.resolve("remessaTemp.zip");
		Files.write(arquivoZip, zip.toByteArray());
		new UnZip(arquivoZip.toFile()).extract();

		Path origem = Path.of("stubs/remessas/12345678000100/2019/1");
		try (Stream<Path> s = Files.list(origem)) {
			List<Path> xmls = s.sorted().collect(Collectors.toList());
			assertEquals(3, xmls.size());
			for (Path xml : xmls) {
				assertArrayEquals(Files.readAllBytes(xml), Files.readAllBytes(pasta.resolve(xml.getFileName())));
			}
		}

		assertNull(RemessaService.getRemessaBase64("12345678000100", 2019, 3));
	}

	@Test
	void existeRemessa() {
		assertTrue(RemessaService.existeRemessa("12345678000100", 2019, 1));
		assertFalse(RemessaService.existeRemessa("12345678000100", 2019, 2));
	}

	@Test
	void arquivosQueVersionDatNaoTem(@TempDir Path pasta) throws Exception {
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", pasta.toString());
		try {
			List<Arquivo> todos = ArquivosAtualizacao.getArquivosParaAtualizacao();
			assertEquals(List.of("SicapEstado.jar", "sicap-regras.jar"),
					todos.stream().map(Arquivo::getNome).collect(Collectors.toList()));

			// version.dat ja tem o SicapEstado.jar do portal: so a biblioteca falta
			Arquivo jar = todos.get(0);
			ArquivosAtualizacao.atualizarArquivoVersionDat(pasta.toString(), List.of(jar));
			List<Arquivo> faltam = ArquivosAtualizacao.getArquivosParaAtualizacao();
			assertEquals(1, faltam.size());
			assertEquals("sicap-regras.jar", faltam.get(0).getNome());

			// uma data diferente no version.dat faz o arquivo ser baixado de novo
			jar.setUltimaModificacao(jar.getUltimaModificacao() - 1000);
			ArquivosAtualizacao.atualizarArquivoVersionDat(pasta.toString(), List.of(jar));
			assertEquals(2, ArquivosAtualizacao.getArquivosParaAtualizacao().size());
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}
}
