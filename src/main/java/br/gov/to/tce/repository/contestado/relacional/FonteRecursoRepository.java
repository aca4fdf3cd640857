package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to FonteRecurso; the two constructors differ only in who supplies the EntityManager.
 */
public class FonteRecursoRepository extends Repository<FonteRecurso>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public FonteRecursoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        FonteRecurso.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public FonteRecursoRepository(EntityManager entityManager){
        super(entityManager, 
        FonteRecurso.class);
    }
}
