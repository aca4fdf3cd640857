/*
 * Holds one liquidation entry for a commitment, keyed by commitment number, liquidation number and
 * phase. It carries a date, an amount, an optional history text and a creditor link. The creditor
 * arrives as a required transient id string and is persisted through the many-to-one credor field
 * on the idCredor column. The nested Fase enum supplies the codes 1 and 2 for the int fase field.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.Credor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

/**
 * Liquidacao de um empenho (Liquidacao.xml, ou LiquidacaoResto.xml lido por este mesmo modelo). O
 * empenho e referido pelo numeroEmpenho, conferido na validacao.
 */
@Entity
@SicapKey(keys = "numeroEmpenho, numeroLiquidacao, fase", relationship = { "Credor" })
public class Liquidacao extends DefaultEntity implements Serializable {
	private static final long serialVersionUID = -3016640465390297343L;

	// Uses the same exact-16-character rule as numeroEmpenho in Empenho, because this plain
	// string, not a relation, is what refers to the commitment.
	@Size(min = 16, max = 16, message = "O campo 'numeroEmpenho' deve conter exatamente 16 caracteres!")
	@JayValNotNull(message = "O campo 'numeroEmpenho' não pode ser nulo!")
	private String numeroEmpenho;

	@Size(min = 16, max = 16, message = "O campo 'numeroLiquidacao' deve conter exatamente 16 caracteres!")
	@JayValNotNull(message = "O campo 'numeroLiquidacao' não pode ser nulo!")
	private String numeroLiquidacao;

	@JayValNotNull(message = "O campo 'data' não pode ser nulo!")
	private Date data;

	// Required, with precision 18 and scale 2, but with no minimum, unlike the valor in Empenho,
	// so zero and negative amounts pass.
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal valor;

	// When unset, the primitive fase is 0, which matches no Fase code.
	@JayValEnum
	@JayValNotNull
	private int fase;

	// Optional: an empty string fails the minimum of 1, while null passes.
	@Size(min = 1, max = 2000, message = "O campo 'historico' deve conter entre 1 e 2000 caracteres!")
	private String historico;

	@Transient
	@JayValNotNull(message = "O Campo 'idCredor' não pode ser nulo!")
	public String idCredor;

	// Cascaded with MERGE. This field has no not-null check; only idCredor has one.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idCredor")
	private Credor credor;

	public String getNumeroEmpenho() {
		return numeroEmpenho;
	}

	public void setNumeroEmpenho(String numeroEmpenho) {
		this.numeroEmpenho = numeroEmpenho;
	}

	public String getNumeroLiquidacao() {
		return numeroLiquidacao;
	}

	public void setNumeroLiquidacao(String numeroLiquidacao) {
		this.numeroLiquidacao = numeroLiquidacao;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public int getFase() {
		return fase;
	}

	public void setFase(int fase) {
		this.fase = fase;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public String getIdCredor() {
		return idCredor;
	}

	public void setIdCredor(String idCredor) {
		this.idCredor = idCredor;
	}

	public Credor getCredor() {
		return credor;
	}

	public void setCredor(Credor credor) {
		this.credor = credor;
	}

	public enum Fase implements DefaultEnum<Fase>, Serializable {

		Emissao(1, "1 - Emissão"), Anulacao(2, "2 - Anulação");

		private final int valor;
		private final String label;

		private Fase(int valor, String label) {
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
			// Returns the code, so Emissao prints as "1".
			return Integer.toString(valor);
		}
	}
}
