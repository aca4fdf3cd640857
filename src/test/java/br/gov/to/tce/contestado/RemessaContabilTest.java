/*
 * Integration tests for RemessaContabil on the embedded analyzer database: they load two sample
 * remessas once, then check the stored records, the validation messages, duplicate keys, debug
 * export, removal of records and of a whole remessa, and XML reading errors. The loaded state
 * lives in static fields shared by every test. Only zerarDadosApagaARemessa2EDeixaA1 clears it, by
 * setting segunda to null, so the next @BeforeEach reloads both remessas. Several tests flip
 * static switches in SicapRemessa and SicapFactory and restore them in finally blocks, because
 * later tests read the same global state.
 */
package br.gov.to.tce.contestado;

import static br.gov.to.tce.AmostraTeste.daRemessa;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.AmostraTeste;
import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.application.contestado.DepuradorExport;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.contestado.mensal.BalanceteVerificacao;
import br.gov.to.tce.model.contestado.mensal.ContaDisponibilidade;
import br.gov.to.tce.model.contestado.mensal.DecretoAlteracaoOrcamentaria;
import br.gov.to.tce.model.contestado.mensal.Empenho;
import br.gov.to.tce.model.contestado.mensal.Liquidacao;
import br.gov.to.tce.model.contestado.mensal.Pagamento;
import br.gov.to.tce.model.contestado.mensal.PagamentoFinanceiro;
import br.gov.to.tce.model.contestado.mensal.PagamentoOficio;
import br.gov.to.tce.model.contestado.mensal.Transferencia;
import br.gov.to.tce.model.contestado.orcamentario.LoaReceita;
import br.gov.to.tce.model.mensal.Retencao;
import br.gov.to.tce.model.contestado.relacional.Acao;
import br.gov.to.tce.model.contestado.relacional.ContaContabil;
import br.gov.to.tce.model.contestado.relacional.ContaReceitaOrcamentaria;
import br.gov.to.tce.model.contestado.relacional.Credor;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
import br.gov.to.tce.model.contestado.relacional.Orgao;
import br.gov.to.tce.model.contestado.relacional.Programa;
import br.gov.to.tce.model.contestado.relacional.RubricaDespesa;
import br.gov.to.tce.model.contestado.relacional.UnidadeOrcamentaria;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.Repository;
import br.gov.to.tce.repository.contestado.mensal.BalanceteVerificacaoRepository;
import br.gov.to.tce.repository.contestado.mensal.ContaDisponibilidadeRepository;
import br.gov.to.tce.repository.contestado.mensal.DecretoAlteracaoOrcamentariaRepository;
import br.gov.to.tce.repository.contestado.mensal.EmpenhoRepository;
import br.gov.to.tce.repository.contestado.mensal.LiquidacaoRepository;
import br.gov.to.tce.repository.contestado.mensal.PagamentoFinanceiroRepository;
import br.gov.to.tce.repository.contestado.mensal.PagamentoOficioRepository;
import br.gov.to.tce.repository.contestado.mensal.PagamentoRepository;
import br.gov.to.tce.repository.contestado.mensal.TransferenciaRepository;
import br.gov.to.tce.repository.contestado.orcamentario.LoaReceitaRepository;
import br.gov.to.tce.repository.contestado.relacional.AcaoRepository;
import br.gov.to.tce.repository.contestado.relacional.ContaContabilRepository;
import br.gov.to.tce.repository.contestado.relacional.ContaReceitaOrcamentariaRepository;
import br.gov.to.tce.repository.contestado.relacional.CredorRepository;
import br.gov.to.tce.repository.contestado.relacional.FonteRecursoRepository;
import br.gov.to.tce.repository.contestado.relacional.OrgaoRepository;
import br.gov.to.tce.repository.contestado.relacional.ProgramaRepository;
import br.gov.to.tce.repository.contestado.relacional.RubricaDespesaRepository;
import br.gov.to.tce.repository.contestado.relacional.UnidadeOrcamentariaRepository;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.validation.ValidationException;
import br.gov.to.tce.validation.mensal.RetencaoValidation;
import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.repository.contestado.mensal.BalanceteReceitaRepository;
import br.gov.to.tce.validation.contestado.mensal.BalanceteReceitaValidation;
import br.gov.to.tce.validation.contestado.mensal.BalanceteVerificacaoValidation;
import br.gov.to.tce.validation.contestado.mensal.EmpenhoValidation;
import br.gov.to.tce.validation.contestado.mensal.LiquidacaoValidation;
import br.gov.to.tce.validation.contestado.mensal.MovimentoContabilValidation;
import br.gov.to.tce.validation.contestado.relacional.FonteRecursoValidation;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Contabil Estado: remessa 1 (orcamento) e remessa 2 (mensal) de src/test/resources/contestado
 * carregadas por RemessaContabil no banco embutido do ANALISADOR.
 */
