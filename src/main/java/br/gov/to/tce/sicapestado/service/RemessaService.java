/*
 * Performs two GET lookups for a remessa, identified by unit id, exercicio and remessa number,
 * against the server at Session.getUrl(). getRemessaBase64 fetches plain text from
 * "download/remessa/..." and returns it, or null. existeRemessa reads a JSON boolean from
 * "autenticacao2/remessa/..." and falls back to false. Both print the outcome to the console and
 * swallow exceptions.
 */
package br.gov.to.tce.sicapestado.service;

import br.gov.to.tce.sicapestado.application.Session;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class RemessaService {

	public static void main(String[] args) {
		// Sample call; the result is only printed inside the method.
		getRemessaBase64("12345678000100", 2019, 1);
	}
	
	
	public static String getRemessaBase64(String idUnidadeGestora, int exercicio, int remessa) {

		try {
			Client client = ClientBuilder.newClient();
			WebTarget webTarget = client.target(getUrlRemessa());

			// Each value becomes its own path segment, e.g. ("12345678000100", 2019, 1) gives
			// ".../download/remessa/12345678000100/2019/1".
			webTarget = webTarget.path(idUnidadeGestora).path(Integer.toString(exercicio)).path(Integer.toString(remessa));
			// The body is read as a raw String and returned unchanged; it is also printed.
			Invocation.Builder invocationBuilder = webTarget.request(MediaType.TEXT_PLAIN);
			
			Response response = invocationBuilder.get();
			
			if (response.getStatus() == 200) {
				String remessaBase64 = response.readEntity(String.class);
				System.out.println(remessaBase64);
				return remessaBase64;
			} else if (response.getStatus() == 204) {
				System.out.println("Remessa nao encontrada.");
			} else if (response.getStatus() == 404) {
				System.out.println("Recurso nao disponivel ou nao encontrado");
			} else {
				System.out.println("Erro nao mapeado");
			}

			// For 204, 404 and unmapped statuses, the method returns null after the console
			// message.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static boolean existeRemessa(String idUnidadeGestora, int exercicio, int remessa) {

		try {
			Client client = ClientBuilder.newClient();
			WebTarget webTarget = client.target(getUrlRemessaReanalise());

			webTarget = webTarget.path(idUnidadeGestora).path(Integer.toString(exercicio)).path(Integer.toString(remessa));
			Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
			
			Response response = invocationBuilder.get();
			
			if (response.getStatus() == 200) {
				// Returns true only when the server answers 200 with a true body.
				return response.readEntity(Boolean.class);
			} else if (response.getStatus() == 204) {
				System.out.println("Remessa não encontrada.");
			} else if (response.getStatus() == 404) {
				System.out.println("Recurso nao disponivel ou nao encontrado");
			} else {
				System.out.println("Erro nao mapeado");
			}

			// For 204, 404, unmapped statuses and exceptions alike, the result is false, so a
			// caller cannot tell a missing remessa from a failed request.
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static String getUrlRemessa() {
		return Session.getUrl() + "download/remessa";
	}
	
	/**
	 * Uses the same three path segments as getUrlRemessa, but under the autenticacao2 endpoint.
	 */
	private static String getUrlRemessaReanalise() {
		return Session.getUrl() + "autenticacao2/remessa";
	}
	
}
