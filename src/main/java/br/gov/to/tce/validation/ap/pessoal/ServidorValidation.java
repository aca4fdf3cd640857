/*
 * Checks the optional CPF fields of a Servidor. Each of cpfConjuge and cpfMae that is not null is
 * tested with Cpf.isCPF, and a failure adds an ERRO Mensagem naming that field. The object is
 * passed to setModel first and validateModel runs after both checks.
 */
package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.ap.pessoal.Servidor;
import br.gov.to.tce.util.Cpf;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

public class ServidorValidation extends Validation<Servidor> {
    @Override
    public void validate(Servidor objeto) throws ValidationException {
        
        setModel(objeto);
        
        
         /**
         * Valida cpfConjuge
         */
        if (objeto.getCpfConjuge()!= null){
            
            Cpf cpf = new Cpf();
            
            // Only null skips the check; any other value, even an empty string, goes to isCPF.
            if (!cpf.isCPF(objeto.getCpfConjuge())) { 
               super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml",Mensagem.ERRO,"Informe um CPF válido para o campo 'cpfConjuge'!"));
            }                     
            
        }


         /**
         * Valida cpfMae
         */
        if (objeto.getCpfMae()!= null){

            Cpf cpf = new Cpf();

            if (!cpf.isCPF(objeto.getCpfMae())){
                super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml",Mensagem.ERRO,"Informe um CPF válido para o campo 'cpfMae'!"));

            }

        }

        // Runs even when a CPF message was added, so the base checks always follow.
        super.validateModel();
    }
}
