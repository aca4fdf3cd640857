/*
 * Ties the generic Repository base to the FolhaItemESocial entity, taking its entity manager from
 * a new SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.FolhaItemESocial;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class FolhaItemESocialRepository extends Repository<FolhaItemESocial>{

    public FolhaItemESocialRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        FolhaItemESocial.class);
    }

    /**
     * Lets the caller pass in an entity manager it already holds, for example one also given to
     * other repositories in the same work.
     */
    public FolhaItemESocialRepository(EntityManager entityManager){
        super(entityManager, 
        FolhaItemESocial.class);
    }
}
