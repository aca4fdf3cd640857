package br.gov.to.tce.repository.contestado.orcamentario;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.orcamentario.LoaDespesa;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to LoaDespesa; the two constructors differ only in who supplies the EntityManager.
 */
public class LoaDespesaRepository extends Repository<LoaDespesa>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public LoaDespesaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        LoaDespesa.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public LoaDespesaRepository(EntityManager entityManager){
        super(entityManager, 
        LoaDespesa.class);
    }
}
