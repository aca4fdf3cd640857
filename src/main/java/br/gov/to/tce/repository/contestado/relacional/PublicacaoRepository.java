package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.Publicacao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Publicacao; the two constructors differ only in who supplies the EntityManager.
 */
public class PublicacaoRepository extends Repository<Publicacao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public PublicacaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Publicacao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public PublicacaoRepository(EntityManager entityManager){
        super(entityManager, 
        Publicacao.class);
    }
}
