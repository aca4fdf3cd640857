/*
 * Validates one ContaContabil record and adds error messages to the list inherited from
 * Validation. Both checks apply only when the exercício is after 2019 or the remessa is after 10,
 * and only to accounts whose escrituração is "s". One check covers Dívida Consolidada for codes
 * starting with 21 or 22. The other covers the superávit indicator for codes starting with 1, 21
 * or 22. validateModel runs after both checks.
 */
package br.gov.to.tce.validation.relacional;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.relacional.ContaContabil;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

public class ContaContabilValidation extends Validation<ContaContabil> {

    /**
     * Exige o atributo "Dívida Consolidada" e o indicador de superávit financeiro
     * nas contas analíticas a partir do exercício 2020 ou de remessas posteriores à 10.
     */
    @Override
    public void validate(ContaContabil objeto) throws ValidationException {
    	
        setModel(objeto);
        String chave = getKey();
        
        // The two conditions are joined by OR. For example, exercício 2019 with remessa 11 passes,
        // 2020 with any remessa passes, and 2019 with remessa 10 skips the check.
        if(objeto.getChave().getExercicio() > 2019 || objeto.getChave().getRemessa() > 10) {
	        // A null account id stops the check before any startsWith call. The Dívida Consolidada
	        // value fails when it is null or is anything other than S or N in either case. For
	        // example, code "2110" with escrituração "S" and dívida "x" produces the message.
	        if(objeto.getIdContaContabil() != null 
	        		&& objeto.getEscrituracao().equalsIgnoreCase("s") 
	        		&& (objeto.getIdContaContabil().startsWith("21") || objeto.getIdContaContabil().startsWith("22"))
	        		&& (objeto.getDividaConsolidada() == null || (!(objeto.getDividaConsolidada().equalsIgnoreCase("S") || objeto.getDividaConsolidada().equalsIgnoreCase("N"))))) {
	        	
	            // The file name comes from the runtime class's simple name plus ".xml". The key
	            // from getKey is added directly after the final period, with no separator.
	            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", br.gov.to.tce.application.Mensagem.ERRO, "Obrigatório para as contas analíticas iniciadas com 2.1 e 2.2." + chave));
	        }
        }
        
        // The same gate is tested again, so this check is independent of the first one. An account
        // starting with 21 or 22 can receive both messages.
        if(objeto.getChave().getExercicio() > 2019 || objeto.getChave().getRemessa() > 10) {
	        // The prefix "1" matches any code starting with 1, such as "11101". The indicator
	        // passes only when it is F, P or X, in either case; a null value fails.
	        if(objeto.getIdContaContabil() != null 
	        		&& objeto.getEscrituracao().equalsIgnoreCase("s") 
	        		&& (objeto.getIdContaContabil().startsWith("1") || objeto.getIdContaContabil().startsWith("21") || objeto.getIdContaContabil().startsWith("22"))
	        		&& (objeto.getIndicadorSuperavitFinanceiro() == null || (!(objeto.getIndicadorSuperavitFinanceiro().equalsIgnoreCase("F") || objeto.getIndicadorSuperavitFinanceiro().equalsIgnoreCase("P") || objeto.getIndicadorSuperavitFinanceiro().equalsIgnoreCase("X")))))
	        {
	            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", br.gov.to.tce.application.Mensagem.ERRO, "Obrigatório para as contas analíticas iniciadas com 1, 2.1 e 2.2." + chave));
	        }
        }
        
        validateModel();

    }


}
