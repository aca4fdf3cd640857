/*
 * Validates one Credor. idCredor must be a valid CPF when it has 11 characters and a valid CNPJ
 * when it has 14. The id is exempt when getCredorGenerico accepts it, when it equals either of two
 * fixed literals, or when it is 30 characters long. A registration number is required for atuação
 * types 1 to 13, and the country must appear in Credor.listaPais. Each failure adds an error to
 * the inherited message list, and validateModel runs last.
 */
package br.gov.to.tce.validation.relacional;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.relacional.Credor;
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

        // Only the 11- and 14-character cases can fail. An id of any other length, such as "123",
        // matches neither length clause and adds no message.
        if(!getCredorGenerico(objeto.getIdCredor()) &&
        		!objeto.getIdCredor().equalsIgnoreCase("00000000000000") && !objeto.getIdCredor().equalsIgnoreCase("00000000000") && objeto.getIdCredor().length() != 30 &&
                        ((objeto.getIdCredor().length() == 11 && !Cpf.isCPF(objeto.getIdCredor())) ||
                                (objeto.getIdCredor().length() == 14 && !Cnpj.isCNPJ(objeto.getIdCredor()))) ){

            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", br.gov.to.tce.application.Mensagem.ERRO, "O campo 'idCredor' deve ser igual um CPF ou CNPJ Válido. Valor encontrado no arquivo XML: idCredor =  '" + objeto.getIdCredor() + "'."));
        }

        // The range is inclusive, so 1 and 13 require numeroRegistro while 0 and 14 do not.
        if(objeto.getAtuacaoProfissional() >= 1 && objeto.getAtuacaoProfissional() <= 13 && Validate.isNullOrEmpty(objeto.getNumeroRegistro())){
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", br.gov.to.tce.application.Mensagem.ERRO, "O campo 'Número do Registro' é obrigatório nos tipos de atuação 01 a 13. Valor encontrado no arquivo XML: numeroRegistro =  '" + objeto.getNumeroRegistro() + "'."));
        }

        // The match ignores case, so "br" matches a "BR" entry. A null país never equals any
        // entry, so it also produces the message.
        if(!Arrays.stream(Credor.listaPais).anyMatch(o -> o.equalsIgnoreCase(objeto.getPais()))){
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", br.gov.to.tce.application.Mensagem.ERRO, "O campo 'País' deve seguir o padrão estabelecido no layoult. Valor encontrado no arquivo XML: pais =  '" + objeto.getPais() + "'."));

        }

        validateModel();


    }
    
    
    /**
     * Metodo que verifica se o id segue o padrao de credor generico:
     * duas letras seguidas de sete digitos.
     */
    public boolean getCredorGenerico(String id) {
    	
    	// Only ids of exactly 9 characters can match; null, empty and other lengths return false.
    	if(id != null && !id.isEmpty() && id.length() == 9) {
	    	// Both substrings have fixed lengths, so the patterns require exactly two ASCII
	    	// letters followed by seven digits. For example, "ab1234567" returns true and
	    	// "A11234567" returns false. A letter such as "ç" becomes "Ç" after uppercasing, which
	    	// is outside A-Z, so it also returns false.
	    	if(id.substring(0, 2).toUpperCase().matches("[A-Z]*") && id.substring(2, 9).toUpperCase().matches("[0-9]*")) 
	    		return true;
	    	else 
	    		return false;
    	} else {
    		return false;
    	}

    }

}
