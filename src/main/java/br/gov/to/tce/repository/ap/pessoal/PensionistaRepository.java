package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Pensionista;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Pensionista; the two constructors differ only in who supplies the EntityManager.
 */
public class PensionistaRepository extends Repository<Pensionista>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public PensionistaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Pensionista.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public PensionistaRepository(EntityManager entityManager){
        super(entityManager, 
        Pensionista.class);
    }
}
