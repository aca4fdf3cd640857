package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.Acao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Acao; the two constructors differ only in who supplies the EntityManager.
 */
public class AcaoRepository extends Repository<Acao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public AcaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Acao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public AcaoRepository(EntityManager entityManager){
        super(entityManager, 
        Acao.class);
    }
}
