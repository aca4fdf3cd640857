/*
 * Types the base Validation to FolhaPagamento, adding and overriding nothing.
 */
package br.gov.to.tce.validation.ap.folha;

import br.gov.to.tce.model.ap.folha.FolhaPagamento;
import br.gov.to.tce.validation.Validation;

public class FolhaPagamentoValidation 
                extends Validation<FolhaPagamento>
{
}
