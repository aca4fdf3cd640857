package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.BalanceteReceita;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to BalanceteReceita; the two constructors differ only in who supplies the EntityManager.
 */
public class BalanceteReceitaRepository extends Repository<BalanceteReceita>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public BalanceteReceitaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        BalanceteReceita.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public BalanceteReceitaRepository(EntityManager entityManager){
        super(entityManager, 
        BalanceteReceita.class);
    }
}
