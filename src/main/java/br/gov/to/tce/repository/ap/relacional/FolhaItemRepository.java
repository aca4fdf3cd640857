/*
 * Ties the generic Repository base to the FolhaItem entity, taking its entity manager from a new
 * SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.FolhaItem;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class FolhaItemRepository extends Repository<FolhaItem>{

    public FolhaItemRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        FolhaItem.class);
    }

    /**
     * Lets the caller pass in an entity manager it already holds, for example one also given to
     * other repositories.
     */
    public FolhaItemRepository(EntityManager entityManager){
        super(entityManager, 
        FolhaItem.class);
    }
}
