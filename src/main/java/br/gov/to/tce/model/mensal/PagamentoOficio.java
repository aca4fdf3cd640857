/*
 * Persists a payment tied to a Credor, keyed by payment number, date, value and phase, with Credor
 * named as the related entity. The creditor appears twice. idCredor is transient text, while
 * credor is the ManyToOne association stored in the idCredor column. Both carry not-null checks.
 * The nested Fase enum defines codes 1 and 2 for the int field fase.
 */
package br.gov.to.tce.model.mensal;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.Credor;
import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;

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

/**
 * The SicapKey names must match the field names numeroPagamento, data, valor and fase, so renaming
 * any of these fields means editing the key list too.
 */
@Entity
@SicapKey (keys = "numeroPagamento, data, valor, fase", relationship = "Credor")
public class PagamentoOficio extends DefaultEntity implements Serializable {

	private static final long serialVersionUID = -7329352734136088509L;
	
	// Exactly 16 characters; null passes @Size.
	@Size(min=16, max=16, message="O campo 'numeroPagamento' deve conter exatamente 16 caracteres!")
	private String numeroPagamento;
	
	// A date-only value that forms part of the key; the not-null check keeps that key part from
	// being empty.
	@JayValNotNull(message = "O campo 'data' não pode ser nulo!")
	private Date data;
	
	// Stored with 2 decimals and at most 16 integer digits, for example 1234.50.
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal valor;
	
	// A primitive that defaults to 0, which is not a Fase code (1 or 2).
	@JayValEnum
	@JayValNotNull
	private int fase;
	
	// 1 to 255 characters, so an empty string fails and null passes.
	@Size(min=1,max=255, message="O campo 'historico' deve conter entre 1 e 255 caracteres!")
	private String historico;
	
	// Digits only, with no length bound; the pattern also accepts an empty string, and null
	// passes.
	@Pattern(regexp="^[0-9]*$",message="O Campo 'codigoOperacao' deve conter apenas números!")
	private String codigoOperacao;
	
	// The pattern plus the size rule require exactly 15 digits. An empty string fails on size.
	@Pattern(regexp="^[0-9]*$",message="O Campo 'numeroProcesso' deve conter apenas números!")
	@Size(min=15, max=15, message="O campo 'numeroProcesso' deve conter exatamente 15 caracteres!")
	private String numeroProcesso;

	// Not persisted. It holds the credor id as text next to the mapped credor association.
	@Transient
	@JayValNotNull(message="O Campo 'idCredor' não pode ser nulo!")
	public String idCredor;

	// No code in this class copies a value between the transient idCredor and this association, so
	// each must be set on its own.
	@ManyToOne
	@JoinColumn(name = "idCredor")
	 @JayValNotNull
	 (message="O Campo 'idCredor' não pode ser nulo!")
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

	// Accepts any int without comparing it with the Fase codes, so a value such as 3 is stored as
	// given.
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

	// Replaces only the association; the transient idCredor keeps whatever text it held.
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

	// Ordinals 0 and 1 differ from codes 1 and 2, so convert between the enum and fase with
	// getValor, not ordinal().
	public enum Fase implements DefaultEnum<Fase>, Serializable {
		Emissao(1, "1 - Emissão"),
		Anulacao(2, "2 - Anulação");

		private final int valor;    
	    private final String label;
	    
	    private Fase(int valorOpcao, String labelOpcao){
	        this.valor = valorOpcao;
	        this.label = labelOpcao;
	    }
	    
	    /**
	     * Returns the int code boxed as an Integer.
	     */
	    public Integer getValor(){
	        return this.valor;
	    }
	    
	    public String getLabel(){
	        return this.label;
	    }
	    
	    /**
	     * Gives the numeric code, for example "1" for Emissao.
	     */
	    @Override
	    public String toString(){
	        return Integer.toString(this.valor);
	    }
	}
}
