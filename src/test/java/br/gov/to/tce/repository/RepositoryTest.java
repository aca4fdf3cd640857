/*
 * Repository tests on an analyzer database reset before each test: the receiving queue, removal of
 * a message, and saving an InfoRemessa in DESCARGA mode. The queue test persists two
 * AdmAutenticacao rows for different units, queues three files, then polls with and without a lock
 * number. Static mode is changed in a test and set back in finally.
 */
package br.gov.to.tce.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.model.UnidadeGestora;
import br.gov.to.tce.model.adm.AdmAutenticacao;
import br.gov.to.tce.model.adm.AdmFilaRecebimento;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.adm.AdmFilaRecebimentoRepository;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.repository.relacional.MensagemRepository;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RepositoryTest {

	@BeforeEach
	void limparBanco() {
		// Analyzer mode is set before the reset, so each test starts from an empty database in
		// that mode.
		SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADOR);
		SicapFactory.resetarBanco();
	}

	/**
	 * Persists a UnidadeGestora and an AdmAutenticacao for 2019 remessa 2; the caller must have a
	 * transaction open and commit it.
	 */
	private static AdmAutenticacao autenticacao(EntityManager em, String cnpj) {
		UnidadeGestora unidade = new UnidadeGestora();
		unidade.setId(cnpj);
		AdmAutenticacao autenticacao = new AdmAutenticacao();
		autenticacao.setUnidadeGestora(unidade);
		autenticacao.setExercicio(2019);
		autenticacao.setRemessa(2);
		em.persist(unidade);
		em.persist(autenticacao);
		return autenticacao;
	}

	@Test
	void filaEntregaAEntradaMaisNovaDaUnidadeEMarcaAsAnterioresCom5() throws Exception {
		EntityManager em = new SicapFactory().getEntityManager();
		em.getTransaction().begin();
		AdmAutenticacao primeira = autenticacao(em, "01381309000131");
		AdmAutenticacao outra = autenticacao(em, "25053083000108");
		em.getTransaction().commit();

		AdmFilaRecebimentoRepository fila = new AdmFilaRecebimentoRepository();
		fila.save("a.zip", primeira, "hash1");
		// The pauses separate the save times, since the test expects b.zip to count as newer than
		// a.zip for the same unit.
		Thread.sleep(20);
		fila.save("b.zip", primeira, "hash2");
		Thread.sleep(20);
		fila.save("c.zip", outra, "hash3");

		// The poll returns b.zip and sets its status to 1, while the older a.zip of the same unit
		// gets status 5.
		AdmFilaRecebimento entrada = new AdmFilaRecebimentoRepository().buscar();
		assertEquals("b.zip", entrada.getArquivo());
		assertEquals(1, new AdmFilaRecebimentoRepository().find(entrada.getId()).getStatus());
		AdmFilaRecebimento anterior = new AdmFilaRecebimentoRepository().find("Select e from AdmFilaRecebimento e where e.arquivo = 'a.zip'");
		assertEquals(5, anterior.getStatus());
		// The last queue entry for that unit is the same entry the poll returned.
		assertEquals(entrada.getId(), new AdmFilaRecebimentoRepository().buscarUltimaFila(entrada).getId());
		// A second poll without a lock number gets nothing, although c.zip of the other unit is
		// still queued.
		assertNull(new AdmFilaRecebimentoRepository().buscar());
		// with a lock number: the claimed entry holds the lock and the next poll finds nothing to take
		assertEquals("c.zip", new AdmFilaRecebimentoRepository().buscar(7).getArquivo());
		assertNull(new AdmFilaRecebimentoRepository().buscar(7));
	}

	@Test
	void removerUmaMensagemDeixaARemessaEAOutraMensagem() throws Exception {
		// Both messages point at the same saved remessa.
		InfoRemessa remessa = new InfoRemessaRepository().save(new InfoRemessa("01381309000131", 2019, 2));
		Mensagem primeira = new Mensagem("Empenho", Mensagem.ERRO, "primeira");
		Mensagem segunda = new Mensagem("Empenho", Mensagem.ERRO, "segunda");
		primeira.setInfoRemessa(remessa);
		segunda.setInfoRemessa(remessa);
		primeira = new MensagemRepository().save(primeira);
		new MensagemRepository().save(segunda);

		// After one message is removed, the remessa is still found and the list holds only the
		// other message's content.
		new MensagemRepository().remove(primeira);
		assertNotNull(new InfoRemessaRepository().buscar("01381309000131", 2019, 2));
		assertEquals(List.of("segunda"), new MensagemRepository().list().stream().map(Mensagem::getConteudo).collect(Collectors.toList()));
	}

	@Test
	void infoRemessaSemFilaNaDescargaNaoEGravada() {
		InfoRemessaRepository repositorio = new InfoRemessaRepository();
		// With no queue entry and DESCARGA mode, save returns null instead of storing the remessa;
		// finally restores analyzer mode.
		SicapRemessa.filaRecebimento = null;
		SicapFactory.modo(SicapFactory.ModoAplicacao.DESCARGA);
		try {
			assertNull(repositorio.save(new InfoRemessa("01381309000131", 2019, 2)));
		} finally {
			SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADOR);
		}
	}
}
