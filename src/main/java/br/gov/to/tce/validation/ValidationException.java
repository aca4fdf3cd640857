/*
 * Wraps validation failures in a checked exception. The exception's own message is the given text,
 * or the text of the first Mensagem. Every Mensagem passed in is kept in a list, which callers
 * read back after catching the exception.
 */
package br.gov.to.tce.validation;

import br.gov.to.tce.application.Mensagem;

import java.util.ArrayList;
import java.util.List;

/**
 * Erros de validacao de um registro ou de uma remessa, com as mensagens encontradas.
 */
public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	private final List<Mensagem> listMessages = new ArrayList<>();

	public ValidationException(String message) {
		super(message);
	}

	public ValidationException(Mensagem mensagem) {
		super(mensagem.getConteudo());
		listMessages.add(mensagem);
	}

	public ValidationException(List<Mensagem> mensagens) {
		super(mensagens.isEmpty() ? null : mensagens.get(0).getConteudo());
		listMessages.addAll(mensagens);
	}

	public List<Mensagem> getListMessages() {
		return listMessages;
	}
}
