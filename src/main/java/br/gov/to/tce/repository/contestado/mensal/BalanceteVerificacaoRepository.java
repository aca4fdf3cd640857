package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.BalanceteVerificacao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to BalanceteVerificacao; the two constructors differ only in who supplies the EntityManager.
 */
public class BalanceteVerificacaoRepository extends Repository<BalanceteVerificacao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public BalanceteVerificacaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        BalanceteVerificacao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public BalanceteVerificacaoRepository(EntityManager entityManager){
        super(entityManager, 
        BalanceteVerificacao.class);
    }
}
