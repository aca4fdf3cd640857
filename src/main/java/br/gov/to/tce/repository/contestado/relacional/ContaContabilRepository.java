package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.ContaContabil;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to ContaContabil; the two constructors differ only in who supplies the EntityManager.
 */
public class ContaContabilRepository extends Repository<ContaContabil>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public ContaContabilRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        ContaContabil.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public ContaContabilRepository(EntityManager entityManager){
        super(entityManager, 
        ContaContabil.class);
    }
}
