package br.gov.to.tce.util;

/**
 * Verificacao dos digitos de um CNPJ.
 */
public class Cnpj {

	/** true para 14 digitos (pontuacao ignorada), nao todos iguais, com os dois digitos verificadores certos. */
	public static boolean isCNPJ(String cnpj) {
		if (cnpj == null)
			return false;
		String d = cnpj.replaceAll("[./\\-\\s]", "");
		if (!d.matches("\\d{14}") || d.chars().distinct().count() == 1)
			return false;
		return digito(d, 12) == d.charAt(12) - '0' && digito(d, 13) == d.charAt(13) - '0';
	}

	private static int digito(String d, int n) {
		int soma = 0;
		int peso = n - 7;
		for (int i = 0; i < n; i++) {
			soma += (d.charAt(i) - '0') * peso;
			peso = peso == 2 ? 9 : peso - 1;
		}
		int resto = soma % 11;
		return resto < 2 ? 0 : 11 - resto;
	}
}
