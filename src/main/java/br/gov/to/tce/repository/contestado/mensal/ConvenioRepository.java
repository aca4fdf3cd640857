package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.Convenio;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Convenio; the two constructors differ only in who supplies the EntityManager.
 */
public class ConvenioRepository extends Repository<Convenio>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public ConvenioRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Convenio.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public ConvenioRepository(EntityManager entityManager){
        super(entityManager, 
        Convenio.class);
    }
}
