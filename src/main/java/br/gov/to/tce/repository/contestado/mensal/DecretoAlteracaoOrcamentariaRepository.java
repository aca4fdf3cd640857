/*
 * Gives data access to DecretoAlteracaoOrcamentaria records through the generic Repository base,
 * and declares no queries of its own.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.DecretoAlteracaoOrcamentaria;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to DecretoAlteracaoOrcamentaria; the two constructors differ only in who supplies the EntityManager.
 */
public class DecretoAlteracaoOrcamentariaRepository extends Repository<DecretoAlteracaoOrcamentaria>{

    /**
     * Every instance made this way gets its EntityManager from a SicapFactory created just for
     * that call.
     */
    public DecretoAlteracaoOrcamentariaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        DecretoAlteracaoOrcamentaria.class);
    }

    public DecretoAlteracaoOrcamentariaRepository(EntityManager entityManager){
        // The class literal passes the entity type to the base at run time, because Java erases
        // the generic argument.
        super(entityManager, 
        DecretoAlteracaoOrcamentaria.class);
    }
}
