/*
 * Ties the generic Repository base to the Lotacao entity, taking its entity manager from a new
 * SicapFactory or from the caller.
 */
package br.gov.to.tce.repository.ap.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.relacional.Lotacao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class LotacaoRepository extends Repository<Lotacao>{

    public LotacaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Lotacao.class);
    }

    /**
     * Lets the caller pass in an entity manager it already holds, for example one also given to
     * other repositories.
     */
    public LotacaoRepository(EntityManager entityManager){
        super(entityManager, 
        Lotacao.class);
    }
}
