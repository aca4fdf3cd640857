package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Readaptacao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Readaptacao; the two constructors differ only in who supplies the EntityManager.
 */
public class ReadaptacaoRepository extends Repository<Readaptacao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public ReadaptacaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Readaptacao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public ReadaptacaoRepository(EntityManager entityManager){
        super(entityManager, 
        Readaptacao.class);
    }
}
