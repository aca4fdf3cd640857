/*
 * Defines a persisted payment record for the monthly data set. It holds commitment, settlement and
 * payment numbers, a date, a value, a phase code and optional text fields, and links to a Credor
 * entity. Validation annotations and their Portuguese messages state the rules each field must
 * meet. Plain getters and setters are the only way the persisted fields are read or written.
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
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@Entity
@SicapKey (keys = "numeroEmpenho, numeroLiquidacao, numeroPagamento, data, valor, fase", relationship = "Credor")
public class Pagamento extends DefaultEntity implements Serializable {

	private static final long serialVersionUID = -7329352734136088509L;

	// Under Bean Validation rules @Size treats null as valid, so numeroEmpenho may be absent. When
	// a value is present it must be exactly 16 characters, so a 15- or 17-character value fails.
	@Size(max=16, min=16, message="O campo 'numeroEmpenho' deve conter exatamente 16 caracteres!")
	private String numeroEmpenho;
	
	@Size(min=16, max=16, message="O campo 'numeroLiquidacao' deve conter exatamente 16 caracteres!")
	private String numeroLiquidacao;
	
	@Size(min=16, max=16, message="O campo 'numeroPagamento' deve conter exatamente 16 caracteres!")
	private String numeroPagamento;
	
	@JayValNotNull(message = "O campo 'data' não pode ser nulo!")
	private Date data;
	
	// @DecimalMin 0.01 rejects zero and negative amounts: 0.00 fails and 0.01 passes. The column
	// stores two decimal places within 18 digits of precision.
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	@DecimalMin(message = "PG1 - o campo 'valor' deve ser maior que zero", value = "0.01")
	private BigDecimal valor;
	
	// fase stores the plain int code, not a Fase constant; the nested enum defines 1 for Emissao
	// and 2 for Anulacao.
	@JayValEnum
	@JayValNotNull
	private int fase;
	
	@Size(min=1,max=255, message="O campo 'historico' deve conter entre 1 e 255 caracteres!")
	private String historico;
	
	// The pattern's * also matches an empty string, and no @Size is declared, so codigoOperacao
	// has no length bound.
	@Pattern(regexp="^[0-9]*$",message="O Campo 'codigoOperacao' deve conter apenas números!")
	private String codigoOperacao;
	
	// The two constraints together require exactly 15 digits. A 15-character value that ends in a
	// letter fails the pattern.
	@Pattern(regexp="^[0-9]*$",message="O Campo 'numeroProcesso' deve conter apenas números!")
	@Size(min=15, max=15, message="O campo 'numeroProcesso' deve conter exatamente 15 caracteres!")
	private String numeroProcesso;

	// Because it is @Transient, idCredor is never stored. It is a public field with no accessors.
	@Transient
	@JayValNotNull(message="O Campo 'idCredor' não pode ser nulo!")
	public String idCredor;

	// The stored link to Credor is the idCredor join column.
	@ManyToOne
	@JoinColumn(name = "idCredor")
	 @JayValNotNull
	 (message="O Campo 'idCredor' não pode ser nulo!")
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
		Emissao(1, "1 - Emissão"),
		Anulacao(2, "2 - Anulação");

	    

		private final int valor;    
	    private final String label;
	    
	    private Fase(int valorOpcao, String labelOpcao){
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
	     * toString returns the numeric code, not the constant name, so Anulacao prints as "2".
	     */
	    @Override
	    public String toString(){
	        return Integer.toString(this.valor);
	    }
	}
}
