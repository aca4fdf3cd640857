/*
 * Defines a persisted financial payment record. It ties commitment, settlement and payment numbers
 * to a funding source (FonteRecurso) and an accounting account (ContaContabil). Each relation
 * appears twice: once as a transient String id with public accessors, and once as a persisted
 * ManyToOne entity reference. The phase and payment type are kept as int codes whose meanings are
 * listed in the nested Fase and TipoPagamento enums. Validation annotations constrain lengths,
 * digit-only formats and the minimum value.
 */
package br.gov.to.tce.model.mensal;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.ContaContabil;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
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

/**
 * The key string mixes plain fields with the dotted path contaContabil.idContaContabil, which
 * reaches into the related entity. Two relationships are listed, so renaming the field or either
 * entity's id means editing this string.
 */
@Entity
@SicapKey (keys = "numeroEmpenho, numeroPagamento, numeroRegistro, contaContabil.idContaContabil, fase", relationship = {"FonteRecurso", "ContaContabil"})
public class PagamentoFinanceiro extends DefaultEntity implements Serializable {
	
	private static final long serialVersionUID = -7329352734136088509L;
	
	// idFonteRecurso is transient and public, and it also has a getter and setter. It is never
	// written to the table.
	@Transient
	@JayValNotNull(message="O Campo 'idFonteRecurso' não pode ser nulo!")
	public String idFonteRecurso;

	// Only this reference is persisted, through the idFonteRecurso join column.
	@ManyToOne
	@JoinColumn(name = "idFonteRecurso")
	@JayValNotNull(message="O Campo 'idFonteRecurso' não pode ser nulo!")
	private FonteRecurso fonteRecurso;
	
	// As with the other @Size fields, null passes this check and any present value must be exactly
	// 16 characters.
	@Size(min=16, max=16, message="O campo 'numeroEmpenho' deve conter exatamente 16 caracteres!")
	private String numeroEmpenho;
	
	@Size(min=16, max=16, message="O campo 'numeroLiquidacao' deve conter exatamente 16 caracteres!")
	private String numeroLiquidacao;
	
	@Size(min=16, max=16, message="O campo 'numeroPagamento' deve conter exatamente 16 caracteres!")
	private String numeroPagamento;
	
	// These constraints require 1 to 13 digits. An empty string matches the pattern but fails
	// min=1, and a null value passes both.
	@Pattern(regexp="^[0-9]*$",message="O Campo 'numeroRegistro' deve conter apenas números!")
	@Size(min=1, max=13, message="O campo 'numeroRegistro' deve conter de 1 a 13 caracteres!")
	private String numeroRegistro;
	
	@JayValNotNull(message = "O campo 'data' não pode ser nulo!")
	private Date data;
	
	// idContaContabil is transient, so only the contaContabil reference below is stored.
	@Transient
	@JayValNotNull(message="O Campo 'idContaContabil' não pode ser nulo!")
	public String idContaContabil;
	
	@ManyToOne
	@JoinColumn(name="idContaContabil")
	@JayValNotNull(message="O Campo 'idContaContabil' não pode ser nulo!")
	private ContaContabil contaContabil;
	
	@JayValEnum
	@JayValNotNull
	private int fase;
	
	// Any amount below 0.01 fails, including zero. Values are stored with two decimal places
	// within 18 digits.
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	@DecimalMin( message = "RC1 - O campo 'valor' deve ser maior que zero", value="0.01")
	private BigDecimal valor;
	
	// numeroDocumento must be 1 to 20 digits, so a value such as "12-3" fails the pattern.
	@Pattern(regexp="^[0-9]*$",message="O Campo 'numeroDocumento' deve conter apenas números!")
	@Size(min=1, max=20, message="O campo 'numeroDocumento' deve conter de 1 a 20 caracteres!")
	private String numeroDocumento;
	
	// tipoPagamento holds the int code, not an enum constant. The valid codes are those defined in
	// TipoPagamento below.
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
	  
	public ContaContabil getContaContabil(){
		return contaContabil;
	}

	public void setContaContabil(ContaContabil contaContabil){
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

	// Fase is a separate type from Pagamento.Fase even though the codes are the same, so a
	// constant of one cannot be passed where the other is expected.
	public enum Fase implements DefaultEnum<Fase>, Serializable {
		Emissao(1, "1 - Emissão"),
		Anulacao(2, "2 - Anulação");

		private final int valor;    
	    private final String label;
	    
	    private Fase(int valorOpcao, String labelOpcao) {
	        this.valor = valorOpcao;
	        this.label = labelOpcao;
	    }
	    
	    public Integer getValor(){
	        return this.valor;
	    }
	    
	    public String getLabel(){
	        return this.label;
	    }
	    
	    @Override
	    public String toString(){
	        return Integer.toString(this.valor);
	    }
	}
	
	// The codes are not contiguous. DemaisPagamentos has ordinal 2 but code 99, so converting
	// between a stored int and a constant has to go through getValor, not ordinal().
	public enum TipoPagamento implements DefaultEnum<TipoPagamento>, Serializable {
		ContrapartidaDeConvenios(1, "1 - Contrapartida de Convênios"),
		FOPAG(2,"2 - FOPAG"),
		DemaisPagamentos(99, "99 - DemaisPagamentos");

		private final int valor;    
		private final String label;

		private TipoPagamento(int valorOpcao, String labelOpcao) {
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
		     * toString returns the code, so FOPAG prints as "2" and DemaisPagamentos as "99".
		     */
		    @Override
		    public String toString(){
		        return Integer.toString(this.valor);
		    }
		}
}
