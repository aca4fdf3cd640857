package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.Credor;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Credor; the two constructors differ only in who supplies the EntityManager.
 */
public class CredorRepository extends Repository<Credor>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public CredorRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Credor.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public CredorRepository(EntityManager entityManager){
        super(entityManager, 
        Credor.class);
    }
}
