package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.MovimentoContabil;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to MovimentoContabil; the two constructors differ only in who supplies the EntityManager.
 */
public class MovimentoContabilRepository extends Repository<MovimentoContabil>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public MovimentoContabilRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        MovimentoContabil.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public MovimentoContabilRepository(EntityManager entityManager){
        super(entityManager, 
        MovimentoContabil.class);
    }
}
