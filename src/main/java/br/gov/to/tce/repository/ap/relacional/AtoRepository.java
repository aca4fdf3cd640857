/*
 * Ties the generic Repository base to the Ato entity, taking its entity manager from a new
 * SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.Ato;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class AtoRepository extends Repository<Ato>{

    public AtoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Ato.class);
    }

    /**
     * Lets the caller pass in an entity manager it already holds instead of asking SicapFactory
     * for one.
     */
    public AtoRepository(EntityManager entityManager){
        super(entityManager, 
        Ato.class);
    }
}
