/*
 * Types Validation to FolhaItemESocial records, declaring no extra members or overrides here.
 */
package br.gov.to.tce.validation.ap.relacional;

import br.gov.to.tce.model.ap.relacional.FolhaItemESocial;
import br.gov.to.tce.validation.Validation;

public class  FolhaItemESocialValidation extends Validation<FolhaItemESocial> {

}
