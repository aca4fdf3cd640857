/*
 * Validates a monthly AlteracaoCreditoAdicionalLOA record by making it the current model and
 * running the inherited model validation, with no extra rules.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.model.contestado.mensal.AlteracaoCreditoAdicionalLOA;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

public class AlteracaoCreditoAdicionalLOAValidation extends Validation<AlteracaoCreditoAdicionalLOA> {

    @Override
    public void validate(AlteracaoCreditoAdicionalLOA objeto) throws ValidationException {
        setModel(objeto);

        validateModel();
    }
}