public class RemessaContabilTest {

	/**
	 * Static because JUnit builds a new test instance per method; keeping the loader and both
	 * InfoRemessa keys here lets one load serve every test, and a null segunda is the signal to
	 * load again.
	 */
	static RemessaContabil segunda;
	static InfoRemessa info1, info2;

	/** Carrega as remessas uma vez; de novo so depois do teste que as apaga. */
	@BeforeEach
	void carregar() throws Exception {
		// Already loaded by an earlier test, so the database setup and both loads are skipped.
		if (segunda != null)
			return;
		// The database is prepared before either load; remessa 1 is then saved as exercise 2019
		// number 1 and remessa 2 as number 2, each with its own RemessaContabil, so info1 and
		// info2 hold distinct keys.
		AmostraTeste.banco(SicapFactory.ModoAplicacao.ANALISADOR, SicapFactory.Sistema.SicapContabilEstado);
		RemessaContabil primeira = new RemessaContabil();
		primeira.salvarRemessa(Paths.get("src/test/resources/contestado/remessa1").toAbsolutePath().toString(), 2019, 1, null, null);
		info1 = primeira.getRemessa();
		segunda = new RemessaContabil();
		segunda.salvarRemessa(Paths.get("src/test/resources/contestado/remessa2").toAbsolutePath().toString(), 2019, 2, null, null);
		info2 = segunda.getRemessa();
	}

	/**
	 * Looks only at messages gathered by the remessa 2 load, skipping messages with null content,
	 * and is true if any contains the given text.
	 */
	static boolean contem(String texto) {
		return segunda.getErros().stream().anyMatch(o -> o.getConteudo() != null && o.getConteudo().contains(texto));
	}

	@Test
	void carregaAsRemessasResolvendoRelacoes() throws Exception {
		// Besides the key, the checks below show that related ids in the XML were turned into
		// linked entities, for example the revenue account of the single LoaReceita row.
		assertNotNull(info1.getChave());
		List<LoaReceita> loa = daRemessa(new LoaReceitaRepository(), info1);
		assertEquals(1, loa.size());
		assertEquals("1112010100000000", loa.get(0).getContaReceitaOrcamentaria().getIdContaReceitaOrcamentaria());
		assertEquals(2, info2.getRemessa());

		List<Empenho> empenhos = daRemessa(new EmpenhoRepository(), info2);
		assertEquals(3, empenhos.size());
		// Every stored empenho must have both its credor and its fonte resolved; a null in either
		// fails the test.
		assertTrue(empenhos.stream().allMatch(o -> o.getCredor() != null && o.getFonteRecurso() != null));
		// Picks the first empenho whose number ends in "1" and checks which credor id it was
		// linked to.
		assertEquals("11222333000181", empenhos.stream().filter(o -> o.getNumeroEmpenho().endsWith("1"))
				.findFirst().get().getCredor().getIdCredor());
		List<BalanceteVerificacao> balancete = daRemessa(new BalanceteVerificacaoRepository(), info2);
		assertEquals(2, balancete.size());
		// Both balancete rows must share one orgao and one unit, and each account id must be one
		// of the two in the regex.
		assertTrue(balancete.stream().allMatch(o -> "01000".equals(o.getOrgao().getIdOrgao())
				&& "01001".equals(o.getUnidadeOrcamentaria().getIdUnidadeOrcamentaria())
				&& o.getContaContabil().getIdContaContabil().matches("11111010100000000|52211010000000000")));

		// o pagamento de valor zero e apontado pela mensagem do modelo e nao e gravado
		assertTrue(contem("PG1 - o campo 'valor' deve ser maior que zero"), segunda.getErros().toString());
		// Only one payment is stored, so the zero-valued payment was reported and left out rather
		// than saved.
		assertEquals(1, daRemessa(new PagamentoRepository(), info2).size());
	}

