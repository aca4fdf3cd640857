/*
 * Runs the state accounting analysis. First it rebuilds the history of earlier remessas: each one
 * is downloaded from RemessaService as Base64, decrypted, unzipped into its own folder and saved
 * through salvarRemessa without validation. Only after that is the current remessa saved with
 * validation on. The static RemessaContabil fields validarDados, aviso, remessaCorrente and First
 * carry state between these saves, so the order of steps matters. Any failure ends up as an error
 * Mensagem on remessaContabil rather than a thrown exception.
 */
package br.gov.to.tce.sicapestado.application;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.Util;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.sicapestado.service.RemessaService;
import br.gov.to.tce.util.UnZip;
import br.gov.to.tce.validation.ValidationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.apache.commons.io.FileUtils;

public class SicapContabilEstado {
	
	public static void executar(RemessaContabil remessaContabil, JProgressBar jProgressBar, JProgressBar jProgressBarDetalhado) {
		String pastaRaiz = System.getProperty("user.dir");
		String pastaXml = pastaRaiz + File.separator + "xml";
		String pastaExercicio = pastaXml + File.separator + Session.getAdmAutenticacao().getExercicio();
		String pastaCnpj = pastaExercicio + File.separator + Session.getAdmAutenticacao().getUnidadeGestora().getId();
		String pastaRemessa = pastaCnpj + File.separator + Session.getAdmAutenticacao().getRemessa();
				
		try {
			remessaContabil.remessaAtual = Session.getAdmAutenticacao().getRemessa();
			 
			// The earlier remessas must be loaded before the current one; an exception here skips
			// the current save and goes to the catch.
			buscarArquivosRemessasAnteriores(remessaContabil, Session.getAdmAutenticacao().getRemessa(), jProgressBar, jProgressBarDetalhado);
			
			
			// The loader leaves validarDados false after its last save, so it is set back to true
			// for the current remessa.
			RemessaContabil.validarDados = true;
			RemessaContabil.aviso = false;
			RemessaContabil.remessaCorrente = Session.getAdmAutenticacao().getRemessa();
			
			if(!Session.isReanalise())
				remessaContabil.salvarRemessa(pastaRemessa, Session.getAdmAutenticacao().getExercicio(), Session.getAdmAutenticacao().getRemessa(), jProgressBar, jProgressBarDetalhado);
		}
		catch(Exception e){
			if( e.getMessage() != null && e.getMessage().contains("ClassNotFoundException")) {
				e.printStackTrace();
			}
			
			if(e instanceof ValidationException) {
				ValidationException val = (ValidationException) e;
				val.getListMessages().forEach(o -> System.out.println(o.getArquivo() + ";  " + o.getConteudo() + ";  " + o.getTipo().name() ));
			}
			e.printStackTrace();
			// a falha da carga vai para a lista de erros, senao a remessa parece validada
			Throwable causa = e.getCause() != null ? e.getCause() : e;
			remessaContabil.setErros(new Mensagem("Remessa", Mensagem.ERRO, String.valueOf(causa.getMessage())));
		}
	}
	
	/**
	 * Loads remessas 1 to remessaAtual minus 1. For example, remessa 4 loads 1, 2 and 3 without
	 * validation. In reanalysis the number is raised first, so 1 to 4 are loaded and 4 is
	 * validated.
	 */
	private static void buscarArquivosRemessasAnteriores(RemessaContabil remessaContabil, int remessaAtual, JProgressBar jProgressBar, JProgressBar jProgressBarDetalhado) throws Exception {
		if(Session.isReanalise())
			remessaAtual++;
		
		// When the (possibly raised) number is 15, the method returns before resetting data or
		// loading anything.
		if(remessaAtual == 15)
			return;
		
		new InfoRemessaRepository().list().forEach(o -> remessaContabil.zerarDados(o));
		// First is cleared only after remessa 2 is saved, so remessas 1 and 2 are both saved with
		// First true and later ones with false.
		RemessaContabil.First = true;
		for(int remessa = 1; remessa <remessaAtual; remessa++) {
			String remessaBase64 = RemessaService.getRemessaBase64(Session.getAdmAutenticacao().getUnidadeGestora().getId(), Session.getAdmAutenticacao().getExercicio(), remessa);
			System.out.println(remessaBase64);
			
			// A remessa the server does not return is skipped, and its local folder is left as it
			// is.
			if(remessaBase64 == null || remessaBase64.isEmpty()) continue;
			String pastaRaiz = System.getProperty("user.dir");
			String pastaXml = pastaRaiz + File.separator + "xml";
			String pastaExercicio = pastaXml + File.separator + Session.getAdmAutenticacao().getExercicio();
			String pastaCnpj = pastaExercicio + File.separator + Session.getAdmAutenticacao().getUnidadeGestora().getId();
			String pastaRemessa = pastaCnpj + File.separator + remessa;
			
			File pasta = new File(pastaRemessa);
			// The old folder is removed so the extraction starts from an empty folder.
			FileUtils.deleteQuietly(pasta);
			
			// Invalid Base64 throws IllegalArgumentException outside the inner try blocks, so it
			// reaches the catch in executar without a remessa-specific message.
			byte[] zip = Base64.getDecoder().decode(remessaBase64);
			File remessaZip = new File(pastaRemessa + File.separator +  "remessa.zip");
			try {
				FileUtils.writeByteArrayToFile(remessaZip, zip);
			} catch (IOException e1) {
				e1.printStackTrace();
				throw new ApplicationException("N\u00e3o foi poss\u00edvel gravar a remessa " + remessa + " baixada do servidor: " + e1.getMessage());
			}

			try {
				FileInputStream chaveado = new FileInputStream(remessaZip);
				FileOutputStream deschaveado = new FileOutputStream(pastaRemessa + File.separator + "remessaTemp.zip");
				// Decrypts remessa.zip into remessaTemp.zip, which is then extracted and deleted;
				// the downloaded remessa.zip stays in the folder.
				Util.decrypt(chaveado, deschaveado);
				
				File zipFile = new File(pastaRemessa + File.separator + "remessaTemp.zip");
				final UnZip unzip = new UnZip(zipFile);
				unzip.extract();
				
				new File(pastaRemessa + File.separator + "remessaTemp.zip").delete();
				chaveado.close();
				deschaveado.close();
				
			
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw new ApplicationException("N\u00e3o foi poss\u00edvel decifrar e descompactar a remessa " + remessa + " baixada do servidor: " + e.getMessage());
			} catch (Throwable e) {
				e.printStackTrace();
				throw new ApplicationException("N\u00e3o foi poss\u00edvel decifrar e descompactar a remessa " + remessa + " baixada do servidor: " + e.getMessage());
			}
			
			// Earlier remessas are saved without validation, except in reanalysis, where the last
			// iteration (the session's own remessa) is validated.
			RemessaContabil.validarDados = false;
			if(Session.isReanalise()) {
				if(remessa == remessaAtual - 1){
					RemessaContabil.validarDados = true;
				}
			}
			remessaContabil.salvarRemessa(pastaRemessa, Session.getAdmAutenticacao().getExercicio(), remessa, jProgressBar, jProgressBarDetalhado);
			if(remessa > 1)
				RemessaContabil.First = false;
		}
	}
}
