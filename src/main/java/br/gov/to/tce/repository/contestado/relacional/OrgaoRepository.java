package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.Orgao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Orgao; the two constructors differ only in who supplies the EntityManager.
 */
public class OrgaoRepository extends Repository<Orgao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public OrgaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Orgao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public OrgaoRepository(EntityManager entityManager){
        super(entityManager, 
        Orgao.class);
    }
}
