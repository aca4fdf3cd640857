/*
 * Stores one accounting posting: an entry number, a date, an amount, an accounting account and a
 * one-letter side code. The account id arrives as a required transient string, and the resolved
 * account must also be present in the many-to-one contaContabil field. The key joins the entry
 * number, the account and the side, so one entry number can post to several accounts and to both
 * sides of the same account.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.contestado.relacional.ContaContabil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Size;

/**
 * Lancamento contabil a debito ('D') ou a credito ('C') numa conta contabil (regras MOV3, BV22 e
 * BV23).
 */
@Entity
@SicapKey(keys = "numeroLancamento, contaContabil.idContaContabil, identificador", relationship = { "ContaContabil" })
public class MovimentoContabil extends DefaultEntity implements Serializable {
	private static final long serialVersionUID = 6110716655226367920L;

	@Size(min = 1, max = 20, message = "O campo 'numeroLancamento' deve conter de 1 a 20 caracteres!")
	@JayValNotNull(message = "O campo 'numeroLancamento' não pode ser nulo!")
	private String numeroLancamento;

	@JayValNotNull(message = "O campo 'data' não pode ser nulo!")
	private Date data;

	@Transient
	@JayValNotNull(message = "O Campo 'idContaContabil' não pode ser nulo!")
	public String idContaContabil;

	// This not-null check on the relation, in addition to the one on idContaContabil, reports an
	// id that matched no ContaContabil record.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idContaContabil")
	@JayValNotNull(message = "Conta contábil inserida no Movimento Contábil não foi encontrada no arquivo relacional ContaContabil!")
	private ContaContabil contaContabil;

	// Column length 1 fits the one-letter codes of Identificador. Unlike the int codes used
	// elsewhere, this field is a String, so an unset value is null and is caught by the not-null
	// check.
	@JayValEnum
	@JayValNotNull(message = "O campo 'identificador' não pode ser nulo!")
	@Column(length = 1)
	private String identificador;

	// The 0.01 minimum keeps the amount positive, so the side code, not the sign, distinguishes a
	// debit from a credit.
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	@DecimalMin(message = "O campo 'valor' deve ser maior que zero", value = "0.01")
	private BigDecimal valor;

	public String getNumeroLancamento() {
		return numeroLancamento;
	}

	public void setNumeroLancamento(String numeroLancamento) {
		this.numeroLancamento = numeroLancamento;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public String getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(String idContaContabil) {
		this.idContaContabil = idContaContabil;
	}

	public ContaContabil getContaContabil() {
		return contaContabil;
	}

	public void setContaContabil(ContaContabil contaContabil) {
		this.contaContabil = contaContabil;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	// Unlike the enums in the other models, this one does not implement DefaultEnum, and its
	// getValor returns a String.
	public enum Identificador implements Serializable {

		Debito("D", "D - Débito"), Credito("C", "C - Crédito");

		private final String valor;
		private final String label;

		private Identificador(String valor, String label) {
			this.valor = valor;
			this.label = label;
		}

		public String getValor() {
			return valor;
		}

		public String getLabel() {
			return label;
		}

		@Override
		public String toString() {
			// Returns the letter code, so Credito prints as "C".
			return valor;
		}
	}
}
