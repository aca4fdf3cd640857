package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Aproveitamento;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Aproveitamento; the two constructors differ only in who supplies the EntityManager.
 */
public class AproveitamentoRepository extends Repository<Aproveitamento>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public AproveitamentoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Aproveitamento.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public AproveitamentoRepository(EntityManager entityManager){
        super(entityManager, 
        Aproveitamento.class);
    }
}
