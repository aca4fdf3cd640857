package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Licenca;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Licenca; the two constructors differ only in who supplies the EntityManager.
 */
public class LicencaRepository extends Repository<Licenca>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public LicencaRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Licenca.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public LicencaRepository(EntityManager entityManager){
        super(entityManager, 
        Licenca.class);
    }
}
