package br.gov.to.tce.contestado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.contestado.DepuradorExport;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.contestado.mensal.BalanceteVerificacao;
import br.gov.to.tce.model.contestado.mensal.Empenho;
import br.gov.to.tce.model.contestado.mensal.Pagamento;
import br.gov.to.tce.model.contestado.orcamentario.LoaReceita;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.Repository;
import br.gov.to.tce.repository.contestado.mensal.BalanceteVerificacaoRepository;
import br.gov.to.tce.repository.contestado.mensal.EmpenhoRepository;
import br.gov.to.tce.repository.contestado.mensal.LiquidacaoRepository;
import br.gov.to.tce.repository.contestado.mensal.PagamentoRepository;
import br.gov.to.tce.repository.contestado.orcamentario.LoaReceitaRepository;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Contabil Estado: remessa 1 (orcamento) e remessa 2 (mensal) de src/test/resources/contestado
 * carregadas por RemessaContabil no banco embutido do ANALISADOR.
 */
public class RemessaContabilTest {

	static String amostra(String remessa) {
		return Paths.get("src/test/resources/contestado", remessa).toAbsolutePath().toString();
	}

	static <T> List<T> daRemessa(Repository<T> repository, InfoRemessa remessa) throws Exception {
		return repository.list().stream()
				.filter(o -> ((DefaultEntity) o).getChave() != null
						&& remessa.getChave().equals(((DefaultEntity) o).getChave().getChave()))
				.collect(Collectors.toList());
	}

	static boolean contem(List<Mensagem> erros, String texto) {
		return erros.stream().anyMatch(o -> o.getConteudo() != null && o.getConteudo().contains(texto));
	}

	@Test
	void carregaRemessasValidaRegrasEZeraDados() throws Exception {
		SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADOR);
		SicapFactory.setSistema(SicapFactory.Sistema.SicapContabilEstado);
		SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORREGISTRO);
		SicapFactory.resetarBanco();
		RemessaContabil.validarDados = true;
		RemessaContabil.aviso = false;

		RemessaContabil primeira = new RemessaContabil();
		primeira.salvarRemessa(amostra("remessa1"), 2019, 1, null, null);
		InfoRemessa info1 = primeira.getRemessa();
		assertNotNull(info1.getChave());
		List<LoaReceita> loa = daRemessa(new LoaReceitaRepository(), info1);
		assertEquals(1, loa.size());
		assertEquals("1112010100000000", loa.get(0).getContaReceitaOrcamentaria().getIdContaReceitaOrcamentaria());

		RemessaContabil segunda = new RemessaContabil();
		segunda.salvarRemessa(amostra("remessa2"), 2019, 2, null, null);
		InfoRemessa info2 = segunda.getRemessa();
		assertEquals(2, info2.getRemessa());

		// relacoes resolvidas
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
		List<Mensagem> erros = segunda.getErros();
		assertTrue(contem(erros, "PG1 - o campo 'valor' deve ser maior que zero"), erros.toString());
		assertEquals(1, daRemessa(new PagamentoRepository(), info2).size());

		// regras SQL registradas em ValidaRemessaValidation
		assertTrue(contem(erros, "EMP3 - O arquivo 'Empenho' deve possuir apenas um 'numeroEmpenho'"));
		assertTrue(contem(erros, "2019NE0000000002"));
		assertTrue(contem(erros, "BV32 - No Balancete de Verificação da 2ª remessa"));
		assertTrue(contem(erros, "52211010000000000"));

		// chave duplicada: o empenho repetido
		assertEquals(1, new EmpenhoRepository().getDuplicatedKey(info2).size());
		int antes = segunda.getErros().size();
		segunda.validaChaveDuplicada("Empenho");
		assertTrue(segunda.getErros().size() > antes);
		Mensagem duplicados = segunda.getErros().stream().filter(o -> o.getConteudo().contains("registros de chave únicas duplicados")).findFirst().get();
		assertTrue(duplicados.getArquivo().startsWith("Empenho") && duplicados.getConteudo().startsWith("O arquivo Empenho "), duplicados.getArquivo());
		assertTrue(duplicados.getConteudo().contains("2019NE0000000002"));

		// exportacao de depuracao: uma linha por registro, depois do cabecalho
		SicapFactory.setModoDebug(true);
		DepuradorExport.exportar(info2, new JProgressBar());
		SicapFactory.setModoDebug(false);
		assertEquals(1 + 1, Files.readAllLines(Paths.get("log", "Pagamento.xls")).size());
		assertEquals(1 + new LiquidacaoRepository().list().size(), Files.readAllLines(Paths.get("log", "Liquidacao.xls")).size());
		assertEquals(1 + 3, Files.readAllLines(Paths.get("log", "Empenho.xls")).size());

		// zerarDados apaga a remessa 2 e deixa a 1
		segunda.zerarDados(info2);
		assertTrue(daRemessa(new EmpenhoRepository(), info2).isEmpty());
		assertTrue(daRemessa(new BalanceteVerificacaoRepository(), info2).isEmpty());
		assertTrue(daRemessa(new PagamentoRepository(), info2).isEmpty());
		assertTrue(new InfoRemessaRepository().list().stream().noneMatch(o -> o.getChave().equals(info2.getChave())));
		assertEquals(1, daRemessa(new LoaReceitaRepository(), info1).size());
	}
}
