package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Admissao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Admissao; the two constructors differ only in who supplies the EntityManager.
 */
public class AdmissaoRepository extends Repository<Admissao>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public AdmissaoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Admissao.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public AdmissaoRepository(EntityManager entityManager){
        super(entityManager, 
        Admissao.class);
    }
}