	@Test
	void regrasApontamEmpenhoRepetidoEBalancete() {
		// The duplicate empenho rule and the balancete rule each report a message, and the
		// offending empenho number and account id appear in the message text.
		assertTrue(contem("EMP3 - O arquivo 'Empenho' deve possuir apenas um 'numeroEmpenho'"));
		assertTrue(contem("2019NE0000000002"));
		assertTrue(contem("BV32 - No Balancete de Verificação da 2ª remessa"));
		assertTrue(contem("52211010000000000"));
	}

	@Test
	void chaveDuplicadaNomeiaOArquivo() throws Exception {
		// The duplicate-key lookup finds exactly one duplicated key among remessa 2 empenhos and
		// none among PagamentoOficio rows.
		assertEquals(1, new EmpenhoRepository().getDuplicatedKey(info2).size());
		assertTrue(new PagamentoOficioRepository().getDuplicatedKey(info2).isEmpty());
		// The message count is taken first, so the check shows that validaChaveDuplicada appends
		// at least one new message.
		int antes = segunda.getErros().size();
		segunda.validaChaveDuplicada("Empenho");
		assertTrue(segunda.getErros().size() > antes);
		Mensagem duplicados = segunda.getErros().stream().filter(o -> o.getConteudo().contains("registros de chave únicas duplicados")).findFirst().get();
		// The message names the Empenho file both in its arquivo field and at the start of its
		// text; the arquivo value is shown if the check fails.
		assertTrue(duplicados.getArquivo().startsWith("Empenho") && duplicados.getConteudo().startsWith("O arquivo Empenho "), duplicados.getArquivo());
		assertTrue(duplicados.getConteudo().contains("2019NE0000000002"));
	}

	@Test
	void depuradorExportaUmaLinhaPorRegistro() throws Exception {
		// The export is run with debug mode on and then turned off again, so later tests run in
		// the normal mode.
		SicapFactory.setModoDebug(true);
		DepuradorExport.exportar(info2, new JProgressBar());
		SicapFactory.setModoDebug(false);
		// log/Pagamento.xls has one line more than the stored payments: 1 + 1, for the single
		// payment that was saved.
		assertEquals(1 + 1, Files.readAllLines(Paths.get("log", "Pagamento.xls")).size());
		// Liquidacao is compared with every row in the table, not only remessa 2 rows, so this
		// line count follows whatever the table holds.
		assertEquals(1 + new LiquidacaoRepository().list().size(), Files.readAllLines(Paths.get("log", "Liquidacao.xls")).size());
		// Empenho.xls has one line more than the three empenhos checked in
		// carregaAsRemessasResolvendoRelacoes, giving 1 + 3 = 4.
		assertEquals(1 + 3, Files.readAllLines(Paths.get("log", "Empenho.xls")).size());
	}

