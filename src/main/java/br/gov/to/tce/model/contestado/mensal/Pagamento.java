/*
 * Maps one Pagamento row through JPA. A row holds three 16-character numbers (numeroEmpenho,
 * numeroLiquidacao, numeroPagamento), a date, a money value, a phase code, optional historico and
 * numeroProcesso, and a many-to-one Credor. Validation annotations on each field carry the rules
 * and the messages reported when they fail. The creditor is held twice: idCredor is a transient
 * string JPA never writes, and credor is the association mapped on column idCredor. The nested
 * Fase enum lists phase codes 1 and 2.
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

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Size;

@Entity
@SicapKey(keys = "numeroEmpenho, numeroLiquidacao, numeroPagamento, "
				+ "data, valor, fase", relationship = { "Credor" })
public class Pagamento extends DefaultEntity implements Serializable {
	private static final long serialVersionUID = -7329352734136088509L;

	// With min and max both 16, @Size admits exactly 16 characters: a 15- or 17-character value
	// fails. Null passes @Size and is left to the not-null rule.
	@Size(max = 16, min = 16, message = "O campo 'numeroEmpenho' deve conter exatamente 16 caracteres!")
	@JayValNotNull(message = "O campo 'numeroEmpenho' não pode ser nulo!")
	private String numeroEmpenho;

	@Size(min = 16, max = 16, message = "O campo 'numeroLiquidacao' deve conter exatamente 16 caracteres!")
	@JayValNotNull(message = "O campo 'numeroLiquidacao' não pode ser nulo!")
	private String numeroLiquidacao;

	@Size(min = 16, max = 16, message = "O campo 'numeroPagamento' deve conter exatamente 16 caracteres!")
	@JayValNotNull(message = "O campo 'numeroPagamento' não pode ser nulo!")
	private String numeroPagamento;

	@JayValNotNull(message = "O campo 'data' não pode ser nulo!")
	private Date data;

	// Precision 18 with scale 2 leaves 16 digits before the decimal point and two after.
	// @DecimalMin is inclusive by default, so 0.01 passes, while 0.00 and any negative value fail
	// with the PG1 message.
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	@DecimalMin(message = "PG1 - o campo 'valor' deve ser maior que zero", value = "0.01")
	private BigDecimal valor;

	// A primitive int is never null and defaults to 0 when unset, a code that neither Fase
	// constant uses.
	@JayValEnum
	@JayValNotNull
	private int fase;

	@Size(min = 1, max = 2000, message = "O campo 'historico' deve conter entre 1 e 2000 caracteres!")
	private String historico;

	@Size(min = 1, max = 30, message = "O campo 'numeroProcesso' deve conter de 1 a 30 caracteres!")
	private String numeroProcesso;
	
	// Because it is @Transient, JPA neither reads nor writes this public string; only the credor
	// association is persisted.
	@Transient
	@JayValNotNull(message = "O Campo 'idCredor' não pode ser nulo!")
	public String idCredor;
	
	@ManyToOne
	@JoinColumn(name = "idCredor")
	@JayValNotNull(message = "O Campo 'idCredor' não pode ser nulo!")
	private Credor credor;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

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

	public String getNumeroPagamento() {
		return numeroPagamento;
	}

	public void setNumeroPagamento(String numeroPagamento) {
		this.numeroPagamento = numeroPagamento;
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

	public Credor getCredor() {
		return credor;
	}

	public void setCredor(Credor credor) {
		this.credor = credor;
	}

	public String getNumeroProcesso() {
		return numeroProcesso;
	}

	public void setNumeroProcesso(String numeroProcesso) {
		this.numeroProcesso = numeroProcesso;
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

		/**
		 * Returns the bare code, e.g. "2" for Anulacao, instead of the constant name.
		 */
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}
}
