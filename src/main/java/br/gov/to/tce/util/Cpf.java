package br.gov.to.tce.util;

/**
 * Verificacao dos digitos de um CPF.
 */
public class Cpf {

	/** true para 11 digitos (pontuacao ignorada), nao todos iguais, com os dois digitos verificadores certos. */
	public static boolean isCPF(String cpf) {
		if (cpf == null)
			return false;
		String d = cpf.replaceAll("[.\\-\\s]", "");
		if (!d.matches("\\d{11}") || d.chars().distinct().count() == 1)
			return false;
		return digito(d, 9) == d.charAt(9) - '0' && digito(d, 10) == d.charAt(10) - '0';
	}

	private static int digito(String d, int n) {
		int soma = 0;
		for (int i = 0; i < n; i++)
			soma += (d.charAt(i) - '0') * (n + 1 - i);
		int resto = 11 - soma % 11;
		return resto > 9 ? 0 : resto;
	}
}
