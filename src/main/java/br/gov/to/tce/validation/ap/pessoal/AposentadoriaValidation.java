/*
 * Validates an Aposentadoria by adding one ERRO message when reversao equals Sim's value but
 * dataReversao or atoReversao is null. It then runs validateModel for the remaining checks.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.ap.pessoal.Aposentadoria;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

/**
 * Only the reversao rule is added here; everything else comes from validateModel.
 */
public class AposentadoriaValidation 
                extends Validation<Aposentadoria>
{     

    /**
     * A null reversao skips the rule before equals is called, so only a supplied Sim value can
     * raise the message.
     */
    @Override
    public void validate(Aposentadoria objeto) throws ValidationException {
        
        setModel(objeto);
        
         /**
         * Valida Reversao
         */
        if ( objeto.getReversao()!= null && objeto.getReversao().equals(Aposentadoria.Reversao.Sim.getValor())               
                &&
                ( objeto.getDataReversao() == null || objeto.getAtoReversao() == null)
           ){               
            
              super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml",Mensagem.ERRO,"Para os 'reversao' = true os campos 'dataReversao', 'atoReversao' e 'idAtoReversao',  não podem ser nulos."));
       
        }
        
     
        // The reversao message is already in the list when the model checks add theirs.
        validateModel();

    }

}
