/*
 * Hands the generic Repository base a JPA EntityManager together with the
 * ReceitaDespesaExtraOrcamentaria class, binding it to that entity type.
 */
package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.ReceitaDespesaExtraOrcamentaria;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to ReceitaDespesaExtraOrcamentaria; the two constructors differ only in who supplies the EntityManager.
 */
public class ReceitaDespesaExtraOrcamentariaRepository extends Repository<ReceitaDespesaExtraOrcamentaria>{

    public ReceitaDespesaExtraOrcamentariaRepository(){
        // A new SicapFactory is built on each call, and this repository uses whatever
        // EntityManager that factory returns.
        super(new SicapFactory()
        .getEntityManager(), 
        ReceitaDespesaExtraOrcamentaria.class);
    }

    public ReceitaDespesaExtraOrcamentariaRepository(EntityManager entityManager){
        // Giving several repositories the same EntityManager makes them share one JPA persistence
        // context.
        super(entityManager, 
        ReceitaDespesaExtraOrcamentaria.class);
    }
}
