package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.Transferencia;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Transferencia; the two constructors differ only in who supplies the EntityManager.
 */
public class TransferenciaRepository extends Repository<Transferencia>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public TransferenciaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Transferencia.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public TransferenciaRepository(EntityManager entityManager){
        super(entityManager, 
        Transferencia.class);
    }
}
