/*
 * Ties the generic Repository base to the Cargo entity, taking its entity manager from a new
 * SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class CargoRepository extends Repository<Cargo>{

    public CargoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Cargo.class);
    }

    /**
     * Lets the caller pass in an entity manager it already holds, for example one given to other
     * repositories.
     */
    public CargoRepository(EntityManager entityManager){
        super(entityManager, 
        Cargo.class);
    }
}
