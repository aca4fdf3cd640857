package br.gov.to.tce.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;

/**
 * Hash das chaves e arquivos de log (pasta log sob o diretorio do programa).
 */
public class Envio {

	/** Resumo hexadecimal (minusculo) do texto em UTF-8 pelo algoritmo, por exemplo "MD5". */
	public static String gerarHash(String texto, String algoritmo) {
		try {
			byte[] resumo = MessageDigest.getInstance(algoritmo).digest(String.valueOf(texto).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : resumo)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalArgumentException("Algoritmo de hash desconhecido: " + algoritmo, e);
		}
	}

	/**
	 * Acrescenta a log/&lt;nomeLog&gt;.txt uma linha "dd/MM/yyyy HH:mm:ss - partes...". Nunca lanca
	 * excecao.
	 */
	public static void salvarLogFila(String nomeLog, String... partes) {
		StringBuilder linha = new StringBuilder(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date())).append(" -");
		if (partes != null)
			for (String parte : partes)
				linha.append(parte != null && parte.startsWith(" ") ? "" : " ").append(parte);
		acrescentar(new File(pastaLog(), nomeLog + ".txt"), linha.toString());
	}

	/** Acrescenta uma linha de texto ao arquivo log/&lt;arquivo&gt; (nome com extensao). Nunca lanca excecao. */
	public static void salvarLogDebug(String arquivo, String texto) {
		acrescentar(new File(pastaLog(), arquivo), texto);
	}

	/** Deixa o arquivo de log vazio (cria o arquivo e a pasta se preciso). Nunca lanca excecao. */
	public static void limpaArquivoLog(File arquivo) {
		try {
			File destino = arquivo.isAbsolute() ? arquivo : new File(System.getProperty("user.dir"), arquivo.getPath());
			if (destino.getParentFile() != null)
				destino.getParentFile().mkdirs();
			new FileOutputStream(destino, false).close();
		} catch (Exception e) {
			System.err.println("Não foi possível limpar o log " + arquivo + ": " + e);
		}
	}

	private static File pastaLog() {
		return new File(System.getProperty("user.dir"), "log");
	}

	private static synchronized void acrescentar(File arquivo, String linha) {
		try {
			arquivo.getParentFile().mkdirs();
			try (Writer writer = new OutputStreamWriter(new FileOutputStream(arquivo, true), StandardCharsets.UTF_8)) {
				writer.write(linha + System.lineSeparator());
			}
		} catch (Exception e) {
			System.err.println("Não foi possível gravar o log " + arquivo + ": " + e);
		}
	}
}
