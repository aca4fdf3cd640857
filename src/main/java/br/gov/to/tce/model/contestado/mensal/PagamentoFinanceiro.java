/*
 * Maps one PagamentoFinanceiro row through JPA. A row holds three 16-character numbers, a
 * digits-only numeroRegistro and numeroDocumento, a date, a money value, and two int codes, fase
 * and tipoPagamento, whose values the nested Fase and TipoPagamento enums list. Two many-to-one
 * associations, FonteRecurso and ContaContabil, each have a public transient id string beside them
 * that JPA never persists. @SicapKey identifies a record by three numbers, the ContaContabil id
 * and fase, leaving data and valor out of the key.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.ContaContabil;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@Entity
@SicapKey(keys = "numeroEmpenho, numeroPagamento, numeroRegistro, contaContabil.idContaContabil, fase", relationship = { "FonteRecurso", "ContaContabil" })
public class PagamentoFinanceiro extends DefaultEntity implements Serializable {
	// Changing this value makes instances serialized under the old value fail to deserialize with
	// InvalidClassException.
	private static final long serialVersionUID = -7329352734136088509L;

	// Transient, so this id string lives only in memory next to the mapped fonteRecurso
	// association. Separate setters fill the two, and nothing here keeps them in step; the same
	// holds for idContaContabil and contaContabil.
	@Transient
	@JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
	public String idFonteRecurso;
	
	@ManyToOne
	@JoinColumn(name = "idFonteRecurso")
	@JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
	private FonteRecurso fonteRecurso;

	@Size(max = 16, min = 16, message = "O campo 'numeroEmpenho' deve conter exatamente 16 caracteres!")
	@JayValNotNull(message = "O Campo 'numeroEmpenho' não pode ser nulo!")
	private String numeroEmpenho;

	@Size(min = 16, max = 16, message = "O campo 'numeroLiquidacao' deve conter exatamente 16 caracteres!")
	@JayValNotNull
	private String numeroLiquidacao;

	@Size(min = 16, max = 16, message = "O campo 'numeroPagamento' deve conter exatamente 16 caracteres!")
	@JayValNotNull(message = "O Campo 'numeroPagamento' não pode ser nulo!")
	private String numeroPagamento;

	// The pattern ^[0-9]*$ accepts an empty string, so it is @Size min 1 that rejects "". For
	// example, "0012345" passes both rules, while "12-3" fails the pattern. Null passes both,
	// leaving numeroRegistro optional.
	@Pattern(regexp="^[0-9]*$", message="O Campo 'numeroRegistro' deve conter apenas números!")
	@Size(min = 1, max = 13, message = "O campo 'numeroRegistro' deve conter de 1 a 13 caracteres!")
	private String numeroRegistro;
	
	@JayValNotNull(message = "O campo 'data' não pode ser nulo!")
	private Date data;
	
	@Transient
	@JayValNotNull(message = "O Campo 'idContaContabil' não pode ser nulo!")
	public String idContaContabil;
	
	@ManyToOne
	@JoinColumn(name = "idContaContabil")
	@JayValNotNull(message = "O Campo 'idContaContabil' não pode ser nulo!")
	private ContaContabil contaContabil;	

	// Both int codes, fase and tipoPagamento, default to 0 when unset, a value no constant of Fase
	// or TipoPagamento carries.
	@JayValEnum
	@JayValNotNull
	private int fase;
	
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	@DecimalMin(message = "RC1 - O campo 'valor' deve ser maior que zero", value = "0.01") 
	private BigDecimal valor;
	
	// Same digits-only rule as numeroRegistro, with a 20-character ceiling; leading zeros survive
	// because the value stays a String.
	@Pattern(regexp="^[0-9]*$", message="O Campo 'numeroDocumento' deve conter apenas números!")
	@Size(min = 1, max = 20, message = "O campo 'numeroDocumento' deve conter de 1 a 20 caracteres!")
	private String numeroDocumento;

	@JayValEnum
	@JayValNotNull
	private int tipoPagamento;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getIdFonteRecurso() {
		return idFonteRecurso;
	}

	public void setIdFonteRecurso(String idFonteRecurso) {
		this.idFonteRecurso = idFonteRecurso;
	}

	public FonteRecurso getFonteRecurso() {
		return fonteRecurso;
	}

	public void setFonteRecurso(FonteRecurso fonteRecurso) {
		this.fonteRecurso = fonteRecurso;
	}

	public String getNumeroEmpenho() {
		return numeroEmpenho;
	}

	public void setNumeroEmpenho(String numeroEmpenho) {
		this.numeroEmpenho = numeroEmpenho;
	}

	public String getNumeroPagamento() {
		return numeroPagamento;
	}

	public void setNumeroPagamento(String numeroPagamento) {
		this.numeroPagamento = numeroPagamento;
	}

	public String getNumeroRegistro() {
		return numeroRegistro;
	}

	public void setNumeroRegistro(String numeroRegistro) {
		this.numeroRegistro = numeroRegistro;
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

	public String getNumeroLiquidacao() {
		return numeroLiquidacao;
	}

	public void setNumeroLiquidacao(String numeroLiquidacao) {
		this.numeroLiquidacao = numeroLiquidacao;
	}		
	
	public ContaContabil getContaContabil() {
		return contaContabil;
	}

	public void setContaContabil(ContaContabil contaContabil) {
		this.contaContabil = contaContabil;
	}

	public int getFase() {
		return fase;
	}

	public void setFase(int fase) {
		this.fase = fase;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public int getTipoPagamento() {
		return tipoPagamento;
	}

	public void setTipoPagamento(int tipoPagamento) {
		this.tipoPagamento = tipoPagamento;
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
			return Integer.toString(valor);
		}
	}

	public enum TipoPagamento implements DefaultEnum<TipoPagamento>, Serializable {

		/**
		 * The codes are 1, 2 and 99, so a tipoPagamento from 3 through 98 matches no constant, and
		 * the code cannot serve as an ordinal or an array index.
		 */
		ContrapartidaDeConvenios(1, "1 - Contrapartida de Convênios"), FOPAG(2, "2 - FOPAG"), DemaisPagamentos(99, "99 - DemaisPagamentos");

		private final int valor;
		private final String label;

		private TipoPagamento(int valor, String label) {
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
		 * Returns the numeric code as text, e.g. "99" for DemaisPagamentos.
		 */
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}
}
