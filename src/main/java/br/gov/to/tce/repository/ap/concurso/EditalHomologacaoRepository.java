package br.gov.to.tce.repository.ap.concurso;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.concurso.EditalHomologacao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to EditalHomologacao; the two constructors differ only in who supplies the EntityManager.
 */
public class EditalHomologacaoRepository extends Repository<EditalHomologacao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public EditalHomologacaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        EditalHomologacao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public EditalHomologacaoRepository(EntityManager entityManager){
        super(entityManager, 
        EditalHomologacao.class);
    }
}
