/*
 * Checks a Cargo for two conditionally required fields, adding an error to the inherited message
 * list for each broken rule, tagged with the class's simple name plus ".xml", then runs the
 * inherited model validation.
 */
package br.gov.to.tce.validation.ap.relacional;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

public class  CargoValidation extends Validation<Cargo> {
	@Override
	public void validate(Cargo objeto) throws ValidationException {
		super.setModel(objeto);
		
		// valida campo obrigatorio
		if( (objeto.getJornadaSemanal().equals(Cargo.JornadaSemanal.Outros.getValor())) && (objeto.getDescricaoJornadaSemanal() == null)) {
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "Para os 'jornadaSemanal' = 88(Outros) o campo 'descricaoJornadaSemanal' não pode ser nulo."));
		}
		
		// A vinculoCargo of 1 is the effective-post case the message names.
		if( (objeto.getVinculoCargo().equals(Cargo.VinculoCargo.Efetivo.getValor())) && (objeto.getVencimentoFinal() == null)) {
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "Para cargos efetivos o campo 'vencimentoFinal' não pode ser nulo."));
		}
		
		
		// Runs after both rule checks, so their messages are already listed.
		validateModel();
	}
	
}
