/*
 * Types the base Validation to Edital, adding and overriding nothing.
 */
package br.gov.to.tce.validation.ap.concurso;

import br.gov.to.tce.model.ap.concurso.Edital;
import br.gov.to.tce.validation.Validation;

public class EditalValidation 
                extends Validation<Edital> {
}
