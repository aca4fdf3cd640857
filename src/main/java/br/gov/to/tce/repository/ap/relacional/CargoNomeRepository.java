/*
 * Ties the generic Repository base to the CargoNome entity, taking its entity manager from a new
 * SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.CargoNome;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class CargoNomeRepository extends Repository<CargoNome>{

    public CargoNomeRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        CargoNome.class);
    }

    /**
     * Lets the caller pass in an entity manager it already holds, for example one also given to
     * other repositories.
     */
    public CargoNomeRepository(EntityManager entityManager){
        super(entityManager, 
        CargoNome.class);
    }
}