	@Test
	void zerarDadosApagaARemessa2EDeixaA1() throws Exception {
		// The loader is kept in a local variable before the static is cleared, because this test
		// deletes remessa 2 and the next test must load it again.
		RemessaContabil remessa = segunda;
		segunda = null; // o proximo teste recarrega
		// uma limpeza que falha no meio aparece na lista de erros; quando pode rodar, apaga tudo
		try (Connection conexao = SicapFactory.getConnection(); Statement statement = conexao.createStatement()) {
			// Renaming the Empenho table makes the cleanup fail partway; the test expects that
			// failure as a message in the error list, not as a thrown exception.
			statement.execute("ALTER TABLE Empenho RENAME TO EmpenhoFora");
			try {
				remessa.zerarDados(info2);
				assertTrue(remessa.getErros().stream().anyMatch(o -> o.getConteudo().startsWith("Não foi possível limpar os dados da remessa")));
			} finally {
				// The name is restored in finally, so the second cleanup and later tests find the
				// Empenho table even if the assertion fails.
				statement.execute("ALTER TABLE EmpenhoFora RENAME TO Empenho");
			}
		}
		// With the table back, the same call deletes remessa 2 records from each checked table and
		// its InfoRemessa row.
		remessa.zerarDados(info2);
		assertTrue(daRemessa(new EmpenhoRepository(), info2).isEmpty());
		assertTrue(daRemessa(new BalanceteVerificacaoRepository(), info2).isEmpty());
		assertTrue(daRemessa(new PagamentoRepository(), info2).isEmpty());
		assertTrue(new InfoRemessaRepository().list().stream().noneMatch(o -> o.getChave().equals(info2.getChave())));
		// Remessa 1 keeps its single LoaReceita row, so the cleanup is limited to the given key.
		assertEquals(1, daRemessa(new LoaReceitaRepository(), info1).size());
	}

	@Test
	void retencaoComContaQueNaoComecaCom1Ou2EApontada() {
		Retencao retencao = new Retencao();
		// An account id starting with 3 breaks the rule that it starts with 1 or 2; validate
		// throws, and the exception carries the message list checked below.
		retencao.setIdContaContabil("31111010100000000");
		ValidationException erro = assertThrows(ValidationException.class, () -> new RetencaoValidation().validate(retencao));
		assertTrue(erro.getListMessages().stream().anyMatch(o -> o.getConteudo().startsWith("O Campo 'idContaContabil' deve existir no arquivo 'BalanceteVerificacao', devendo começar com 1 ou 2!")));
	}

	@Test
	void removerUmRegistroDeixaAsReferenciasCompartilhadas() throws Exception {
		// Reference entities are taken from data already loaded; each list must hold at least one
		// row or get(0) throws.
		Credor credor = new CredorRepository().list().get(0);
		FonteRecurso fonte = new FonteRecursoRepository().list().get(0);
		ContaContabil conta = new ContaContabilRepository().list().get(0);
		Orgao orgao = new OrgaoRepository().list().get(0);
		UnidadeOrcamentaria unidade = new UnidadeOrcamentariaRepository().list().get(0);
		Programa programa = new ProgramaRepository().list().get(0);
		Acao acao = new AcaoRepository().list().get(0);
		// Validation is turned off so bare records holding only references can be saved; finally
		// turns it back on even if one case fails.
		SicapRemessa.validarDados = false;
		try {
			// Each call covers one entity type; the trailing arguments are the references that
			// must still exist after one of the two records is removed.
			removeUmDosDois(new PagamentoRepository(), () -> { Pagamento o = new Pagamento(); o.setCredor(credor); return o; }, credor);
			removeUmDosDois(new PagamentoOficioRepository(), () -> { PagamentoOficio o = new PagamentoOficio(); o.setCredor(credor); return o; }, credor);
			removeUmDosDois(new PagamentoFinanceiroRepository(), () -> { PagamentoFinanceiro o = new PagamentoFinanceiro();
				o.setFonteRecurso(fonte); o.setContaContabil(conta); return o; }, fonte, conta);
			removeUmDosDois(new TransferenciaRepository(), () -> { Transferencia o = new Transferencia();
				o.setFonteRecursoDebito(fonte); o.setFonteRecursoCredito(fonte); return o; }, fonte);
			removeUmDosDois(new ContaDisponibilidadeRepository(), () -> { ContaDisponibilidade o = new ContaDisponibilidade();
				o.setOrgao(orgao); o.setUnidadeOrcamentaria(unidade); o.setContaContabil(conta); o.setFonteRecurso(fonte); return o; },
					orgao, unidade, conta, fonte);
			removeUmDosDois(new DecretoAlteracaoOrcamentariaRepository(), () -> { DecretoAlteracaoOrcamentaria o = new DecretoAlteracaoOrcamentaria();
				o.setOrgao(orgao); o.setUnidadeOrcamentaria(unidade); o.setPrograma(programa); o.setAcao(acao); o.setFonteRecurso(fonte); return o; },
					orgao, unidade, programa, acao, fonte);
			// These two types point at remessa 1 through setChave, so the InfoRemessa row itself
			// is the reference that must survive.
			removeUmDosDois(new RubricaDespesaRepository(), () -> { RubricaDespesa o = new RubricaDespesa("33901100"); o.setChave(info1); return o; }, info1);
			removeUmDosDois(new ContaReceitaOrcamentariaRepository(), () -> { ContaReceitaOrcamentaria o = new ContaReceitaOrcamentaria("1112010200000000");
				o.setChave(info1); return o; }, info1);
		} finally {
			SicapRemessa.validarDados = true;
		}
	}

