package br.gov.to.tce.repository.contestado.orcamentario;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.orcamentario.MetaFiscalAnexoI;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to MetaFiscalAnexoI; the two constructors differ only in who supplies the EntityManager.
 */
public class MetaFiscalAnexoIRepository extends Repository<MetaFiscalAnexoI>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public MetaFiscalAnexoIRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        MetaFiscalAnexoI.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public MetaFiscalAnexoIRepository(EntityManager entityManager){
        super(entityManager, 
        MetaFiscalAnexoI.class);
    }
}
