/*
 * Fetches a JSON list of update file descriptions from a fixed HTTP endpoint and downloads single
 * files from a fixed base URL into a "temp" folder under the working directory.
 * buscarDadosArquivosAtualizacao reads the whole response as text and parses it with Gson into
 * Arquivo objects. baixarArquivo uses the same folder-plus-name pair to build both the local
 * target and the remote URL, passing the URL through formataUrl. isPastaTempExiste checks that
 * same temp folder.
 */
package br.gov.to.tce.sicapestado.service;

import br.gov.to.tce.model.Arquivo;
import br.gov.to.tce.sicapestado.atualizacao.ArquivosAtualizacao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class AtualizacaoService {

    public static final String URL_DOWNLOAD = "http://www.portal.example/sicapcontabilestado/2019/";

    /**
     * The JVM working directory with a trailing separator, so "temp" can be appended directly to
     * it.
     */
    public static final String CAMINHO = System.getProperty("user.dir") + File.separator;

    public static int percentualBaixado = 0;
    public static float arquivosBaixados = 0;
    public static int  arquivosParaBaixar = 0;


    public ArquivosAtualizacao arquivosAtualizacao = new ArquivosAtualizacao();


    private static String getUrlArquivoVerificacao() {
    	return "http://www.portal.example/sicaprest/api/update/arquivos/2019";
    }


    public static void main(String[] args) {
        AtualizacaoService service = new AtualizacaoService();
        try {
            List<Arquivo> lista = service.buscarDadosArquivosAtualizacao();
            for (Arquivo arquivo : lista) {
                System.out.println(arquivo.getNome() + " - " + arquivo.getTamanho() + " - " + arquivo.getUltimaModificacao());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public List<Arquivo> buscarDadosArquivosAtualizacao() throws IOException {
        String body = null;

        URL url = new URL(getUrlArquivoVerificacao());

        URLConnection con = url.openConnection();
        InputStream in = con.getInputStream();
        String encoding = con.getContentEncoding();
        // When the connection reports no content encoding, the body is decoded as UTF-8.
        encoding = encoding == null ? "UTF-8" : encoding;
        body = org.apache.commons.io.IOUtils.toString(in, encoding);


        // The anonymous TypeToken subclass keeps the generic type ArrayList<Arquivo>, so Gson
        // builds Arquivo elements instead of generic maps.
        Type listType = new TypeToken<ArrayList<Arquivo>>() {
        }.getType();

        return new Gson().fromJson(body, listType);
    }


    public void baixarArquivo(String caminhoPastaArquivo, String nome) throws IOException {
        File file = null;

        File pastaTemp = new File(CAMINHO + "temp");
        file = new File(CAMINHO + "temp" + File.separator + caminhoPastaArquivo + nome);

        // The canonical path resolves ".." segments, so a folder such as "../" resolves outside
        // temp and is rejected. The appended separator stops a sibling folder such as "temp2" from
        // passing the prefix test.
        if (!file.getCanonicalPath().startsWith(pastaTemp.getCanonicalPath() + File.separator)) {
            throw new IOException("Caminho de arquivo fora da pasta temp: " + caminhoPastaArquivo + nome);
        }

        // A file that already exists is never downloaded again, whatever its size, so repeated
        // runs skip files fetched earlier.
        if (file.exists()) {
            return;
        }

        String caminhoArquivoWeb = URL_DOWNLOAD + caminhoPastaArquivo + nome;
        // Only spaces are percent-encoded; every other character of the folder and name goes into
        // the URL unchanged.
        String mainUrl = caminhoArquivoWeb.replaceAll(" ", "%20");
        URL url = new URL(formataUrl(mainUrl));
        URLConnection urlConnection = url.openConnection();
        urlConnection.connect();
        InputStream is = null;
        is = url.openStream();
        // Commons IO creates any missing parent directories under temp before writing.
        FileUtils.copyInputStreamToFile(is, file);

    }



    public static boolean isPastaTempExiste() {

        File file = new File(CAMINHO + "temp");

        if (file != null && file.exists() && file.isDirectory()) {
            return true;
        }

        return false;
    }

    /**
     * On Windows, backslashes from local-style folder paths become forward slashes so they form
     * URL path segments. The URL is printed on either branch.
     */
    public String formataUrl(String url) {
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {

            String novaUrl = url.replace("\\", "/");
            System.out.println(novaUrl);

            return novaUrl;
        } else {
            System.out.println(url);
            return url;
        }
    }

}
