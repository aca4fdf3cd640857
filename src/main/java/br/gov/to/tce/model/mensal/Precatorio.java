/*
 * Defines a persisted record of court-ordered debt. It stores a type code, an origin code, a
 * process number, a date and four monetary balances. The tipo and origem fields keep int codes,
 * and their meanings are listed in the nested Tipo and Origem enums. Unlike the payment entities,
 * this record declares no entity relationships, and only tipo and origem are named as keys.
 */
package br.gov.to.tce.model.mensal;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * Only tipo and origem are named as keys, and no relationship is declared, so two records with the
 * same type and origin share those key fields.
 */
@Entity
@SicapKey (keys = "tipo,origem")
public class Precatorio extends DefaultEntity implements Serializable{

	private static final long serialVersionUID = -2628146630390816711L;
	// tipo holds the int code 1, 2 or 3 as defined in Tipo; the field itself declares no range.
	@JayValEnum
	@JayValNotNull
	private int tipo;
	
	@JayValEnum
	@JayValNotNull
	private int origem;
	
	// numeroProcesso must be 1 to 11 digits. A 12-digit value fails @Size, and null passes both
	// checks.
	@Pattern(regexp="^[0-9]*$",message="O Campo 'numeroProcesso' deve conter apenas numeros")
	@Size(min=1, max=11, message="O campo 'numeroProcesso' deve conter de 1 a 11 caracteres!")
	private String numeroProcesso;
	
	@JayValNotNull(message = "O campo 'data' não pode ser nulo!")
	private Date data;
	
	// No minimum is declared on this or the other balance fields, so zero and negative amounts
	// pass the annotations shown here.
	@JayValNotNull(message = "O campo 'saldoInicial' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal saldoInicial;
	
	@JayValNotNull(message = "O campo 'valorReconhecido' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal valorReconhecido;
	
	@JayValNotNull(message = "O campo 'valorPago' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal valorPago;
	
	// The field is named saldoAtual, and its getter and setter use that name.
	@JayValNotNull(message = "O campo 'saldoAnual' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal saldoAtual;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public int getOrigem() {
		return origem;
	}

	public void setOrigem(int origem) {
		this.origem = origem;
	}

	public String getNumeroProcesso() {
		return numeroProcesso;
	}

	public void setNumeroProcesso(String numeroProcesso) {
		this.numeroProcesso = numeroProcesso;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public BigDecimal getSaldoInicial() {
		return saldoInicial;
	}

	public void setSaldoInicial(BigDecimal saldoInicial) {
		this.saldoInicial = saldoInicial;
	}

	public BigDecimal getValorReconhecido() {
		return valorReconhecido;
	}

	public void setValorReconhecido(BigDecimal valorReconhecido) {
		this.valorReconhecido = valorReconhecido;
	}

	public BigDecimal getValorPago() {
		return valorPago;
	}

	public void setValorPago(BigDecimal valorPago) {
		this.valorPago = valorPago;
	}

	public BigDecimal getSaldoAtual() {
		return saldoAtual;
	}

	public void setSaldoAtual(BigDecimal saldoAtual) {
		this.saldoAtual = saldoAtual;
	}
	

	// Tipo has codes 1 to 3, which follow the ordinals plus one. Stored values are still matched
	// by code through getValor.
	public enum Tipo implements DefaultEnum<Tipo>, Serializable {
		opcao1(1,"1 - Precatórios anteriores a 05/05/2000 (inclusive) - Vencidos e não Pagos"),
		opcao2(2,"2 - Precatórios Posteriores a 05/05/2000 (inclusive) - Vencidos e não Pagos;"),
		opcao3(3,"3 ? Requisição de Pequeno Valor - RPV");

		private final int valor;    
		private final String label;

		private Tipo(int valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		public Integer getValor(){
			return this.valor;
		}

		public String getLabel(){
			return this.label;
		}

		/**
		 * toString returns the code, so opcao3 prints as "3" and not as its constant name.
		 */
		@Override
		public String toString(){
			return Integer.toString(this.valor);
		}
	}
	
	// Origem has codes 1 to 3, one for each court branch named in the constants.
	public enum Origem implements DefaultEnum<Origem>, Serializable {
		JusticaEstadual(1,"1 ? Justiça Estadual"),
		JusticaTrabalhista(2,"2 ? Justiça Trabalhista"),
		JusticaFederal(3,"3 ? Justiça Federal");

		private final int valor;    
		private final String label;

		private Origem(int valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		public Integer getValor(){
			return this.valor;
		}

		public String getLabel(){
			return this.label;
		}

		/**
		 * This toString also returns the code: JusticaFederal prints as "3".
		 */
		@Override
		public String toString(){
			return Integer.toString(this.valor);
		}
	}
	
	
}
