/*
 * Maps a row of the Aproveitamento table to an Admissao, an Ato, a Cargo and a date. Two cargo
 * codes coexist. codigoCargoAdmissao is one of the three transient strings keying the Admissao
 * relation, while codigoCargo goes with the Cargo linked through idCargo. The class-level
 * @SicapKey keys on the admission's matriculaServidor, the act number and that second cargo code.
 * Its select reads both cargo codes back, along with the date wrapped in dbo.dateXML.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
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
@Table(name = "Aproveitamento")
@SicapKey(keys = "admissao.matriculaServidor, ato.numeroAto, cargo.codigoCargo", keysType = { "String", "String", "String" },
	relationship = { "Ato", "Cargo", "Admissao" }, 
	select = "Admissao.matriculaServidor, Admissao.Ato.numeroAtoAdmissao, Admissao.Cargo.codigoCargoAdmissao, Ato.numeroAto, Cargo.codigoCargo, "
			+ "dbo.dateXML(Aproveitamento.dataAproveitamento) as dataAproveitamento")
public class Aproveitamento extends DefaultEntity implements Serializable {

	private static final long serialVersionUID = -7329352734136088509L;
	
	// Not generated. It is filled from the Admissao through @MapsId, or by the id constructor or
	// setId.
	@Id
	private BigInteger id;
	
	// The transient key strings are never persisted. Each carries @JayValNotNull, so code must set
	// each one explicitly, since JPA leaves them null after a load.
	@Transient
	@JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;
	
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAtoAdmissao' não pode ser nulo!")
	public String numeroAtoAdmissao;

	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargoAdmissao' não pode ser nulo!")
	public String codigoCargoAdmissao;
	
	// Shares the Admissao's primary key through @MapsId, so there is at most one row per Admissao.
	// Its @SicapKey names the three admission strings above.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(keys = "matriculaServidor, numeroAtoAdmissao, codigoCargoAdmissao", keysType = { "String", "String", "String" })
	private Admissao admissao;

	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;
	
	// Unlike the act links in Aposentadoria, ato and cargo carry no field-level @SicapKey.
	// numeroAto and codigoCargo appear only in the class-level key list. Merging this entity also
	// merges the Ato.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	private Ato ato;


	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargo;

	// Only MERGE cascades to the Cargo; persist and remove do not.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idCargo")
	private Cargo cargo;

	@JayValNotNull(message = "O Campo 'dataAproveitamento' não pode ser nulo!")
	private Date dataAproveitamento;

	
	public Aproveitamento() {
	}

	// Sets only the id, through the overridden setId. Every other field stays null.
	public Aproveitamento(BigInteger id) {
		setId(id);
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

	public Date getDataAproveitamento() {
		return dataAproveitamento;
	}

	public void setDataAproveitamento(Date dataAproveitamento) {
		this.dataAproveitamento = dataAproveitamento;
	}
}
