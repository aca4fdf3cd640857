package br.gov.to.tce.repository.ap.pessoal;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.pessoal.Disponibilidade;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Disponibilidade; the two constructors differ only in who supplies the EntityManager.
 */
public class DisponibilidadeRepository extends Repository<Disponibilidade>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public DisponibilidadeRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Disponibilidade.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public DisponibilidadeRepository(EntityManager entityManager){
        super(entityManager, 
        Disponibilidade.class);
    }
}