	/** Grava dois registros com as mesmas referencias, remove um e confere o outro e as referencias; no fim remove o outro. */
	static <T> void removeUmDosDois(Repository<T> repository, Supplier<T> novo, Object... referencias) throws Exception {
		// Both records come from the same supplier, so they share the same reference objects.
		T primeiro = repository.save(novo.get()), segundo = repository.save(novo.get());
		// A null result means the save failed; the repository's error list is shown in the failure
		// message.
		assertTrue(primeiro != null && segundo != null, repository.listaErros.toString());
		repository.remove(primeiro);
		// A separate EntityManager from SicapFactory is used for the lookups and closed once they
		// are done.
		EntityManager em = new SicapFactory().getEntityManager();
		// The second record must still be found by its id after the first was removed.
		assertNotNull(em.find(segundo.getClass(), ((DefaultEntity) segundo).getId()));
		// InfoRemessa is found by its chave, and every other reference by the id from
		// DefaultEntity; a failure names the record type and the reference type.
		for (Object referencia : referencias)
			assertNotNull(em.find(referencia.getClass(), referencia instanceof InfoRemessa ? ((InfoRemessa) referencia).getChave()
					: ((DefaultEntity) referencia).getId()), segundo.getClass().getSimpleName() + " -> " + referencia.getClass().getSimpleName());
		em.close();
		// The second record is removed last, so each call leaves the table as it was before.
		repository.remove(segundo);
	}

	@Test
	void depuradorExportaRegistroSemCredor() throws Exception {
		// gravado sem validacao, como as remessas anteriores, com o credor nao encontrado
		LiquidacaoRepository repository = new LiquidacaoRepository();
		// The new Liquidacao gets only the remessa 2 key, so it has no credor.
		Liquidacao semCredor = new Liquidacao();
		semCredor.setChave(info2);
		// Validation is turned off before saving so the record without a credor is stored.
		SicapRemessa.validarDados = false;
		semCredor = repository.save(semCredor);
		SicapFactory.setModoDebug(true);
		try {
			DepuradorExport.exportar(info2, new JProgressBar());
			// The export must still write one line per liquidacao plus one, including the record
			// without a credor.
			assertEquals(1 + new LiquidacaoRepository().list().size(), Files.readAllLines(Paths.get("log", "Liquidacao.xls")).size());
		} finally {
			SicapFactory.setModoDebug(false);
			SicapRemessa.validarDados = true;
			// Switches and the extra record are reset in finally so a failed export or assertion
			// does not leak into other tests.
			repository.remove(semCredor);
		}
	}

	/** Mensagens de uma lista, uma por linha, para procurar textos nelas. */
	static String textos(List<Mensagem> mensagens) {
		// Joins the contents with newlines; an empty list gives an empty string, so any contains
		// check on it is false.
		return mensagens.stream().map(Mensagem::getConteudo).collect(Collectors.joining("\n"));
	}

	/** Erros que o repositorio aponta ao ler e gravar o XML dado na remessa 2. */
	static String errosAoLer(Repository<?> repositorio, String xml) throws Exception {
		// The XML is read against remessa 2, and the repository's own error list is returned as
		// text; the list is not cleared first, so earlier errors of the same repository would
		// appear too.
		repositorio.lerXML(xml, info2, null, true);
		return textos(repositorio.listaErros);
	}

