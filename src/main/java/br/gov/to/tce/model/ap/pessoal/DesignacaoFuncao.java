/*
 * Maps rows of the DesignacaoFuncao table to a JPA entity that shares its primary key with one
 * Admissao and points to one Ato and one Cargo. The admission, act and position codes arrive as
 * transient strings. These strings are never written to the table but carry not-null rules, while
 * the linked entities are what JPA actually stores. The nested RecebeComissao enum holds the
 * numeric codes with display labels for the Integer commission flag.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.ap.relacional.Ato;
import br.gov.to.tce.model.ap.relacional.Cargo;

import java.io.Serializable;
import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "DesignacaoFuncao")
@SicapKey(keys = "admissao.matriculaServidor, ato.numeroAto", keysType = {"String", "String", "String"},
	relationship = { "Ato", "Cargo", "Admissao" },
	select = "Admissao.matriculaServidor, Admissao.Ato.numeroAtoAdmissao, Admissao.Cargo.codigoCargoAdmissao, Ato.numeroAto, "
			+ "Cargo.codigoCargo, dbo.dateXML(DesignacaoFuncao.dataInicio) as dataInicio, recebeComissao")
public class DesignacaoFuncao extends DefaultEntity implements Serializable {
	
	private static final long serialVersionUID = -7329352734136088509L;
	
	// Identificador
	@Id
	private BigInteger id;

	// @Transient keeps this value out of JPA reads and writes, so it is only an in-memory key
	// part; the not-null rule with its message still applies to it.
	@Transient
	@JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAtoAdmissao' não pode ser nulo!")
	public String numeroAtoAdmissao;
	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargoAdmissao' não pode ser nulo!")
	public String codigoCargoAdmissao;
	// @MapsId derives this entity's id from the linked Admissao's id through column id. An
	// Admissao with an id has to be set before persisting. Its @SicapKey names the three transient
	// fields above as the parts that identify the admission.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(keys = "matriculaServidor, numeroAtoAdmissao, codigoCargoAdmissao", keysType = { "String", "String", "String" })
	private Admissao admissao;

	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;
	// Cascade MERGE means merging a DesignacaoFuncao also merges the referenced Ato; persist and
	// remove are not cascaded.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "numeroAto")
	private Ato ato;
	
	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargo;
	// Joined on column idCargo, with the same MERGE-only cascade as the Ato link.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idCargo")
	private Cargo cargo;
	
	@JayValNotNull(message = "O Campo 'dataInicio' não pode ser nulo!")
	private Date dataInicio;
	
	// Kept as a plain Integer rather than the enum type; RecebeComissao below defines 1 for Sim
	// and 0 for Nao.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'recebeComissao' não pode ser nulo!")
	private Integer recebeComissao;
	
	public DesignacaoFuncao() {
	}
	
	// Builds an instance holding only its key, setting it through the overriding setId.
	public DesignacaoFuncao(BigInteger id) {
		this.setId(id);
	}
	
	
	public BigInteger getId() {
		return id;
	}

	@Override
	public void setId(BigInteger id) {
		this.id = id;
	}
	
	public String getMatriculaServidor() {
		return matriculaServidor;
	}

	public void setMatriculaServidor(String matriculaServidor) {
		this.matriculaServidor = matriculaServidor;
	}
	
	public String getNumeroAtoAdmissao() {
		return numeroAtoAdmissao;
	}
	
	public void setNumeroAtoAdmissao(String numeroAtoAdmissao) {
		this.numeroAtoAdmissao = numeroAtoAdmissao;
	}
	
	public String getCodigoCargoAdmissao() {
		return codigoCargoAdmissao;
	}
	
	public void setCodigoCargoAdmissao(String codigoCargoAdmissao) {
		this.codigoCargoAdmissao = codigoCargoAdmissao;
	}

	public Admissao getAdmissao() {
		return admissao;
	}

	public void setAdmissao(Admissao admissao) {
		this.admissao = admissao;
	}
	
	public String getNumeroAto() {
		return numeroAto;
	}
	
	public void setNumeroAto(String numeroAto) {
		this.numeroAto = numeroAto;
	}

	public Ato getAto() {
		return ato;
	}

	public void setAto(Ato ato) {
		this.ato = ato;
	}
	
	public String getCodigoCargo() {
		return codigoCargo;
	}
	
	public void setCodigoCargo(String codigoCargo) {
		this.codigoCargo = codigoCargo;
	}

	public Cargo getCargo() {
		return cargo;
	}

	public void setCargo(Cargo cargo) {
		this.cargo = cargo;
	}
	
	public Date getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(Date dataInicio) {
		this.dataInicio = dataInicio;
	}
	
	public Integer getRecebeComissao() {
		return recebeComissao;
	}

	public void setRecebeComissao(Integer recebeComissao) {
		this.recebeComissao = recebeComissao;
	}

	// Each constant pairs a numeric valor with a display label. toString returns only the code, so
	// Sim prints as "1" rather than "1 - Sim".
	public enum RecebeComissao implements DefaultEnum<RecebeComissao>, Serializable {	
		Sim(1, "1 - Sim"), 
		Nao(0, "0 - Não")
		;		
		
		private final Integer valor;
		private final String label;
		
		RecebeComissao(final Integer valorOpcao, final String labelOpcao) {
			valor = valorOpcao;
			label = labelOpcao;
		}
		
		public Integer getValor() { return valor; }
		public String getLabel() {	return label; }
		@Override public String toString() { return Integer.toString(valor); }
	}
	
}
