package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.Precatorio;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Precatorio; the two constructors differ only in who supplies the EntityManager.
 */
public class PrecatorioRepository extends Repository<Precatorio>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public PrecatorioRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Precatorio.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public PrecatorioRepository(EntityManager entityManager){
        super(entityManager, 
        Precatorio.class);
    }
}
