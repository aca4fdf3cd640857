/*
 * Applies rule RC2 to a Retencao. The account id must start with "1" or "2", and otherwise an
 * error quoting the id is added before model validation.
 */
package br.gov.to.tce.validation.mensal;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.mensal.Retencao;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

public class RetencaoValidation extends Validation<Retencao> {

	@Override
	public void validate(Retencao objeto) throws ValidationException {
		setModel(objeto);
		String chave = getKey();
		
		// The check is skipped when getContaContabil() is null, but the prefix test reads
		// getIdContaContabil(). For example, "21" passes and "31" fails.
		if(objeto.getContaContabil() != null)
			if(!objeto.getIdContaContabil().startsWith("1") && !objeto.getIdContaContabil().startsWith("2"))
				super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "RC2 - A 'ContaContabil' deve existir no arquivo 'BalanceteVerificacao.xml', devendo começar com 1 ou 2 (conta encontrada: " + objeto.getIdContaContabil() + ")." + chave));
		
		validateModel();
	}
	

}
