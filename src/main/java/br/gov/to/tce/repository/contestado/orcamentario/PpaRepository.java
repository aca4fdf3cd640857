package br.gov.to.tce.repository.contestado.orcamentario;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.orcamentario.Ppa;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Ppa; the two constructors differ only in who supplies the EntityManager.
 */
public class PpaRepository extends Repository<Ppa>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public PpaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Ppa.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public PpaRepository(EntityManager entityManager){
        super(entityManager, 
        Ppa.class);
    }
}
