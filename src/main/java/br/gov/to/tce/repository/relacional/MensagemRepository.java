/*
 * Gives Mensagem records the generic Repository operations, bound to an entity manager obtained
 * from SicapFactory on construction.
 */
package br.gov.to.tce.repository.relacional;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.repository.Repository;

public class MensagemRepository extends Repository<Mensagem> {

    public MensagemRepository() {
        super( new SicapFactory().getEntityManager() , Mensagem.class );
    }
}
