package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Reconducao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Reconducao; the two constructors differ only in who supplies the EntityManager.
 */
public class ReconducaoRepository extends Repository<Reconducao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public ReconducaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Reconducao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public ReconducaoRepository(EntityManager entityManager){
        super(entityManager, 
        Reconducao.class);
    }
}
