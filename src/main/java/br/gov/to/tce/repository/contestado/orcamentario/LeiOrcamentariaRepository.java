package br.gov.to.tce.repository.contestado.orcamentario;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.orcamentario.LeiOrcamentaria;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to LeiOrcamentaria; the two constructors differ only in who supplies the EntityManager.
 */
public class LeiOrcamentariaRepository extends Repository<LeiOrcamentaria>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public LeiOrcamentariaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        LeiOrcamentaria.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public LeiOrcamentariaRepository(EntityManager entityManager){
        super(entityManager, 
        LeiOrcamentaria.class);
    }
}
