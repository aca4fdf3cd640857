package br.gov.to.tce.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.UnidadeGestora;
import br.gov.to.tce.model.adm.AdmAutenticacao;
import br.gov.to.tce.model.adm.AdmFilaRecebimento;
import br.gov.to.tce.repository.adm.AdmFilaRecebimentoRepository;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RepositoryTest {

	@BeforeEach
	void limparBanco() {
		SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADOR);
		SicapFactory.resetarBanco();
	}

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
		Thread.sleep(20);
		fila.save("b.zip", primeira, "hash2");
		Thread.sleep(20);
		fila.save("c.zip", outra, "hash3");

		AdmFilaRecebimento entrada = new AdmFilaRecebimentoRepository().buscar();
		assertEquals("b.zip", entrada.getArquivo());
		assertEquals(1, new AdmFilaRecebimentoRepository().find(entrada.getId()).getStatus());
		AdmFilaRecebimento anterior = new AdmFilaRecebimentoRepository().find("Select e from AdmFilaRecebimento e where e.arquivo = 'a.zip'");
		assertEquals(5, anterior.getStatus());
		assertEquals(entrada.getId(), new AdmFilaRecebimentoRepository().buscarUltimaFila(entrada).getId());
		assertNull(new AdmFilaRecebimentoRepository().buscar());
		// with a lock number: the claimed entry holds the lock and the next poll finds nothing to take
		assertEquals("c.zip", new AdmFilaRecebimentoRepository().buscar(7).getArquivo());
		assertNull(new AdmFilaRecebimentoRepository().buscar(7));
	}
}
