/*
 * Checks one Empenho record after the model-level checks of Validation. It adds an ERRO Mensagem
 * to getListMessages for each rule the record breaks, and it keeps checking after the first one.
 * Each message names the file from the static RemessaContabil.arquivoAtual and ends with getKey(),
 * so setModel must run before any rule builds a message. The year rules depend on which file is
 * being read: in the file named empenho the year must equal the exercise, and in any other file it
 * must be earlier.
 */
package br.gov.to.tce.validation.mensal;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.RemessaContabil;
import br.gov.to.tce.model.mensal.Empenho;
import br.gov.to.tce.util.Date;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

public class EmpenhoValidation extends Validation<Empenho> {

	@Override
	public void validate(Empenho objeto) throws ValidationException {
		// setModel comes first so that validateModel and getKey work on this record and not on a
		// previous one.
		super.setModel(objeto);
		super.validateModel();
		
		if (objeto.getNumeroProcesso() != null && objeto.getNumeroProcesso().startsWith("0")) {
			getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "o campo 'numeroProcesso' não pode iniciar com o valor 0 (zero) 'Empenho'.  Número do Processo: "+objeto.getNumeroProcesso()+getKey()));
		}
		
		// EMP1 - os 4 primeiros dígitos do numeroEmpenho correspondem ao ano de criação do empenho
		int ano =  Integer.parseInt(objeto.getNumeroEmpenho().substring(0, 4));
		// ano is parsed from the first four characters of numeroEmpenho. A number shorter than
		// four characters, or one with non-digits there, throws before any message is added. The
		// year must lie from 1980 up to the current year from Date; for example, 2019000123 gives
		// 2019, which passes in any year from 2019 on.
		Date data = new Date();
		if (ano < 1980 || ano > data.getAno()) {
			getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "Os 4 primeiros  dígitos do campo 'numeroEmpenho' se referem ao ano de cria??o do empenho: 'numeroEmpenho' - "+ objeto.getNumeroEmpenho()+"."+getKey()));
		}

		// The file name is matched in any letter case. With exercicio 2020, ano 2020 passes in the
		// empenho file. In any other file only 2019 or earlier passes, so a match with the
		// exercise is reported there.
		if (RemessaContabil.arquivoAtual.equalsIgnoreCase("empenho")) {
			if (ano != objeto.getChave().getExercicio()) {
				getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "Os 4 primeiros  dígitos do campo 'numeroEmpenho' se referem ao ano de criação do empenho e ele deve ser igual ao do período de envio: ano 'numeroEmpenho' - "+ano+"; ano da informação: "+objeto.getChave().getExercicio()+"."+getKey()));
			}
		} else {
			if (ano >= objeto.getChave().getExercicio()) {
				getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "Os 4 primeiros  dígitos do campo 'numeroEmpenho' se referem ao ano de criação do empenho e ele deve ser menor (restos a pagar) ao do período de envio: ano 'numeroEmpenho' - "+ano+"; ano da informação: "+objeto.getChave().getExercicio()+"."+getKey()));
			}
		}
		
		// idFonteRecurso is read as a field, not through a getter, and a null value skips this
		// rule.
		if (objeto.idFonteRecurso != null && objeto.idFonteRecurso.startsWith("0000")) {
			getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "EMP2 - Recurso Vinculado inserido no '"+RemessaContabil.arquivoAtual+"' não pode começar com '0000': idFonteRecurso - "+objeto.idFonteRecurso+"."+getKey()));
		}
		
		// A contract number made only of spaces counts as absent and needs no date. The
		// leading-zero check below is separate, so 0123 with a date still gets a message.
		if (objeto.getNumeroContrato() != null && !objeto.getNumeroContrato().trim().equals("") && objeto.getDataContrato() == null) {
			getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "Quando existir Número de Contrado a data do contrato deve ser informada. Número do Contrato: "+objeto.getNumeroContrato()+"."+getKey()));
		}
		
		if (objeto.getNumeroContrato() != null && objeto.getNumeroContrato().startsWith("0")) {
			getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "o campo 'numeroContrato' não pode iniciar com o valor 0 (zero) 'Empenho'. Número do Contrato: "+objeto.getNumeroContrato()+"."+getKey()));
		}
		
		// The convênio rules follow the contract ones: a non-blank number needs a date, and a
		// leading zero is reported on its own.
		if (objeto.getNumeroConvenio() != null && !objeto.getNumeroConvenio().trim().equals("") && objeto.getDataConvenio() == null) {
			getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "Quando existir Número do Convênio a data do conv?nio deve ser informada. Número do Convênio: "+objeto.getNumeroConvenio()+"."+getKey()));
		}
		
		if (objeto.getNumeroConvenio() != null && objeto.getNumeroConvenio().startsWith("0")) {
			getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "o campo 'numeroConvenio' não pode iniciar com o valor 0 (zero) 'Empenho'. Número do Convênio: "+objeto.getNumeroConvenio()+"."+getKey()));
		}
	}

}