	@Test
	void campoQueFaltaTemAMensagemDoCampo() throws Exception {
		// The static current file is set before each read; the BalanceteReceita,
		// BalanceteVerificacao and Credor reads run with it still set to Liquidacao.
		SicapRemessa.arquivoAtual = "Empenho";
		// The empenho has only its number, and the expected message pairs the field name with its
		// value NE1.
		String empenho = errosAoLer(new EmpenhoRepository(), "<Empenho><r><numeroEmpenho>NE1</numeroEmpenho></r></Empenho>");
		assertTrue(empenho.contains("'numeroEmpenho' - NE1"), empenho);
		SicapRemessa.arquivoAtual = "Liquidacao";
		// The liquidacao has empenho, value and credor but no numeroLiquidacao, which is the field
		// the message must name.
		String liquidacao = errosAoLer(new LiquidacaoRepository(), "<Liquidacao><r><numeroEmpenho>2019NE0000000001</numeroEmpenho>"
				+ "<valor>10.00</valor><idCredor>11222333000181</idCredor></r></Liquidacao>");
		assertTrue(liquidacao.contains("O campo 'numeroLiquidacao' não pode ser nulo!"), liquidacao);
		String receita = errosAoLer(new BalanceteReceitaRepository(), "<BalanceteReceita><r><tipo>1</tipo><valorReceitaRealizada>10.00</valorReceitaRealizada></r></BalanceteReceita>");
		assertTrue(receita.contains("O Campo 'idContaReceitaOrcamentaria' não pode ser nulo!"), receita);
		// Every balance field is given except movimentoContaDevedora, so the message names that
		// field.
		String balancete = errosAoLer(new BalanceteVerificacaoRepository(), "<BalanceteVerificacao><r><idOrgao>01000</idOrgao>"
				+ "<idUnidadeOrcamentaria>01001</idUnidadeOrcamentaria><idContaContabil>11111010100000000</idContaContabil><tipoBalancete>1</tipoBalancete>"
				+ "<saldoAnteriorContaDevedora>0</saldoAnteriorContaDevedora><saldoAnteriorContaCredora>0</saldoAnteriorContaCredora>"
				+ "<movimentoContaCredora>0</movimentoContaCredora><saldoAtualContaDevedora>0</saldoAtualContaDevedora>"
				+ "<saldoAtualContaCredora>0</saldoAtualContaCredora></r></BalanceteVerificacao>");
		assertTrue(balancete.contains("O campo 'movimentoContaDevedora' não pode ser nulo!"), balancete);
		// The credor has name, profession and country but no idCredor.
		String credor = errosAoLer(new CredorRepository(), "<Credor><r><nome>Sem Documento</nome><atuacaoProfissional>99</atuacaoProfissional><pais>BR</pais></r></Credor>");
		assertTrue(credor.contains("O Campo 'idCredor' não pode ser nulo!"), credor);
	}

	@Test
	void regrasComARemessaDeOutraUnidadeNoBanco() throws Exception {
		// A third loader for another unit's remessa 2 is kept apart from segunda, so its messages
		// do not mix with the shared list.
		RemessaContabil outra = new RemessaContabil();
		outra.remessaAtual = 2; // le todos os arquivos da pasta
		outra.salvarRemessa(Paths.get("src/test/resources/contestado/outraUnidade").toAbsolutePath().toString(), 2019, 2, null, null);
		try {
			// fonte fora do padrao apontada; a 104 e padrao
			String daOutra = textos(outra.getErros());
			// The fonte 9990000000 is reported and 1040000000 is not.
			assertTrue(daOutra.contains("9990000000") && !daOutra.contains("1040000000"), daOutra);
			// BV26: o decreto do tipo 9 subtrai do tipo 3 (150 - 50 = saldo 100)
			new BalanceteVerificacaoValidation().RegraBV26_v1(outra);
			// With the tipo 9 decree subtracted, no BV26 message is expected in the other unit's
			// list.
			assertFalse(textos(outra.getErros()).contains("BV26"), textos(outra.getErros()));

			// as regras da remessa 2 de 01381309000131 nao apontam registros da outra unidade
			int antes = segunda.getErros().size();
			BalanceteVerificacaoValidation balancete = new BalanceteVerificacaoValidation();
			balancete.RegraBV1_v1(segunda);
			balancete.RegraBV32_v1(segunda);
			balancete.RegraBV33_v1(segunda);
			balancete.RegraBV34_v1(segunda);
			new EmpenhoValidation().RegraEMP3_v1(segunda);
			new MovimentoContabilValidation().RegraMOV3_v1(segunda);
			new BalanceteReceitaValidation().RegraBR2_v1(segunda);
			FonteRecursoValidation.verificaFontePadrao_v1(segunda);
			// subList takes only the messages the rules below added after the mark.
			String novas = textos(segunda.getErros().subList(antes, segunda.getErros().size()));
			// The rules must still report remessa 2's own duplicate empenho and balancete account.
			assertTrue(novas.contains("52211010000000000") && novas.contains("2019NE0000000002"), novas);
			// Each value here must be missing from the new messages; the failure message names the
			// value and shows the new messages.
			for (String texto : new String[] { "21111000000000000", "62213010000000000", "63170000000000000", "2019NE0000000001", "MOV3", "BR2", "9990000000" })
				assertFalse(novas.contains(texto), texto + " em: " + novas);
		} finally {
			// The other unit's remessa is removed in finally so later tests see only the two
			// sample remessas.
			outra.zerarDados(outra.getRemessa());
		}
	}

