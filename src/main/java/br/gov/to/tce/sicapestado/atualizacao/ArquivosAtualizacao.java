/*
 * Decides which files to fetch from the update server by comparing its list against version.dat, a
 * Gson JSON list of Arquivo in the working directory. getArquivosParaAtualizacao reads the local
 * list, fetches the server list and keeps only the server entries with no local match.
 * atualizarArquivoVersionDat merges new entries into the local list by name and writes it into a
 * given folder, while reading always uses the working directory.
 */
package br.gov.to.tce.sicapestado.atualizacao;

import br.gov.to.tce.model.Arquivo;
import br.gov.to.tce.sicapestado.service.AtualizacaoService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

public class ArquivosAtualizacao {
	
	 private static String NOME_ARQUIVO_VERIFICACAO = "version.dat";
	
	
	/**
	 * Prints name, size and last modification for each file still to be updated.
	 */
	public static void main(String[] args) throws NoSuchAlgorithmException, IOException {
		
		List<Arquivo> lista = getArquivosParaAtualizacao();
		for(Arquivo arquivo: lista) {
			System.out.println(arquivo.getNome() + " - " + arquivo.getTamanho() + " - " + arquivo.getUltimaModificacao());
		}
	}
	
	/**
	 * Each new file removes the first local entry with the same, case-sensitive name, then all new
	 * files are appended. For example, local [a, b] plus new [b2 named b] gives [a, b2]. A write
	 * failure is only printed.
	 */
	public static void atualizarArquivoVersionDat(String pasta, List<Arquivo> novosArquivos){
		List<Arquivo> listaLocal = getDadosArquivosCliente();
		for(Arquivo novo: novosArquivos) {
			for(int i = 0; i < listaLocal.size(); i++) {
				Arquivo arquivo = listaLocal.get(i);
				if(novo.getNome().equals(arquivo.getNome())){
					listaLocal.remove(i);
					break;
				}
			}
		}
		
		listaLocal.addAll(novosArquivos);
		
		Gson gson = new Gson();
		String json = gson.toJson(listaLocal);
		
		File version = new File(pasta + File.separator + NOME_ARQUIVO_VERIFICACAO);

		try {
			FileUtils.writeStringToFile(version, json, StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static List<Arquivo> getArquivosParaAtualizacao() {
		AtualizacaoService service = new AtualizacaoService();
		List<Arquivo> dadosServidor = null;
		try {
			List<Arquivo> dadosCliente = getDadosArquivosCliente();
			dadosServidor = service.buscarDadosArquivosAtualizacao();
		
			// A missing or empty local list makes every server file count as new.
			if(dadosCliente == null || dadosCliente.isEmpty())
				return dadosServidor;
			
			// After removeAll, the filter also drops any server file whose name (ignoring case),
			// size and modification all equal a local entry. For example, server APP.jar size 10
			// mod 5 against local app.jar 10 5 is dropped, but against a local size of 9 it is
			// kept.
			dadosServidor.removeAll(dadosCliente);
			return dadosServidor.size() > 0 ? dadosServidor.stream().filter(o -> !dadosCliente.stream().anyMatch(p -> p.getNome().equalsIgnoreCase(o.getNome()) &&
					p.getTamanho() == o.getTamanho() ? p.getUltimaModificacao() == o.getUltimaModificacao() : false)).collect(Collectors.toList()) : dadosServidor;
		} catch (IOException e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
	}
	
	private static List<Arquivo> getDadosArquivosCliente() {
		File fileVersion = new File(System.getProperty("user.dir") + File.separator + NOME_ARQUIVO_VERIFICACAO);
		List<Arquivo> lista = null;
		
		// A missing version.dat means no local files and gives an empty list.
		if(!fileVersion.exists())
			return new ArrayList<>();
		
		Gson gson = new Gson();
		try {
			BufferedReader br = new BufferedReader(new FileReader(fileVersion));			
			Type listType = new TypeToken<ArrayList<Arquivo>>(){}.getType(); 
			lista = gson.fromJson(br, listType);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
		return lista;
	}
	
	

}
