/*
 * Checked exception that carries only a message text.
 */
package br.gov.to.tce.sicapestado.application;

public class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApplicationException(String mensagem) {
		super(mensagem);
	}

}
