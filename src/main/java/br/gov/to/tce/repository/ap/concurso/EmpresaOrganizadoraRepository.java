package br.gov.to.tce.repository.ap.concurso;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.concurso.EmpresaOrganizadora;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to EmpresaOrganizadora; the two constructors differ only in who supplies the EntityManager.
 */
public class EmpresaOrganizadoraRepository extends Repository<EmpresaOrganizadora>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public EmpresaOrganizadoraRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        EmpresaOrganizadora.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public EmpresaOrganizadoraRepository(EntityManager entityManager){
        super(entityManager, 
        EmpresaOrganizadora.class);
    }
}
