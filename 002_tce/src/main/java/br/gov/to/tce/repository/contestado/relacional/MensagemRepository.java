package br.gov.to.tce.repository.contestado.relacional;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Mensagem, for the "Mensagem" entry of Validation.getRelacionais(..., false)
 * that RemessaContabil.zerarDados clears with dropSchema.
 */
public class MensagemRepository extends Repository<Mensagem>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public MensagemRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Mensagem.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public MensagemRepository(EntityManager entityManager){
        super(entityManager, 
        Mensagem.class);
    }
}
