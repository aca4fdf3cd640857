package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Reintegracao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Reintegracao; the two constructors differ only in who supplies the EntityManager.
 */
public class ReintegracaoRepository extends Repository<Reintegracao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public ReintegracaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Reintegracao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public ReintegracaoRepository(EntityManager entityManager){
        super(entityManager, 
        Reintegracao.class);
    }
}
