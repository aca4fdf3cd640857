/*
 * Types the base Validation to RecolhimentoPrevidenciario, adding and overriding nothing at all.
 */
package br.gov.to.tce.validation.ap.folha;

import br.gov.to.tce.model.ap.folha.RecolhimentoPrevidenciario;
import br.gov.to.tce.validation.Validation;

public class RecolhimentoPrevidenciarioValidation 
                extends Validation<RecolhimentoPrevidenciario> {
    
}
