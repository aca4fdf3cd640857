package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.ContaDisponibilidade;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to ContaDisponibilidade; the two constructors differ only in who supplies the EntityManager.
 */
public class ContaDisponibilidadeRepository extends Repository<ContaDisponibilidade>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public ContaDisponibilidadeRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        ContaDisponibilidade.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public ContaDisponibilidadeRepository(EntityManager entityManager){
        super(entityManager, 
        ContaDisponibilidade.class);
    }
}
