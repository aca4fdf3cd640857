/*
 * Specializes Validation for CargoNome; every behavior comes from the inherited base class.
 */
package br.gov.to.tce.validation.ap.relacional;

import br.gov.to.tce.model.ap.relacional.CargoNome;
import br.gov.to.tce.validation.Validation;

public class  CargoNomeValidation extends Validation<CargoNome> {

}
