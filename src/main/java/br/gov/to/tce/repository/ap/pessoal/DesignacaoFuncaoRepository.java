package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.DesignacaoFuncao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to DesignacaoFuncao; the two constructors differ only in who supplies the EntityManager.
 */
public class DesignacaoFuncaoRepository extends Repository<DesignacaoFuncao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public DesignacaoFuncaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        DesignacaoFuncao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public DesignacaoFuncaoRepository(EntityManager entityManager){
        super(entityManager, 
        DesignacaoFuncao.class);
    }
}
