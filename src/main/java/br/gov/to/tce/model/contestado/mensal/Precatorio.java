/*
 * Maps one Precatorio row through JPA. A row holds a tipo code and an origem code, an optional
 * numeroProcesso and date, and five money amounts, each with precision 18 and scale 2. @SicapKey
 * identifies a record by tipo and origem alone, with no amount or date in the key. The nested Tipo
 * and Origem enums list codes 1 to 3 each.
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
import javax.validation.constraints.Size;

@Entity
@SicapKey(keys = "tipo,origem")
public class Precatorio extends DefaultEntity implements Serializable {
	private static final long serialVersionUID = -2628146630390816711L;
	
	/**
	 * tipo and origem are boxed Integer fields, so they stay null until set. Their setters take
	 * int, though, so neither can be set back to null through them.
	 */
	@JayValEnum
	@JayValNotNull
	private Integer tipo;
	
	/**
	 * Unlike tipo, origem has no not-null annotation, so a null origem passes these rules.
	 */
	@JayValEnum
	private Integer origem;
	
	@Size(min = 1, max = 25, message = "O campo 'numeroProcesso' deve conter de 1 a 25 caracteres!")
	private String numeroProcesso;
	
	/**
	 * data carries no validation annotation and may stay null.
	 */
	private Date data;	
	
	/**
	 * All five amounts are BigDecimal with two decimal places in the column. For example, 1234.5
	 * is stored as 1234.50, and up to 16 digits may precede the point. None has a minimum, so zero
	 * and negative values pass.
	 */
	@JayValNotNull(message = "O campo 'saldoInicial' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal saldoInicial;
	
	@JayValNotNull(message = "O campo 'valorReconhecido' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal valorReconhecido;
	
	@JayValNotNull(message = "O campo 'valorPago' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal valorPago;
	
	@JayValNotNull(message = "O campo 'saldoAtual' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal saldoAtual;	
	
	@JayValNotNull(message = "O campo 'saldoAnual' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal cancelamento;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public Integer getOrigem() {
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

	public BigDecimal getValorPago() {
		return valorPago;
	}

	public void setValorPago(BigDecimal valorPago) {
		this.valorPago = valorPago;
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

	public BigDecimal getSaldoAtual() {
		return saldoAtual;
	}

	public void setSaldoAtual(BigDecimal saldoAtual) {
		this.saldoAtual = saldoAtual;
	}

	public BigDecimal getCancelamento() {
		return cancelamento;
	}

	public void setCancelamento(BigDecimal cancelamento) {
		this.cancelamento = cancelamento;
	}

	/**
	 * getValor returns the int code, getLabel the description and toString the bare code, the same
	 * three views the other enums in this package give.
	 */
	public enum Tipo implements DefaultEnum<Tipo>, Serializable {
		opcao1(1, "1 - Precatórios anteriores a 05/05/2000 (inclusive) - Vencidos e não Pagos"),
		opcao2(2, "2 - Precatórios Posteriores a 05/05/2000 (inclusive) - Vencidos e não Pagos;"),
		opcao3(3, "3 ? Requisição de Pequeno Valor - RPV");
		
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

		/**
		 * Returns e.g. "3" for opcao3, the code rather than the constant name.
		 */
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}
	
	public enum Origem implements DefaultEnum<Origem>, Serializable {
		JusticaEstadual(1, "1 ? Justiça Estadual"), 
		JusticaTrabalhista(2, "2 ? Justiça Trabalhista"), 
		JusticaFederal(3, "3 ? Justiça Federal");
		
		private final int valor;
		private final String label;

		private Origem(int valor, String label) {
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
		 * Returns the code as text, e.g. "2" for JusticaTrabalhista.
		 */
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}
}
