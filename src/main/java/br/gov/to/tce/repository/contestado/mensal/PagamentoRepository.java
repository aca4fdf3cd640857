package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.Pagamento;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Pagamento; the two constructors differ only in who supplies the EntityManager.
 */
public class PagamentoRepository extends Repository<Pagamento>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public PagamentoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Pagamento.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public PagamentoRepository(EntityManager entityManager){
        super(entityManager, 
        Pagamento.class);
    }
}
