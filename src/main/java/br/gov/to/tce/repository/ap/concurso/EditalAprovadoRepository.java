package br.gov.to.tce.repository.ap.concurso;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.concurso.EditalAprovado;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to EditalAprovado; the two constructors differ only in who supplies the EntityManager.
 */
public class EditalAprovadoRepository extends Repository<EditalAprovado>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public EditalAprovadoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        EditalAprovado.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public EditalAprovadoRepository(EntityManager entityManager){
        super(entityManager, 
        EditalAprovado.class);
    }
}
