/*
 * Checks a Credor record and adds an error Mensagem to the inherited list for each failure. An
 * idCredor of 11 or 14 characters must pass the CPF or CNPJ check. Professional-activity codes 1
 * to 13 require a registration number. The country must appear in Credor.listaPais. setModel runs
 * first and validateModel runs last.
 */
package br.gov.to.tce.validation.contestado.relacional;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.contestado.relacional.Credor;
import br.gov.to.tce.util.Cnpj;
import br.gov.to.tce.util.Cpf;
import br.gov.to.tce.util.Validate;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.util.Arrays;

public class CredorValidation extends Validation<Credor> {
    @Override
    public void validate(Credor objeto) throws ValidationException {
        setModel(objeto);


        // Ids recognized by getCredorGenerico skip the document check entirely.
        if(objeto.getIdCredor() != null && !getCredorGenerico(objeto.getIdCredor())){
            // All-zero ids of 11 or 14 characters, and any id of length 30, are exempt from the
            // check.
            if (!objeto.getIdCredor().equalsIgnoreCase("00000000000000")  &&
                    !objeto.getIdCredor().equalsIgnoreCase("00000000000") &&
                    objeto.getIdCredor().length() != 30 ) {
                // Only lengths 11 and 14 are tested, so an id of any other length, such as 12,
                // passes without a message.
                if((objeto.getIdCredor().length() == 11 && !Cpf.isCPF(objeto.getIdCredor())) || (objeto.getIdCredor().length() == 14 && !Cnpj.isCNPJ(objeto.getIdCredor()))) {
                    super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "O campo 'idCredor' deve ser igual um CPF ou CNPJ Válido. Valor encontrado no arquivo XML: idCredor =  '" + objeto.getIdCredor() + "'."));
                }
            }
        }

        // Code 0, and codes above 13, need no registration number.
        if(objeto.getAtuacaoProfissional() >= 1 && objeto.getAtuacaoProfissional() <= 13){
            if(Validate.isNullOrEmpty(objeto.getNumeroRegistro())){
                super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "O campo 'Número do Registro' é obrigatório nos tipos de atuação 01 a 13. Valor encontrado no arquivo XML: numeroRegistro =  '" + objeto.getNumeroRegistro() + "'."));
            }
        }


        // A null pais never matches, because equalsIgnoreCase returns false for null, so it is
        // reported with the value shown as 'null'.
        if(!Arrays.stream(Credor.listaPais).anyMatch(it -> it.equalsIgnoreCase(objeto.getPais()))){
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "O campo 'País' deve seguir o padrão estabelecido no layoult. Valor encontrado no arquivo XML: pais =  '" + objeto.getPais() + "'."));
        }


        validateModel();
    }

    /**
     * Returns true for a nine-character id made of two letters followed by seven digits, such as
     * "ab1234567" once upper-cased. Any other input, including null or empty, returns false.
     */
    public boolean getCredorGenerico(String id){
        if(id != null && !id.isEmpty() && id.length() == 9){
            return id.substring(0,2).toUpperCase().matches("[A-Z]*") && id.substring(2,9).toUpperCase().matches("[0-9]*");
        }
        return false;
    }
}
