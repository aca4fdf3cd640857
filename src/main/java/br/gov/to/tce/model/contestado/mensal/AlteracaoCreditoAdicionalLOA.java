/*
 * Holds one law that authorizes additional credits, identified by law number, law date and credit
 * type, together with the amount it opens. The nested Tipo enum lists the three codes the int tipo
 * field may take, and each constant's toString yields its code rather than its name.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Size;

/**
 * Lei que autoriza a abertura de creditos adicionais alem dos previstos na LOA. So as anotacoes do
 * modelo sao validadas.
 */
@Entity
@SicapKey(keys = "numeroLei, dataLei, tipo")
public class AlteracaoCreditoAdicionalLOA extends DefaultEntity implements Serializable {
	private static final long serialVersionUID = -6493185127338315712L;

	@Size(min = 1, max = 20, message = "O campo 'numeroLei' deve conter de 1 a 20 caracteres!")
	@JayValNotNull(message = "O campo 'numeroLei' não pode ser nulo!")
	private String numeroLei;

	@JayValNotNull(message = "O campo 'dataLei' não pode ser nulo!")
	private Date dataLei;

	/**
	 * A primitive int defaults to 0, which matches none of the Tipo codes 1 to 3.
	 */
	@JayValEnum
	@JayValNotNull
	private int tipo;

	/**
	 * Scale 2 leaves 16 integer digits of the 18. The 0.01 minimum rejects 0.00 and any negative
	 * amount.
	 */
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	@DecimalMin(message = "O campo 'valor' deve ser maior que zero", value = "0.01")
	private BigDecimal valor;

	public String getNumeroLei() {
		return numeroLei;
	}

	public void setNumeroLei(String numeroLei) {
		this.numeroLei = numeroLei;
	}

	public Date getDataLei() {
		return dataLei;
	}

	public void setDataLei(Date dataLei) {
		this.dataLei = dataLei;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public enum Tipo implements DefaultEnum<Tipo>, Serializable {

		Suplementar(1, "1 - Crédito Suplementar"), Especial(2, "2 - Crédito Especial"),
		Extraordinario(3, "3 - Crédito Extraordinário");

		private final int valor;
		private final String label;

		private Tipo(int valor, String label) {
			this.valor = valor;
			this.label = label;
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
			// Returns the code, so Extraordinario prints as "3".
			return Integer.toString(valor);
		}
	}
}
