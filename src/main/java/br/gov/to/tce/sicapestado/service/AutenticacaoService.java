/*
 * Looks up an AdmAutenticacao for a key by sending a JAX-RS GET that asks for JSON from the server
 * at Session.getUrl(). The two public methods follow the same flow and differ only in the endpoint
 * ("autenticacao2/chave" or "autenticacao2/chaveteste"). In each, the key is trimmed and appended
 * as a path segment. Only status 200 returns an object; every other status, and any exception,
 * ends in null after a console message.
 */
package br.gov.to.tce.sicapestado.service;

import br.gov.to.tce.model.adm.AdmAutenticacao;
import br.gov.to.tce.sicapestado.application.Session;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class AutenticacaoService {

	public static AdmAutenticacao getAdmAutenticacao(String chave){
		// A null key returns null without contacting the server.
		if (chave == null) {
			return null;
		}
		
		// Trimming keeps surrounding whitespace, for example from a pasted key, out of the URL
		// path.
		chave = chave.trim();
		
		try {
			Client client = ClientBuilder.newClient();
			WebTarget webTarget = client.target(getUrlChave());
	
			// The key becomes one segment after the endpoint, e.g. key "ABC" gives
			// ".../autenticacao2/chave/ABC".
			webTarget = webTarget.path(chave);
			Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
			
			Response response = invocationBuilder.get();
			
			// Only 200 reads the body; for 204, 404 and any other status the method returns null,
			// and the console message is the only difference.
			if (response.getStatus() == 200) {
				AdmAutenticacao autenticacao = response.readEntity(AdmAutenticacao.class);
	        	// If the returned object has no UnidadeGestora, this call throws, and the catch
	        	// below turns it into null even though the status was 200.
	        	System.out.println(autenticacao.getUnidadeGestora().getNome());
				return autenticacao;
			} else if (response.getStatus() == 204) {
				System.out.println("Objeto AdmAutenticacao nao encontrado.");
			} else if (response.getStatus() == 404) {
				System.out.println("Recurso nao disponivel ou nao encontrado");
			} else {
				System.out.println("Erro nao mapeado");
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Nothing is inserted between the base and the path, so Session.getUrl() has to end with a
	 * slash.
	 */
	private static String getUrlChave() {
		return Session.getUrl() + "autenticacao2/chave";
	}

	private static String getUrlChaveTeste() {
		return Session.getUrl() + "autenticacao2/chaveteste";
	}

	/**
	 * Same flow as getAdmAutenticacao but against the test-key endpoint; it also prints the raw
	 * Response on 200.
	 */
	public static AdmAutenticacao getAdmAutenticacaoTeste(String chaveTeste){
		
		if (chaveTeste == null) {
			return null;
		}
		
		chaveTeste = chaveTeste.trim();
		
		try {
			Client client = ClientBuilder.newClient();
			WebTarget webTarget = client.target(getUrlChaveTeste());

			webTarget = webTarget.path(chaveTeste);
			Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
			
			Response response = invocationBuilder.get();
			
			if (response.getStatus() == 200) {
				System.out.println(response);
				AdmAutenticacao autenticacao = response.readEntity(AdmAutenticacao.class);
	        	System.out.println(autenticacao.getUnidadeGestora().getNome());
				return autenticacao;
			} else if (response.getStatus() == 204) {
				System.out.println("Objeto AdmAutenticacao nao encontrado.");
			} else if (response.getStatus() == 404) {
				System.out.println("Recurso nao disponivel ou nao encontrado");
			} else {
				System.out.println("Erro nao mapeado");
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
}
