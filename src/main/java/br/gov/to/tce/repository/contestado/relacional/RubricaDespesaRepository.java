package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.RubricaDespesa;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to RubricaDespesa; the two constructors differ only in who supplies the EntityManager.
 */
public class RubricaDespesaRepository extends Repository<RubricaDespesa>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public RubricaDespesaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        RubricaDespesa.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public RubricaDespesaRepository(EntityManager entityManager){
        super(entityManager, 
        RubricaDespesa.class);
    }
}
