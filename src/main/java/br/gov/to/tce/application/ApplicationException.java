package br.gov.to.tce.application;

import javax.ws.rs.core.Response;

/**
 * Erro de aplicacao (banco, consulta, servico), com o status a devolver quando vem de um servico.
 */
public class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	private Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;

	public ApplicationException(String message) {
		super(message);
	}

	public ApplicationException(String message, Throwable cause) {
		super(message, cause);
	}

	public ApplicationException(String message, Response.Status status) {
		super(message);
		this.status = status;
	}

	public Response.Status getStatus() {
		return status;
	}
}
