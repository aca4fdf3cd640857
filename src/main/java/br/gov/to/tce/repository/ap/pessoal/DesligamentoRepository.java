package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Desligamento;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Desligamento; the two constructors differ only in who supplies the EntityManager.
 */
public class DesligamentoRepository extends Repository<Desligamento>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public DesligamentoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Desligamento.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public DesligamentoRepository(EntityManager entityManager){
        super(entityManager, 
        Desligamento.class);
    }
}
