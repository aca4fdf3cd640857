package br.gov.to.tce.validation.ap.pessoal;

import br.gov.to.tce.model.ap.pessoal.Pensionista;
import br.gov.to.tce.validation.Validation;

public class PensionistaValidation extends Validation<Pensionista> {
}
