/*
 * Checks one Liquidacao record after the model checks. It appends an ERRO message for a bad year
 * in numeroLiquidacao, a zero valor, an Empenho number with no stored Empenho, or a credor id that
 * did not resolve. The year rule mirrors the Empenho one: in the file named liquidacao the year
 * must equal the exercise, and in any other file it must be earlier. The Empenho lookup queries
 * the repository, so Empenho records must already be stored when this runs.
 */
package br.gov.to.tce.validation.mensal;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.RemessaContabil;
import br.gov.to.tce.model.mensal.Liquidacao;
import br.gov.to.tce.repository.mensal.EmpenhoRepository;
import br.gov.to.tce.util.Date;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

public class LiquidacaoValidation extends Validation<Liquidacao> {
	
	@Override
	public void validate(Liquidacao objeto) throws ValidationException {
		super.setModel(objeto);
		super.validateModel();
		
		// LIQ1 - os 4 primeiros dígitos do numeroLiquidacao correspondem ao ano de criação
		int ano =  Integer.parseInt(objeto.getNumeroLiquidacao().substring(0, 4));
		Date data = new Date();
		// As with Empenho, the year comes from the first four characters and must lie from 1980 up
		// to the current year; for example, 2021000045 yields 2021.
		if (ano < 1980 || ano > data.getAno()) {
			getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "Os 4 primeiros  dígitos do campo 'numeroLiquidacao' se referem ao ano de cria??o do empenho: 'numeroLiquidacao' - "+objeto.getNumeroLiquidacao()+"."+getKey()));
		}
		
		if (RemessaContabil.arquivoAtual.equalsIgnoreCase("liquidacao")) {
			if (ano != objeto.getChave().getExercicio()) {
				getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "Os 4 primeiros  dígitos do campo 'numeroLiquidacao' se referem ao ano de criação do empenho e ele deve ser igual ao do período de envio: ano 'numeroLiquidacao' - "+ano+"; ano da informação: "+objeto.getChave().getExercicio()+"."+getKey()));
			}
		} else {
			if (ano >= objeto.getChave().getExercicio()) {
				getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "Os 4 primeiros  dígitos do campo 'numeroLiquidacao' se referem ao ano de criação do empenho e ele deve ser menor (restos a pagar) ao do período de envio: ano 'numeroLiquidacao' - "+ano+"; ano da informação: "+objeto.getChave().getExercicio()+"."+getKey()));
			}
		}
		
		// A liquidacao nao pode ter valor 0.
		if (objeto.getValor().floatValue() == 0) {
			// Only an exact zero is reported here, so a negative valor passes this rule.
			getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "o campo 'valor' deve ser maior que zero no arquivo 'Liquidacao'."+getKey()));
		}
		
		// A new repository is created for each call, and the filter is passed as query text with
		// numeroEmpenho inside quotes. For the number 12'3, the filter becomes o.numeroEmpenho =
		// '12''3'.
		EmpenhoRepository empenhoRepository = new EmpenhoRepository();
		// aspas simples são duplicadas para não quebrar o literal do filtro
		String numeroEmpenho = objeto.getNumeroEmpenho() == null ? null : objeto.getNumeroEmpenho().replace("'", "''");
		if (!empenhoRepository.existeFilter("o.numeroEmpenho = '"+numeroEmpenho+"'")) {
			getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "Não foi encontrado 'Empenho' cadastrado com a chave: numeroEmpenho: "+objeto.getNumeroEmpenho()+"."+getKey()));
		}
		
		// O credor informado deve existir no arquivo relacional Credor
		if (!objeto.idCredor.isEmpty() && objeto.getCredor() == null) {
			// An empty idCredor skips this check. A non-empty id with getCredor() null means no
			// Credor record was linked to this Liquidacao.
			getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual+".xml", Mensagem.ERRO, "Credor inserido na 'Liquidacao' não foi encontrado no arquivo relacional Credor: idCredor - "+objeto.idCredor+"."+getKey()));
		}

	}

}
