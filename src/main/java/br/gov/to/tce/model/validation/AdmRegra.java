package br.gov.to.tce.model.validation;

import java.math.BigInteger;

/**
 * Regra de validação executada por ValidaRemessaValidation: o método da classe, a janela de
 * remessas em que vale (inicial; final aberta quando nula) e a remessa a partir da qual o achado
 * é erro (antes dela é aviso).
 */
public class AdmRegra {

	private BigInteger id;
	private String classe;
	private String metodo;
	private String descricao;
	private Integer exercicioInicial;
	private Integer remessaInicial;
	private Integer exercicioFinal;
	private Integer remessaFinal;
	private Integer exercicioImpeditiva;
	private Integer remessaImpeditiva;

	public AdmRegra(BigInteger id, String classe, String metodo, String descricao, Integer exercicioInicial,
			Integer remessaInicial, Integer exercicioFinal, Integer remessaFinal, Integer exercicioImpeditiva,
			Integer remessaImpeditiva) {
		this.id = id;
		this.classe = classe;
		this.metodo = metodo;
		this.descricao = descricao;
		this.exercicioInicial = exercicioInicial;
		this.remessaInicial = remessaInicial;
		this.exercicioFinal = exercicioFinal;
		this.remessaFinal = remessaFinal;
		this.exercicioImpeditiva = exercicioImpeditiva;
		this.remessaImpeditiva = remessaImpeditiva;
	}

	public String getClasse() {
		return classe;
	}

	public String getMetodo() {
		return metodo;
	}

	public Integer getExercicioInicial() {
		return exercicioInicial;
	}

	public Integer getRemessaInicial() {
		return remessaInicial;
	}

	public Integer getExercicioFinal() {
		return exercicioFinal;
	}

	public Integer getRemessaFinal() {
		return remessaFinal;
	}

	/** Sem remessa impeditiva (nula) a regra é impeditiva desde o início: 0, logo todo achado é erro. */
	public int getExercicioImpeditiva() {
		return exercicioImpeditiva == null ? 0 : exercicioImpeditiva;
	}

	public int getRemessaImpeditiva() {
		return remessaImpeditiva == null ? 0 : remessaImpeditiva;
	}
}
