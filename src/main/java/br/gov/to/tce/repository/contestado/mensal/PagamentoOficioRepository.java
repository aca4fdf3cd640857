package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.PagamentoOficio;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to PagamentoOficio; the two constructors differ only in who supplies the EntityManager.
 */
public class PagamentoOficioRepository extends Repository<PagamentoOficio>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public PagamentoOficioRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        PagamentoOficio.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public PagamentoOficioRepository(EntityManager entityManager){
        super(entityManager, 
        PagamentoOficio.class);
    }
}