	@Test
	void pastaSemInfoRemessaDevolveOModoDeTransacao() throws Exception {
		// The mode is set to PORLOTE and the test expects the load to leave it unchanged; finally
		// resets it to PORREGISTRO.
		SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORLOTE);
		try {
			// The fresh temporary directory is empty, so it has no InfoRemessa to read.
			new RemessaContabil().salvarRemessa(Files.createTempDirectory("semInfoRemessa").toString(), 2019, 3, null, null);
			assertEquals(SicapFactory.ModoTransaction.PORLOTE, SicapFactory.getModoTransaction());
		} finally {
			SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORREGISTRO);
		}
	}

	@Test
	void reinsercaoSemInfoRemessaCarregada() throws Exception {
		RemessaContabil remessa = new RemessaContabil();
		// The loader starts with no InfoRemessa at all.
		remessa.setRemessa(null);
		// The static InfoRemessa and file lists are saved here so finally can put them back.
		InfoRemessa info = SicapRemessa.infoRemessa;
		List<String> relacionais = SicapRemessa.arquivosRelacionais, mensais = SicapRemessa.arquivosMensais;
		// Only Credor among relational files and Precatorio among monthly files are requested for
		// this run.
		SicapRemessa.arquivosRelacionais = List.of("Credor");
		SicapRemessa.arquivosMensais = List.of("Precatorio");
		SicapRemessa.validarDados = false;
		SicapRemessa.First = false;
		// Reinsertion mode is set last, after the lists and switches, and finally returns to
		// analyzer mode.
		SicapFactory.modo(SicapFactory.ModoAplicacao.REINSERCAO);
		try {
			// remessa 3, fora da primeira carga: os arquivos nao pedidos sao pulados sem erro
			remessa.salvarRemessa(Paths.get("src/test/resources/contestado/remessa2").toAbsolutePath().toString(), 2019, 3, null, null);
			// Loading remessa 2's folder as remessa 3 must end with an empty error list.
			assertTrue(remessa.getErros().isEmpty());
		} finally {
			SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADOR);
			SicapRemessa.validarDados = true;
			SicapRemessa.infoRemessa = info;
			SicapRemessa.arquivosRelacionais = relacionais;
			SicapRemessa.arquivosMensais = mensais;
		}
	}

	@Test
	void regraLIQ2NaoPassaQuandoAConsultaFalha() {
		// nenhum modelo cria a tabela EmpenhoMovimento que a consulta da LIQ2 soma: a falha chega a quem roda a regra
		RemessaContabil setima = new RemessaContabil();
		// The InfoRemessa for remessa 7 is built in memory only and set on the loader without
		// being saved.
		setima.setRemessa(new InfoRemessa("01381309000131", 2019, 7));
		// The rule must throw ApplicationException instead of returning normally.
		assertThrows(ApplicationException.class, () -> new LiquidacaoValidation().RegraLIQ2_v1(setima));
	}
}
