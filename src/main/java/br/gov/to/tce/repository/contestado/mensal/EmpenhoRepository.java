package br.gov.to.tce.repository.contestado.mensal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.contestado.mensal.Empenho;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

/**
 * Repository bound to Empenho; the two constructors differ only in who supplies the EntityManager.
 */
public class EmpenhoRepository extends Repository<Empenho>{

    /**
     * Opens its own EntityManager from a new SicapFactory.
     */
    public EmpenhoRepository(){
        super(new SicapFactory()
        .getEntityManager(), 
        Empenho.class);
    }

    /**
     * Shares the caller's EntityManager, e.g. to keep several repositories in one transaction.
     */
    public EmpenhoRepository(EntityManager entityManager){
        super(entityManager, 
        Empenho.class);
    }

    /**
     * Tells whether an Empenho matches the JPQL condition on alias o, e.g.
     * "o.numeroEmpenho = '2019NE0000000001'"; the caller escapes the values it puts in the text.
     * A failed query is recorded in listaErros and reported as false.
     */
    public Boolean existeFilter(String filtro){
        try {
            return existe("select o from Empenho o where " + filtro);
        } catch (ApplicationException e) {
            listaErros.add(new Mensagem(Empenho.class.getSimpleName(), Mensagem.ERRO, e.getMessage()));
            return false;
        }
    }
}
