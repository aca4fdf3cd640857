/*
 * Enumerates the 29 budget functions, codes 1 to 28 plus 99. Each has a numeric code and a display
 * label, read through the DefaultEnum getters.
 */
package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.model.DefaultEnum;

import java.io.Serializable;

/**
 * Enum para as FUNÇÕES.
 */
public enum Funcao implements DefaultEnum<Funcao>, Serializable {

	/**
	 * Each label repeats its code before the description text; for example, Saude has code 10 and
	 * a label starting "10 - ".
	 */
	Legislativa(1, "1 - Legislativa"), Judiciaria(2, "2 - JudiciÃ¡ria"), EssencialJustica(3, "3 - Essencial Ã\u00a0 JustiÃ§a"), Administracao(4, "4 - AdministraÃ§Ã£o"), DefesaNacional(5, "5 - Defesa Nacional"), SegurancaPublica(6, "6 - SeguranÃ§a PÃºblica"), RelacoesExteriores(7, "7 - RelaÃ§Ãµes Exteriores"), AssistenciaSocial(8, "8 - AssistÃªncia Social"), PrevidenciaSocial(9, "9 - PrevidÃªncia Social"), Saude(10, "10 - SaÃºde"), Trabalho(11, "11 - Trabalho"), Educacao(12, "12 - EducaÃ§Ã£o"), Cultura(13, "13 - Cultura"), DireitosCidadania(14, "14 - Direitos da Cidadania"), Urbanismo(15, "15 - Urbanismo"), Habitacao(16, "16 - HabitaÃ§Ã£o"), Saneamento(17, "17 - Saneamento"), GestaoAmbiental(18, "18 - GestÃ£o Ambiental"), CienciaTecnologia(19, "19 - CiÃªncia e Tecnologia"), Agricultura(20, "20 - Agricultura"), OrganizacaoAgraria(21, "21 - OrganizaÃ§Ã£o AgrÃ¡ria"), Industria(22, "22 - IndÃºstria"), ComercioServicos(23, "23 - ComÃ©rcio e ServiÃ§os"), Comunicacoes(24, "24 - ComunicaÃ§Ãµes"), Energia(25, "25 - Energia"), Transporte(26, "26 - Transporte"), DesportoLazer(27, "27 - Desporto e Lazer"), EncargosEspeciais(28, "28 - Encargos Especiais"), Outros(99, "99 - Outros");

	private final String	label;
	private final int		valor;

	/**
	 * The Integer code is unboxed into the int field, and every constant passes a literal, so none
	 * is null.
	 */
	private Funcao(Integer valorOpcao, String labelOpcao) {
		valor = valorOpcao;

		label = labelOpcao;
	}

	@Override
	public Integer getValor() {
		return valor;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		// Returns the numeric code rather than the label or the constant name, so Saude.toString()
		// gives "10"; callers wanting the text use getLabel.
		return Integer.toString(valor);
	}

}
