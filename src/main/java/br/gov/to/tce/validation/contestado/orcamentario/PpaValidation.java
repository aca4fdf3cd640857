/*
 * Applies rule PPA1 to a Ppa. For each of the four plan years, a nonzero financial goal needs a
 * nonzero physical goal. Any failing year produces a single error, which is added to the inherited
 * messages before model validation.
 */
package br.gov.to.tce.validation.contestado.orcamentario;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.contestado.orcamentario.Ppa;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.util.ArrayList;
import java.util.List;

public class PpaValidation extends Validation<Ppa> {

	@Override
	public void validate(Ppa objeto) throws ValidationException {
		setModel(objeto);
		
		// Errors collect here first and are copied into the inherited list in one step.
		List<Mensagem> erros = new ArrayList<Mensagem>();
		
		String chave = getKey();
		
		// Values are compared through floatValue(). Example: metaFinanceira2Ano 1000 with
		// metaFisica2Ano 0 matches. Several failing years still give one message.
		if ((objeto.getMetaFinanceira1Ano().floatValue() != 0 && objeto.getMetaFisica1Ano().floatValue() == 0)
				|| (objeto.getMetaFinanceira2Ano().floatValue() != 0 && objeto.getMetaFisica2Ano().floatValue() == 0)
				|| (objeto.getMetaFinanceira3Ano().floatValue() != 0 && objeto.getMetaFisica3Ano().floatValue() == 0)
				|| (objeto.getMetaFinanceira4Ano().floatValue() != 0 && objeto.getMetaFisica4Ano().floatValue() == 0)){
			erros.add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "PPA1 - Se teve 'metaFinanceira' deve ter o correspondente 'metaFisica', ou seja, se 'metaFinanceira1Ano' for informado, deve-se informar também 'metaFisica1Ano'." + chave));
		}
		
		getListMessages().addAll(erros);
		validateModel();
	}

}
