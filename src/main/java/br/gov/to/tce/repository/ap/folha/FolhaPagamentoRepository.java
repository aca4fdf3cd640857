package br.gov.to.tce.repository.ap.folha;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.folha.FolhaPagamento;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to FolhaPagamento; the two constructors differ only in who supplies the EntityManager.
 */
public class FolhaPagamentoRepository extends Repository<FolhaPagamento>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public FolhaPagamentoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        FolhaPagamento.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public FolhaPagamentoRepository(EntityManager entityManager){
        super(entityManager, 
        FolhaPagamento.class);
    }
}
