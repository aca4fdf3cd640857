package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Cessao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Cessao; the two constructors differ only in who supplies the EntityManager.
 */
public class CessaoRepository extends Repository<Cessao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public CessaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Cessao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public CessaoRepository(EntityManager entityManager){
        super(entityManager, 
        Cessao.class);
    }
}
