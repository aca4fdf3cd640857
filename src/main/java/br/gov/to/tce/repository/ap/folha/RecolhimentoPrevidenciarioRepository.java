/*
 * Gives data access to RecolhimentoPrevidenciario records through the generic Repository base, and
 * declares no queries of its own.
 */
package br.gov.to.tce.repository.ap.folha;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.folha.RecolhimentoPrevidenciario;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to RecolhimentoPrevidenciario; the two constructors differ only in who supplies the EntityManager.
 */
public class RecolhimentoPrevidenciarioRepository extends Repository<RecolhimentoPrevidenciario>{

    /**
     * Builds a new SicapFactory on each call and keeps only the EntityManager it returns, not the
     * factory.
     */
    public RecolhimentoPrevidenciarioRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        RecolhimentoPrevidenciario.class);
    }

    public RecolhimentoPrevidenciarioRepository(EntityManager entityManager){
        // The class literal gives the base its entity type at run time, since Java erases the
        // generic argument.
        super(entityManager, 
        RecolhimentoPrevidenciario.class);
    }
}
