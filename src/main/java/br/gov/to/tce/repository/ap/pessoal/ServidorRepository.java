package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Servidor;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Servidor; the two constructors differ only in who supplies the EntityManager.
 */
public class ServidorRepository extends Repository<Servidor>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public ServidorRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Servidor.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public ServidorRepository(EntityManager entityManager){
        super(entityManager, 
        Servidor.class);
    }
}
