package br.gov.to.tce.repository.ap.concurso;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.concurso.EditalVaga;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to EditalVaga; the two constructors differ only in who supplies the EntityManager.
 */
public class EditalVagaRepository extends Repository<EditalVaga>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public EditalVagaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        EditalVaga.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public EditalVagaRepository(EntityManager entityManager){
        super(entityManager, 
        EditalVaga.class);
    }
}
