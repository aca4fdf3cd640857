/*
 * Ties the generic Repository base to the Lei entity, taking its entity manager from a new
 * SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.Lei;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class LeiRepository extends Repository<Lei>{

    public LeiRepository(){
        super(new SicapFactory().getEntityManager(), 
        Lei.class);
    }

    /**
     * Lets the caller pass in an entity manager it already holds instead of asking SicapFactory.
     */
    public LeiRepository(EntityManager entityManager){
        super(entityManager, 
        Lei.class);
    }
}
