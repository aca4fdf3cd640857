/*
 * Checks a ContaContabil record. The checks apply when the exercise is after 2019 or the
 * remittance number is above 10. Analytic accounts, meaning escrituracao "s" in any case, must
 * then have valid dividaConsolidada and superavit-indicator flags, depending on the prefix of
 * idContaContabil. Each failure adds an error Mensagem to the inherited message list. setModel
 * must run before getKey builds the message suffix, and validateModel runs last.
 */
package br.gov.to.tce.validation.contestado.relacional;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.contestado.relacional.ContaContabil;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

public class ContaContabilValidation extends Validation<ContaContabil> {	
	@Override
	public void validate(ContaContabil objeto) throws ValidationException {
		setModel(objeto);
		// The key text is concatenated straight after each sentence, with no separator.
		String chave = getKey();

		// For example, exercise 2019 with remittance 11 passes this gate, while 2019 with
		// remittance 10 skips both checks.
		if( ((objeto.getChave().getExercicio() > 2019) || (objeto.getChave().getRemessa() > 10))){
			if(objeto.getIdContaContabil() != null && objeto.getEscrituracao().equalsIgnoreCase("s")){
				if(objeto.getIdContaContabil().startsWith("21") || objeto.getIdContaContabil().startsWith("22")){
					// A null flag, or any value other than S or N in either case, is reported.
					if(objeto.getDividaConsolidada() == null || (!objeto.getDividaConsolidada().equalsIgnoreCase("S") && !objeto.getDividaConsolidada().equalsIgnoreCase("N"))) {
						super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "Obrigatório para as contas analíticas iniciadas com 2.1 e 2.2." + chave));
					}
				}
			}
		}

		if( ((objeto.getChave().getExercicio() > 2019) || (objeto.getChave().getRemessa() > 10))){
			if(objeto.getIdContaContabil() != null && objeto.getEscrituracao().equalsIgnoreCase("s")){
				// Unlike the first check, accounts starting with 1 are included here, so one
				// account starting with 21 can receive both errors.
				if(objeto.getIdContaContabil().startsWith("1") || objeto.getIdContaContabil().startsWith("21") || objeto.getIdContaContabil().startsWith("22")){

					// Only F, P or X are accepted, in either case; null is reported.
					if(objeto.getIndicadorSuperavitFinanceiro() == null || (!objeto.getIndicadorSuperavitFinanceiro().equalsIgnoreCase("F") && !objeto.getIndicadorSuperavitFinanceiro().equalsIgnoreCase("P")  && !objeto.getIndicadorSuperavitFinanceiro().equalsIgnoreCase("X"))) {
						super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "Obrigatório para as contas analíticas iniciadas com 1, 2.1 e 2.2." + chave));
					}

				}
			}
		}

		validateModel();
	}
}
