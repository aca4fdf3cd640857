/*
 * Ties the generic Repository base to the UnidadeAdministrativa entity, taking its entity manager
 * from a new SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.UnidadeAdministrativa;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class UnidadeAdministrativaRepository extends Repository<UnidadeAdministrativa>{

    public UnidadeAdministrativaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        UnidadeAdministrativa.class);
    }

    /**
     * Lets the caller pass in an entity manager it already holds, for example one also given to
     * other repositories in the same unit of work.
     */
    public UnidadeAdministrativaRepository(EntityManager entityManager){
        super(entityManager, 
        UnidadeAdministrativa.class);
    }
}
