package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.LiquidacaoComprovante;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to LiquidacaoComprovante; the two constructors differ only in who supplies the EntityManager.
 */
public class LiquidacaoComprovanteRepository extends Repository<LiquidacaoComprovante>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public LiquidacaoComprovanteRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        LiquidacaoComprovante.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public LiquidacaoComprovanteRepository(EntityManager entityManager){
        super(entityManager, 
        LiquidacaoComprovante.class);
    }
}
