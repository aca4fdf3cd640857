/*
 * Binds the generic Validation base to Ato, adding no rules of its own.
 */
package br.gov.to.tce.validation.ap.relacional;

import br.gov.to.tce.model.ap.relacional.Ato;
import br.gov.to.tce.validation.Validation;

public class AtoValidation extends Validation<Ato> {

}
