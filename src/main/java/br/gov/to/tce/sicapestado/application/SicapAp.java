/*
 * Runs the personnel-acts analysis for the remessa of the logged-in session. It builds the remessa
 * folder from the working directory, exercicio, unit id and remessa number. Next it clears the
 * data for each stored InfoRemessa record, sets the static RemessaAP flags and saves the remessa
 * unless a reanalysis is running. Any exception is printed and turned into an error Mensagem on
 * remessaAP, so the caller never receives it.
 */
package br.gov.to.tce.sicapestado.application;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.validation.ValidationException;

import java.io.File;

public class SicapAp {
	
	public static void executar(RemessaAP remessaAP, JProgressBar jProgressBar, JProgressBar jProgressBarDetalhado) {
		
		// For exercicio X, unit id 7 and remessa 3, the folder is user.dir/xml/X/7/3.
		String pastaRaiz = System.getProperty("user.dir");
		String pastaXml = pastaRaiz + File.separator + "xml";
		String pastaExercicio = pastaXml + File.separator + Session.getAdmAutenticacao().getExercicio();
		String pastaCnpj = pastaExercicio + File.separator + Session.getAdmAutenticacao().getUnidadeGestora().getId();
		String pastaRemessa = pastaCnpj + File.separator + Session.getAdmAutenticacao().getRemessa();
		
		try {
			remessaAP.remessaAtual = Session.getAdmAutenticacao().getRemessa();
			// Each record from the repository is passed to zerarDados before any flag is set or
			// file saved.
			new InfoRemessaRepository().list().forEach(o -> remessaAP.zerarDados(o));
			
			RemessaAP.validarDados = true;
			RemessaAP.aviso = false;
			RemessaAP.remessaCorrente = Session.getAdmAutenticacao().getRemessa();
			
			// During reanalysis only the reset and flags above run and nothing is saved.
			if(!Session.isReanalise())
				remessaAP.salvarRemessa(pastaRemessa, Session.getAdmAutenticacao().getExercicio(), Session.getAdmAutenticacao().getRemessa(), jProgressBar, jProgressBarDetalhado);
		}
		catch(Exception e){
			// This matches on the message text, not on the exception type.
			if( e.getMessage() != null && e.getMessage().contains("ClassNotFoundException")) {
				e.printStackTrace();
			}
			
			if(e instanceof ValidationException) {
				ValidationException val = (ValidationException) e;
				// Prints each validation message as file; content; type.
				val.getListMessages().forEach(o -> System.out.println(o.getArquivo() + ";  " + o.getConteudo() + ";  " + o.getTipo().name() ));
			}
			e.printStackTrace();
			// a falha da carga vai para a lista de erros, senao a remessa parece validada
			Throwable causa = e.getCause() != null ? e.getCause() : e;
			remessaAP.setErros(new Mensagem("Remessa", Mensagem.ERRO, String.valueOf(causa.getMessage())));
		}
	}

}
