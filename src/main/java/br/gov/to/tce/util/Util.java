package br.gov.to.tce.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Utilitarios de texto, numero e rede.
 */
public class Util {

	/** Valor em reais no formato brasileiro, por exemplo 1.234,56 (null e escrito 0,00). */
	public static final MascaraDinheiro mascararDinheiro = new MascaraDinheiro();

	public static class MascaraDinheiro {
		private final DecimalFormat formato = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));

		public synchronized String format(Object valor) {
			if (valor == null)
				valor = BigDecimal.ZERO;
			else if (!(valor instanceof Number))
				valor = new BigDecimal(valor.toString().trim());
			return formato.format(valor);
		}
	}

	/** Primeira letra maiuscula: "atuacaoProfissional" da "AtuacaoProfissional". */
	public static String capitalizeWord(String palavra) {
		if (palavra == null || palavra.isEmpty())
			return palavra;
		return Character.toUpperCase(palavra.charAt(0)) + palavra.substring(1);
	}

	/**
	 * Nome completo da classe "classe" que existe: ela mesma; senao a de mesmo nome simples no
	 * pacote de modelClassName (com "model" trocado pela camada de "classe") ou nos pacotes acima
	 * dele. Se nenhuma existir, devolve "classe".
	 */
	public static String getPacotePorClasse(String classe, String modelClassName) {
		if (existe(classe))
			return classe;
		String simples = classe.substring(classe.lastIndexOf('.') + 1);
		String camada = camada(classe);
		String pacote = modelClassName.contains(".") ? modelClassName.substring(0, modelClassName.lastIndexOf('.')) : "";
		pacote = ("." + pacote + ".").replace(".model.", "." + camada + ".");
		pacote = pacote.substring(1, pacote.length() - 1);
		while (!pacote.isEmpty()) {
			if (existe(pacote + "." + simples))
				return pacote + "." + simples;
			pacote = pacote.contains(".") ? pacote.substring(0, pacote.lastIndexOf('.')) : "";
		}
		return classe;
	}

	private static String camada(String classe) {
		for (String camada : new String[] { "validation", "repository", "model" })
			if (classe.contains("." + camada + "."))
				return camada;
		return "model";
	}

	private static boolean existe(String classe) {
		try {
			JayReflection.getClass(classe);
			return true;
		} catch (ClassNotFoundException | LinkageError e) {
			return false;
		}
	}

	/**
	 * Converte o texto para o tipo numerico de exemplo (Integer, Long, Short, Byte, Double, Float,
	 * BigInteger, BigDecimal). Exemplo data: Integer (ano). Outro exemplo ou null: BigDecimal.
	 */
	public static Object parseStringToNumber(String texto, Object exemplo) {
		boolean data = exemplo instanceof java.util.Date || exemplo instanceof java.time.temporal.Temporal;
		return parseStringToNumber(texto, data ? Integer.class : exemplo == null ? BigDecimal.class : exemplo.getClass());
	}

	/** Converte o texto para o tipo numerico (tambem primitivo); outro tipo: BigDecimal. */
	public static Object parseStringToNumber(String texto, Class<?> tipo) {
		String t = texto == null ? null : texto.trim();
		if (t == null || t.isEmpty())
			return null;
		if (tipo == Integer.class || tipo == int.class)
			return Integer.valueOf(t);
		if (tipo == Long.class || tipo == long.class)
			return Long.valueOf(t);
		if (tipo == Short.class || tipo == short.class)
			return Short.valueOf(t);
		if (tipo == Byte.class || tipo == byte.class)
			return Byte.valueOf(t);
		if (tipo == Double.class || tipo == double.class)
			return Double.valueOf(t);
		if (tipo == Float.class || tipo == float.class)
			return Float.valueOf(t);
		if (tipo == BigInteger.class)
			return new BigInteger(t);
		return new BigDecimal(t);
	}

	/** true quando o endereco responde 2xx a um GET em ate 3 segundos. */
	public static boolean existsUrl(String url) {
		HttpURLConnection conexao = null;
		try {
			conexao = (HttpURLConnection) new URL(url).openConnection();
			conexao.setRequestMethod("GET");
			conexao.setConnectTimeout(3000);
			conexao.setReadTimeout(3000);
			conexao.setInstanceFollowRedirects(true);
			int codigo = conexao.getResponseCode();
			return codigo >= 200 && codigo < 300;
		} catch (Exception e) {
			return false;
		} finally {
			if (conexao != null)
				conexao.disconnect();
		}
	}
}
