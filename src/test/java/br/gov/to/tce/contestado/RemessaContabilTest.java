package br.gov.to.tce.contestado;

import static br.gov.to.tce.AmostraTeste.daRemessa;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.AmostraTeste;
import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.contestado.DepuradorExport;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.contestado.mensal.BalanceteVerificacao;
import br.gov.to.tce.model.contestado.mensal.Empenho;
import br.gov.to.tce.model.contestado.orcamentario.LoaReceita;
import br.gov.to.tce.model.mensal.Retencao;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.contestado.mensal.BalanceteVerificacaoRepository;
import br.gov.to.tce.repository.contestado.mensal.EmpenhoRepository;
import br.gov.to.tce.repository.contestado.mensal.LiquidacaoRepository;
import br.gov.to.tce.repository.contestado.mensal.PagamentoRepository;
import br.gov.to.tce.repository.contestado.orcamentario.LoaReceitaRepository;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.validation.ValidationException;
import br.gov.to.tce.validation.mensal.RetencaoValidation;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Contabil Estado: remessa 1 (orcamento) e remessa 2 (mensal) de src/test/resources/contestado
 * carregadas por RemessaContabil no banco embutido do ANALISADOR.
 */
public class RemessaContabilTest {

	static RemessaContabil segunda;
	static InfoRemessa info1, info2;

	/** Carrega as remessas uma vez; de novo so depois do teste que as apaga. */
	@BeforeEach
	void carregar() throws Exception {
		if (segunda != null)
			return;
		AmostraTeste.banco(SicapFactory.ModoAplicacao.ANALISADOR, SicapFactory.Sistema.SicapContabilEstado);
		RemessaContabil primeira = new RemessaContabil();
		primeira.salvarRemessa(Paths.get("src/test/resources/contestado/remessa1").toAbsolutePath().toString(), 2019, 1, null, null);
		info1 = primeira.getRemessa();
		segunda = new RemessaContabil();
		segunda.salvarRemessa(Paths.get("src/test/resources/contestado/remessa2").toAbsolutePath().toString(), 2019, 2, null, null);
		info2 = segunda.getRemessa();
	}

	static boolean contem(String texto) {
		return segunda.getErros().stream().anyMatch(o -> o.getConteudo() != null && o.getConteudo().contains(texto));
	}

	@Test
	void carregaAsRemessasResolvendoRelacoes() throws Exception {
		assertNotNull(info1.getChave());
		List<LoaReceita> loa = daRemessa(new LoaReceitaRepository(), info1);
		assertEquals(1, loa.size());
		assertEquals("1112010100000000", loa.get(0).getContaReceitaOrcamentaria().getIdContaReceitaOrcamentaria());
		assertEquals(2, info2.getRemessa());

		List<Empenho> empenhos = daRemessa(new EmpenhoRepository(), info2);
		assertEquals(3, empenhos.size());
		assertTrue(empenhos.stream().allMatch(o -> o.getCredor() != null && o.getFonteRecurso() != null));
		assertEquals("11222333000181", empenhos.stream().filter(o -> o.getNumeroEmpenho().endsWith("1"))
				.findFirst().get().getCredor().getIdCredor());
		List<BalanceteVerificacao> balancete = daRemessa(new BalanceteVerificacaoRepository(), info2);
		assertEquals(2, balancete.size());
		assertTrue(balancete.stream().allMatch(o -> "01000".equals(o.getOrgao().getIdOrgao())
				&& "01001".equals(o.getUnidadeOrcamentaria().getIdUnidadeOrcamentaria())
				&& o.getContaContabil().getIdContaContabil().matches("11111010100000000|52211010000000000")));

		// o pagamento de valor zero e apontado pela mensagem do modelo e nao e gravado
		assertTrue(contem("PG1 - o campo 'valor' deve ser maior que zero"), segunda.getErros().toString());
		assertEquals(1, daRemessa(new PagamentoRepository(), info2).size());
	}

	@Test
	void regrasApontamEmpenhoRepetidoEBalancete() {
		assertTrue(contem("EMP3 - O arquivo 'Empenho' deve possuir apenas um 'numeroEmpenho'"));
		assertTrue(contem("2019NE0000000002"));
		assertTrue(contem("BV32 - No Balancete de Verificação da 2ª remessa"));
		assertTrue(contem("52211010000000000"));
	}

	@Test
	void chaveDuplicadaNomeiaOArquivo() throws Exception {
		assertEquals(1, new EmpenhoRepository().getDuplicatedKey(info2).size());
		int antes = segunda.getErros().size();
		segunda.validaChaveDuplicada("Empenho");
		assertTrue(segunda.getErros().size() > antes);
		Mensagem duplicados = segunda.getErros().stream().filter(o -> o.getConteudo().contains("registros de chave únicas duplicados")).findFirst().get();
		assertTrue(duplicados.getArquivo().startsWith("Empenho") && duplicados.getConteudo().startsWith("O arquivo Empenho "), duplicados.getArquivo());
		assertTrue(duplicados.getConteudo().contains("2019NE0000000002"));
	}

	@Test
	void depuradorExportaUmaLinhaPorRegistro() throws Exception {
		SicapFactory.setModoDebug(true);
		DepuradorExport.exportar(info2, new JProgressBar());
		SicapFactory.setModoDebug(false);
		assertEquals(1 + 1, Files.readAllLines(Paths.get("log", "Pagamento.xls")).size());
		assertEquals(1 + new LiquidacaoRepository().list().size(), Files.readAllLines(Paths.get("log", "Liquidacao.xls")).size());
		assertEquals(1 + 3, Files.readAllLines(Paths.get("log", "Empenho.xls")).size());
	}

	@Test
	void zerarDadosApagaARemessa2EDeixaA1() throws Exception {
		RemessaContabil remessa = segunda;
		segunda = null; // o proximo teste recarrega
		remessa.zerarDados(info2);
		assertTrue(daRemessa(new EmpenhoRepository(), info2).isEmpty());
		assertTrue(daRemessa(new BalanceteVerificacaoRepository(), info2).isEmpty());
		assertTrue(daRemessa(new PagamentoRepository(), info2).isEmpty());
		assertTrue(new InfoRemessaRepository().list().stream().noneMatch(o -> o.getChave().equals(info2.getChave())));
		assertEquals(1, daRemessa(new LoaReceitaRepository(), info1).size());
	}

	@Test
	void retencaoComContaQueNaoComecaCom1Ou2EApontada() {
		Retencao retencao = new Retencao();
		retencao.setIdContaContabil("31111010100000000");
		ValidationException erro = assertThrows(ValidationException.class, () -> new RetencaoValidation().validate(retencao));
		assertTrue(erro.getListMessages().stream().anyMatch(o -> o.getConteudo().startsWith("O Campo 'idContaContabil' deve existir no arquivo 'BalanceteVerificacao', devendo começar com 1 ou 2!")));
	}
}
