package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.relacional.Programa;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Programa; the two constructors differ only in who supplies the EntityManager.
 */
public class ProgramaRepository extends Repository<Programa>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public ProgramaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Programa.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public ProgramaRepository(EntityManager entityManager){
        super(entityManager, 
        Programa.class);
    }
}
