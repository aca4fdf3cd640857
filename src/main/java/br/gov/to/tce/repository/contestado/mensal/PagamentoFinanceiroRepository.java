package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.PagamentoFinanceiro;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to PagamentoFinanceiro; the two constructors differ only in who supplies the EntityManager.
 */
public class PagamentoFinanceiroRepository extends Repository<PagamentoFinanceiro>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public PagamentoFinanceiroRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        PagamentoFinanceiro.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public PagamentoFinanceiroRepository(EntityManager entityManager){
        super(entityManager, 
        PagamentoFinanceiro.class);
    }
}
