/*
 * Retrieves the latest update notices for the system tied to the current session.
 * ultimasAtualizacoes needs Session's AdmAutenticacao to be set first; main does this by
 * authenticating with a test key. It then sends a GET to
 * "informacaoatualizacao/{limite}-{idSistema}" and reads a JSON list. Statuses other than 200, and
 * any exception, yield null, and the client is closed on every path.
 */
package br.gov.to.tce.sicapestado.service;

import br.gov.to.tce.model.InformacaoAtualizacao;
import br.gov.to.tce.sicapestado.application.Session;
import br.gov.to.tce.sicapestado.atualizacao.ArquivosAtualizacao;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class InformacaoAtualizacaoService {

    public static final String CAMINHO = System.getProperty("user.dir") + File.separator;

    public static int percentualBaixado = 0;
    public static float arquivosBaixados = 0;
    public static int  arquivosParaBaixar = 0;


    public ArquivosAtualizacao arquivosAtualizacao = new ArquivosAtualizacao();

    private static String getUrlInformacaoAtualizacao() {
    	return Session.getUrl() + "informacaoatualizacao";
    }


    public static void main(String[] args) {
    	new InformacaoAtualizacaoService();
    	// a lista e a do sistema da sessao: entra com a chave de teste dada (ou a do stand-in)
    	Session.admAutenticacao = AutenticacaoService.getAdmAutenticacaoTeste(args.length > 0 ? args[0] : "00766709000100-2021-5-48");
        try {
            // 20 is sent as the limite part of the path segment.
            List<InformacaoAtualizacao> lista = ultimasAtualizacoes(20);
            System.out.println(lista.size());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    // Path segment has the form {limite}-{idSistema}
    public static List<InformacaoAtualizacao> ultimasAtualizacoes(int limite) throws IOException {
		Client client = ClientBuilder.newClient();
		try {
			WebTarget webTarget = client.target(getUrlInformacaoAtualizacao());
			
			// For example, limite 20 and idSistema 5 give the segment "20-5". If no authentication
			// is stored in Session, this line throws and the catch returns null.
			webTarget = webTarget.path(limite + "-" + Session.getAdmAutenticacao().getIdSistema().toString());
			
			Invocation.Builder invocationBuilder = webTarget.request(MediaType.APPLICATION_JSON);
	
			Response response = invocationBuilder.get();
			
			if (response.getStatus() == 200) {

				// The anonymous GenericType subclass keeps the List<InformacaoAtualizacao> element
				// type, so the JSON reader builds typed elements.
				return response.readEntity(new GenericType<List<InformacaoAtualizacao>>() {});
			} else if (response.getStatus() == 204) {
				System.out.println("Remessa nÃ£o encontrada.");
			} else if (response.getStatus() == 404) {
				System.out.println("Recurso nÃ£o disponivel ou nÃ£o encontrado");
			} else {
				System.out.println("Erro nao mapeado");
			}
			// Callers get null, not an empty list, for 204, 404 and unmapped statuses, so they
			// must check for null.
			return null;

		} catch (Exception e) {
			// Although IOException is declared, every exception is caught here and becomes a null
			// result.
			e.printStackTrace();
			return null;
		} finally {
			// Runs after the return value is computed, including after readEntity, so the client
			// is released on success, failure and exception alike.
			client.close();
		}
    }

}
