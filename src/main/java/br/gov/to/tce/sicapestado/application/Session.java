/*
 * Keeps the desktop validator's process-wide state in static fields: the logged-in authentication,
 * selected files, file path, update info and the test-key, reanalysis and remessa-on-server flags.
 * setAdmAutenticacao also configures SicapFactory for the module the login belongs to. SicapAp and
 * SicapContabilEstado read the authentication and the reanalysis flag from here, so a login must
 * be stored before either runs. The private constructor means the class is used only through its
 * static members.
 */
package br.gov.to.tce.sicapestado.application;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.InformacaoAtualizacao;
import br.gov.to.tce.model.adm.AdmAutenticacao;

import java.io.File;
import java.util.Date;
import java.util.List;

public class Session {
	
	/**
	 * Switches getUrl from the remote API base to a server on localhost.
	 */
	public static boolean TESTE = false;
	
	/**
	 * Assigning this field directly skips the SicapFactory setup that setAdmAutenticacao performs.
	 */
	public static AdmAutenticacao admAutenticacao = null;
	
	private static List<File> arquivos;
	
	private static List<InformacaoAtualizacao> listaInformacaoAtualizacao;
	
	private static String filePath = "";
	
	private static boolean chaveTeste = false;
	
	/**
	 * When true, the executors do not save the current remessa, and SicapContabilEstado also
	 * downloads and validates it as the last earlier remessa.
	 */
	private static boolean reanalise = false;
	
	private static boolean existeRemessaAtualNoServidor = false;
	
	public static final String AZUL = "#2A74D7";

	public static String sistema = "Módulo Contábil Estadual";
	
	private Session() {}
	
	public static void main(String[] args) {
		// Only prints a fixed timestamp as a Date and touches no session state.
		Date date = new Date(1561752892504l);
		System.out.println(date);
	}
	
	public static String getUrl() {
		return !TESTE ? "http://api.example/sicaprest/api/" : "http://localhost:8080/sicaprest/api/";
	}

	public static void setAdmAutenticacao(AdmAutenticacao admAutenticacao) {
		// Debug mode is switched on at every call, even when the argument is null.
		SicapFactory.setModoDebug(true);
		// A null login or system id leaves the factory and sistema unchanged, but the field is
		// still replaced below.
		if(admAutenticacao != null && admAutenticacao.getIdSistema() != null) {
			SicapFactory.resetarBanco();
			// Only id 29 selects the personnel-acts mode; every other id falls back to the state
			// accounting module.
			switch (admAutenticacao.getIdSistema()) {
				case 29: 
					sistema = "Módulo Atos de Pessoal";
					SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADORAP);
					SicapFactory.setSistema(SicapFactory.Sistema.SicapAp);
					break;
				default:
					sistema = "Módulo Contábil Estadual";
					SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADOR);
					SicapFactory.setSistema(SicapFactory.Sistema.SicapContabilEstado);
					break;
			}
		}
		Session.admAutenticacao = admAutenticacao;
	}

	public static AdmAutenticacao getAdmAutenticacao() {
		return admAutenticacao;
	}

	public static List<File> getArquivos() {
		return arquivos;
	}

	public static void setArquivos(List<File> arquivos) {
		Session.arquivos = arquivos;
	}

	public static String getFilePath() {
		return filePath;
	}

	public static void setFilePath(String filePath) {
		Session.filePath = filePath;
	}

	public static boolean isChaveTeste() {
		return chaveTeste;
	}

	public static void setChaveTeste(boolean isChaveTeste) {
		Session.chaveTeste = isChaveTeste;
	}

	public static boolean isReanalise() {
		return reanalise;
	}

	public static void setReanalise(boolean reanalise) {
		Session.reanalise = reanalise;
	}

	public static boolean isExisteRemessaAtualNoServidor() {
		return existeRemessaAtualNoServidor;
	}

	public static void setExisteRemessaAtualNoServidor(boolean existeRemessaAtualNoServidor) {
		Session.existeRemessaAtualNoServidor = existeRemessaAtualNoServidor;
	}

	public static List<InformacaoAtualizacao> getInformacaoAtualizacao() {
		return listaInformacaoAtualizacao;
	}

	public static void setInformacaoAtualizacao(List<InformacaoAtualizacao> lista) {
		Session.listaInformacaoAtualizacao = lista;
	}
	
	

}
