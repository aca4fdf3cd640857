package br.gov.to.tce.repository.ap.concurso;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.concurso.Edital;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Edital; the two constructors differ only in who supplies the EntityManager.
 */
public class EditalRepository extends Repository<Edital>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public EditalRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Edital.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public EditalRepository(EntityManager entityManager){
        super(entityManager, 
        Edital.class);
    }
}
