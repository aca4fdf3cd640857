package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.UnidadeOrcamentaria;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to UnidadeOrcamentaria; the two constructors differ only in who supplies the EntityManager.
 */
public class UnidadeOrcamentariaRepository extends Repository<UnidadeOrcamentaria>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public UnidadeOrcamentariaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        UnidadeOrcamentaria.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public UnidadeOrcamentariaRepository(EntityManager entityManager){
        super(entityManager, 
        UnidadeOrcamentaria.class);
    }
}
