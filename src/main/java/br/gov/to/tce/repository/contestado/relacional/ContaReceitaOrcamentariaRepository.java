/*
 * Binds the generic Repository base to the ContaReceitaOrcamentaria entity class, using a JPA
 * EntityManager supplied one of two ways.
 */
package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.ContaReceitaOrcamentaria;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to ContaReceitaOrcamentaria; the two constructors differ only in who supplies the EntityManager.
 */
public class ContaReceitaOrcamentariaRepository extends Repository<ContaReceitaOrcamentaria>{

    public ContaReceitaOrcamentariaRepository(){
        // Each call creates its own SicapFactory and uses the EntityManager it gives back.
        super(new SicapFactory()
        .getEntityManager(), 
        ContaReceitaOrcamentaria.class);
    }

    public ContaReceitaOrcamentariaRepository(EntityManager entityManager){
        // A shared EntityManager puts this repository in the caller's JPA persistence context.
        super(entityManager, 
        ContaReceitaOrcamentaria.class);
    }
}
