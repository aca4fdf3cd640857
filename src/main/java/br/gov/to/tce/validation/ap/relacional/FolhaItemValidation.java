/*
 * Applies Validation to FolhaItem with nothing beyond what the base class provides.
 */
package br.gov.to.tce.validation.ap.relacional;

import br.gov.to.tce.model.ap.relacional.FolhaItem;
import br.gov.to.tce.validation.Validation;

public class  FolhaItemValidation extends Validation<FolhaItem> {

}
