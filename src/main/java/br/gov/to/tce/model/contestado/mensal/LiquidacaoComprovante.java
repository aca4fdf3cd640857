/*
 * Describes one fiscal document that backs a liquidation. The document is matched to its
 * liquidation through the commitment and liquidation numbers, which it repeats as plain
 * 16-character strings rather than through a JPA relation. Its key combines those two numbers with
 * the document type and number, so one liquidation can carry several documents.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Size;

/**
 * Documento fiscal que comprova uma liquidacao (nota fiscal, recibo...), ligado a ela pelo
 * numeroEmpenho e numeroLiquidacao.
 */
@Entity
@SicapKey(keys = "numeroEmpenho, numeroLiquidacao, tipoComprovante, numeroComprovante")
public class LiquidacaoComprovante extends DefaultEntity implements Serializable {
	private static final long serialVersionUID = 5215744880148063314L;

	/**
	 * Both numbers must be exactly 16 characters, the same lengths the liquidation model requires.
	 */
	@Size(min = 16, max = 16, message = "O campo 'numeroEmpenho' deve conter exatamente 16 caracteres!")
	@JayValNotNull(message = "O campo 'numeroEmpenho' não pode ser nulo!")
	private String numeroEmpenho;

	@Size(min = 16, max = 16, message = "O campo 'numeroLiquidacao' deve conter exatamente 16 caracteres!")
	@JayValNotNull(message = "O campo 'numeroLiquidacao' não pode ser nulo!")
	private String numeroLiquidacao;

	/**
	 * A boxed Integer, so an absent value stays null and the not-null check catches it. No enum
	 * annotation limits which codes are accepted.
	 */
	@JayValNotNull(message = "O campo 'tipoComprovante' não pode ser nulo!")
	private Integer tipoComprovante;

	@Size(min = 1, max = 30, message = "O campo 'numeroComprovante' deve conter de 1 a 30 caracteres!")
	@JayValNotNull(message = "O campo 'numeroComprovante' não pode ser nulo!")
	private String numeroComprovante;

	@JayValNotNull(message = "O campo 'dataComprovante' não pode ser nulo!")
	private Date dataComprovante;

	/**
	 * The 0.01 minimum rejects 0.00 and negatives. Scale 2 on precision 18 leaves 16 integer
	 * digits.
	 */
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	@DecimalMin(message = "O campo 'valor' deve ser maior que zero", value = "0.01")
	private BigDecimal valor;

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

	public Integer getTipoComprovante() {
		return tipoComprovante;
	}

	public void setTipoComprovante(Integer tipoComprovante) {
		this.tipoComprovante = tipoComprovante;
	}

	public String getNumeroComprovante() {
		return numeroComprovante;
	}

	public void setNumeroComprovante(String numeroComprovante) {
		this.numeroComprovante = numeroComprovante;
	}

	public Date getDataComprovante() {
		return dataComprovante;
	}

	public void setDataComprovante(Date dataComprovante) {
		this.dataComprovante = dataComprovante;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
