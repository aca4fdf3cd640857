package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Aposentadoria;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Aposentadoria; the two constructors differ only in who supplies the EntityManager.
 */
public class AposentadoriaRepository extends Repository<Aposentadoria>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public AposentadoriaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Aposentadoria.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public AposentadoriaRepository(EntityManager entityManager){
        super(entityManager, 
        Aposentadoria.class);
    }
}
