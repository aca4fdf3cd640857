/*
 * Maps a FolhaItem row holding a code, a description and three flags, each coded 1 (Sim) or 0
 * (Não). It links many-to-one to a FolhaItemESocial row through the idFolhaItemESocial column. The
 * eSocial code arrives in a transient string and is not stored. The persisted link is the
 * folhaItemESocial reference, which the SicapKey select reads back as
 * FolhaItemESocial.codigoFolhaItemESocial.
 */
package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * Declares no constructor, so Java supplies the implicit public no-argument one that JPA needs.
 */
@Entity
@Table(name = "FolhaItem")
@SicapKey(
		keys = "codigoFolhaItem",
		keysType = "String",
		relationship = "FolhaItemESocial",
		select = "FolhaItemESocial.codigoFolhaItemESocial, codigoFolhaItem, descricao, incidePrevidenciaGeral, incidePrevidenciaRPPS, incideIRRF")

public class FolhaItem extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;
	
    /**
     * Public, unlike the other fields, so it can be set directly as well as through its setter. As
     * a transient field it never reaches a column.
     */
    @Transient
	@JayValNotNull(message = "O Campo 'codigoFolhaItemESocial' não pode ser nulo!")
	public String codigoFolhaItemESocial;
	
	/**
	 * Only MERGE cascades, so merging a FolhaItem merges its FolhaItemESocial, while persisting it
	 * does not persist that row.
	 */
	@ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idFolhaItemESocial")
	private FolhaItemESocial folhaItemESocial;
	
	
	/**
	 * The optional digit groups in the pattern add no length limit: they only require at least one
	 * digit after any whitespace. Size is what caps the value, so "0001" passes and "12345" fails
	 * on size.
	 */
	@Size(min = 1,max = 4,message = "O Campo 'codigoFolhaItem' deve conter de 1 a 4 caracteres!")
	@Column(length = 4)
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'codigoFolhaItem' deve conter apenas números!")
	@JayValNotNull(message = "O Campo 'codigoFolhaItem' não pode ser nulo!")
	private String codigoFolhaItem;
	
	/**
	 * The validated maximum of 150 equals the column length, so a valid description always fits.
	 */
	@Size(min = 1,max = 150,message = "O Campo 'descricao' deve conter de 1 a 150 caracteres!")
	@Column(length = 150)
	@JayValNotNull(message = "O Campo 'descricao' não pode ser nulo!")
	private String descricao;
	
	/**
	 * A value of 0 is a valid code (Não), so only null counts as missing here.
	 */
	@JayValEnum
	@JayValNotNull(message = "O Campo 'incidePrevidenciaGeral' não pode ser nulo!")
	private Integer incidePrevidenciaGeral;
	
	@JayValEnum
	@JayValNotNull(message = "O Campo 'incidePrevidenciaRPPS' não pode ser nulo!")
	private Integer incidePrevidenciaRPPS;
	
	@JayValEnum
	@JayValNotNull(message = "O Campo 'incideIRRF' não pode ser nulo!")
	private Integer incideIRRF;


	public String getCodigoFolhaItemESocial() {
		return codigoFolhaItemESocial;
	}

	public void setCodigoFolhaItemESocial(String codigoFolhaItemESocial) {
		this.codigoFolhaItemESocial = codigoFolhaItemESocial;
	}

	public FolhaItemESocial getFolhaItemESocial() {
		return folhaItemESocial;
	}

	public void setFolhaItemESocial(FolhaItemESocial folhaItemESocial) {
		this.folhaItemESocial = folhaItemESocial;
	}

	public String getCodigoFolhaItem() {
		return codigoFolhaItem;
	}

	public void setCodigoFolhaItem(String codigoFolhaItem) {
		this.codigoFolhaItem = codigoFolhaItem;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Integer getIncidePrevidenciaGeral() {
		return incidePrevidenciaGeral;
	}

	public void setIncidePrevidenciaGeral(Integer incidePrevidenciaGeral) {
		this.incidePrevidenciaGeral = incidePrevidenciaGeral;
	}

	public Integer getIncidePrevidenciaRPPS() {
		return incidePrevidenciaRPPS;
	}

	public void setIncidePrevidenciaRPPS(Integer incidePrevidenciaRPPS) {
		this.incidePrevidenciaRPPS = incidePrevidenciaRPPS;
	}

	public Integer getIncideIRRF() {
		return incideIRRF;
	}

	public void setIncideIRRF(Integer incideIRRF) {
		this.incideIRRF = incideIRRF;
	}
	
	/**
	 * Sim is declared first with code 1, so ordinal and code are reversed: Sim has ordinal 0 and
	 * code 1, and Nao has ordinal 1 and code 0.
	 */
	public enum IncidePrevidenciaGeral implements DefaultEnum<IncidePrevidenciaGeral>, Serializable {
		
		
		Sim(1, "1 - Sim"),
		Nao(0, "0 - Não");
		
		private final Integer valor;
		private final String label;
		
		private IncidePrevidenciaGeral(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}
		
		public Integer getValor() {
			return valor;
		}
		
		public String getLabel() {
			return label;
		}
		
		/**
		 * Returns "1" for Sim and "0" for Nao, matching the stored Integer.
		 */
		@Override
    	public String toString() {
    		return Integer.toString(this.valor);
    	}
		
	}
	
	/**
	 * Same layout and codes as IncidePrevidenciaGeral, with code and ordinal reversed.
	 */
	public enum IncidePrevidenciaRPPS implements DefaultEnum<IncidePrevidenciaRPPS>, Serializable {
		
		
		Sim(1, "1 - Sim"),
		Nao(0, "0 - Não");
		
		private final Integer valor;
		private final String label;
		
		private IncidePrevidenciaRPPS(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}
		
		public Integer getValor() {
			return valor;
		}
		
		public String getLabel() {
			return label;
		}
		
		@Override
    	public String toString() {
    		return Integer.toString(this.valor);
    	}
		
	}
	
	/**
	 * Same 1/0 coding, again with Sim at ordinal 0.
	 */
	public enum IncideIRRF implements DefaultEnum<IncideIRRF>, Serializable {
		
		
		Sim(1, "1 - Sim"),
		Nao(0, "0 - Não");
		
		private final Integer valor;
		private final String label;
		
		private IncideIRRF(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}
		
		public Integer getValor() {
			return valor;
		}
		
		public String getLabel() {
			return label;
		}
		
		@Override
    	public String toString() {
    		return Integer.toString(this.valor);
    	}
		
	}

	

}
