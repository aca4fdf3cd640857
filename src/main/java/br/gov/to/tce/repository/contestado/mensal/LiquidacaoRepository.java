package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.Liquidacao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Liquidacao; the two constructors differ only in who supplies the EntityManager.
 */
public class LiquidacaoRepository extends Repository<Liquidacao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public LiquidacaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Liquidacao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public LiquidacaoRepository(EntityManager entityManager){
        super(entityManager, 
        Liquidacao.class);
    }
}
