/*
 * Gives data access to AlteracaoCreditoAdicionalLOA records through the generic Repository base,
 * and declares no queries of its own.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.AlteracaoCreditoAdicionalLOA;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to AlteracaoCreditoAdicionalLOA; the two constructors differ only in who supplies the EntityManager.
 */
public class AlteracaoCreditoAdicionalLOARepository extends Repository<AlteracaoCreditoAdicionalLOA>{

    /**
     * Each call creates its own SicapFactory, and only the EntityManager taken from it reaches the
     * base constructor.
     */
    public AlteracaoCreditoAdicionalLOARepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        AlteracaoCreditoAdicionalLOA.class);
    }

    public AlteracaoCreditoAdicionalLOARepository(EntityManager entityManager){
        // The class literal is needed because the type argument of Repository is erased and cannot
        // tell the base which entity it serves.
        super(entityManager, 
        AlteracaoCreditoAdicionalLOA.class);
    }
}
