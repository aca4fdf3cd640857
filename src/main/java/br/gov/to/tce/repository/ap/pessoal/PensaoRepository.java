package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Pensao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Pensao; the two constructors differ only in who supplies the EntityManager.
 */
public class PensaoRepository extends Repository<Pensao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public PensaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Pensao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public PensaoRepository(EntityManager entityManager){
        super(entityManager, 
        Pensao.class);
    }
}
