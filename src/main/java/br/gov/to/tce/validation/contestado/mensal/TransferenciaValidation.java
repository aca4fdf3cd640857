/*
 * Applies rule TCB1 to a Transferencia. When the credit or debit account is present, it must start
 * with "111". Each side that fails adds its own error, so one record can produce two messages. The
 * inherited model validation runs afterwards.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.contestado.mensal.Transferencia;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

public class TransferenciaValidation extends Validation<Transferencia> {

	@Override
	public void validate(Transferencia objeto) throws ValidationException {
		setModel(objeto);
		// The key is read once and appended to both possible messages.
		String chave = getKey();
		
		// A null account skips its check entirely. For example, "1111" passes and "2111" fails.
		if(objeto.getIdContaCredito() != null)
			if(!objeto.getIdContaCredito().startsWith("111"))
				super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "TCB1 - O 'IdContaCredito' deve existir no arquivo 'BalanceteVerificacao.xml', devendo começar com 111 (conta encontrada: " + objeto.getIdContaCredito() + ")." + chave));
		
		if(objeto.getIdContaDebito() != null)
			if(!objeto.getIdContaDebito().startsWith("111"))
				super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "TCB1 - O 'IdContaDebito' deve existir no arquivo 'BalanceteVerificacao.xml', devendo começar com 111 (conta encontrada: " + objeto.getIdContaDebito() + ")." + chave));
		
		validateModel();		
	}
	
}
