package br.gov.to.tce.repository.contestado.orcamentario;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.orcamentario.LoaReceita;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to LoaReceita; the two constructors differ only in who supplies the EntityManager.
 */
public class LoaReceitaRepository extends Repository<LoaReceita>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public LoaReceitaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        LoaReceita.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public LoaReceitaRepository(EntityManager entityManager){
        super(entityManager, 
        LoaReceita.class);
    }
}
