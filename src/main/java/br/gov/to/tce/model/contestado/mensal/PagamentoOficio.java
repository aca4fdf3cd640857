/*
 * Maps one PagamentoOficio row through JPA, which @SicapKey identifies by numeroPagamento, data,
 * valor and fase plus the Credor relationship. Compared with Pagamento, it drops the other two
 * 16-character numbers and adds a digits-only codigoOperacao. It keeps the same public transient
 * idCredor beside the mapped credor association. The nested Fase enum lists phase codes 1 and 2.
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
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@Entity
@SicapKey(keys = "numeroPagamento, data, valor, fase", relationship = { "Credor" })
public class PagamentoOficio extends DefaultEntity implements Serializable {
	private static final long serialVersionUID = -7329352734136088509L;
	
	// Only @Size guards this field, and @Size lets null through, so numeroPagamento may be absent
	// even though it is a key field. When present, it must be exactly 16 characters.
	@Size(min = 16, max = 16, message = "O campo 'numeroPagamento' deve conter exatamente 16 caracteres!")
	private String numeroPagamento;
	
	@JayValNotNull(message = "O campo 'data' não pode ser nulo!")
	private Date data;
	
	// No minimum annotation applies here, so zero and negative amounts pass these rules; only null
	// is rejected.
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal valor;
	
	@JayValEnum
	@JayValNotNull
	private int fase;
	
	// The column length of 2000 matches the @Size maximum, so every value that passes validation
	// fits the column.
	@Size(min = 1, max = 2000, message = "O campo 'historico' deve conter entre 1 e 2000 caracteres!")
	@Column(length = 2000)
	private String historico;
	
	// With no @Size on this field, both "" and null pass, since "" matches ^[0-9]*$.
	@Pattern(regexp="^[0-9]*$", message="O Campo 'codigoOperacao' deve conter apenas números!")
	private String codigoOperacao;
	
	@Size(min = 1, max = 25, message = "O campo 'numeroProcesso' deve conter de 1 a 25 caracteres!")
	private String numeroProcesso;
	
	// JPA skips this transient string; credor below is what gets persisted, through column
	// idCredor.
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

	public String getCodigoOperacao() {
		return codigoOperacao;
	}

	public void setCodigoOperacao(String codigoOperacao) {
		this.codigoOperacao = codigoOperacao;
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
		 * Gives the code as text, e.g. "1" for Emissao.
		 */
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}
}
