/*
 * Maps a readaptation record to the Readaptacao table, sharing its primary key with an Admissao
 * and linking to both an Ato through idAto and a Cargo through idCargo. Two position codes travel
 * as transient strings: codigoCargoAdmissao belongs to the admission key, while codigoCargo
 * identifies the new Cargo and is part of the class @SicapKey. JPA never writes the transient
 * strings; the stored state is the id, the Ato and Cargo links and dataInicio.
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

/**
 * The persistent class for the "Readaptacao" database table.
 * 
 */
@Entity
@Table(name = "Readaptacao")
@SicapKey(
	keys = "admissao.matriculaServidor, ato.numeroAto, cargo.codigoCargo", 
	keysType = { "String", "String", "String" },
	relationship = { "Ato", "Cargo", "Admissao" },
	select = "Admissao.matriculaServidor, Admissao.Ato.numeroAtoAdmissao, Admissao.Cargo.codigoCargoAdmissao, Ato.numeroAto, Cargo.codigoCargo, dbo.dateXML(Readaptacao.dataInicio) as dataInicio"
	)
public class Readaptacao extends DefaultEntity implements Serializable
{
	// ##################################################################################
	// ATRIBUTOS
	// ##################################################################################
	private static final long serialVersionUID = -7329352734136088509L;

	// Primary key; the admissao association joins on this same column, so it equals the linked
	// Admissao's id.
	@Id
	private BigInteger id;

	@Transient
	@JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;

	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAtoAdmissao;

	// Position code of the original admission, kept apart from codigoCargo so the admission key
	// and the new position can differ.
	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargoAdmissao;

	// Joins on column id, the primary key; the nested key lists matriculaServidor,
	// numeroAtoAdmissao, codigoCargoAdmissao in that order.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(
		keys = "matriculaServidor, numeroAtoAdmissao, codigoCargoAdmissao", 
		keysType = { "String", "String", "String" }
		)
	private Admissao	admissao;

	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;

	// Stored as idAto; merging a Readaptacao also merges its Ato through the MERGE cascade.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	private Ato ato;

	// Position code the class-level key reaches as cargo.codigoCargo.
	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargo;

	// Stored as idCargo with a MERGE cascade, so merging this entity also merges the Cargo; many
	// readaptations may point at one Cargo.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idCargo")
	private Cargo cargo;

	// Only persisted data field besides the links, and it is required.
	@JayValNotNull(message = "O Campo 'dataInicio' não pode ser nulo!")
	private Date dataInicio;

	// ##################################################################################
	// GETTERS & SETTERS
	// ##################################################################################
	public BigInteger getId()
	{
		return id;
	}
	// No constructors are declared, so instances come only from the implicit no-argument
	// constructor and the id must be set through this method.
	@Override
	public void setId(BigInteger id)
	{
		this.id = id;
	}
	public String getMatriculaServidor()
	{
		return matriculaServidor;
	}
	public void setMatriculaServidor(String matriculaServidor)
	{
		this.matriculaServidor = matriculaServidor;
	}
	public String getNumeroAtoAdmissao()
	{
		return numeroAtoAdmissao;
	}
	public void setNumeroAtoAdmissao(String numeroAtoAdmissao)
	{
		this.numeroAtoAdmissao = numeroAtoAdmissao;
	}
	public String getCodigoCargoAdmissao()
	{
		return codigoCargoAdmissao;
	}
	public void setCodigoCargoAdmissao(String codigoCargoAdmissao)
	{
		this.codigoCargoAdmissao = codigoCargoAdmissao;
	}
	public Admissao getAdmissao()
	{
		return admissao;
	}
	public void setAdmissao(Admissao admissao)
	{
		this.admissao = admissao;
	}
	public String getNumeroAto()
	{
		return numeroAto;
	}
	public void setNumeroAto(String numeroAto)
	{
		this.numeroAto = numeroAto;
	}
	public Ato getAto()
	{
		return ato;
	}
	public void setAto(Ato ato)
	{
		this.ato = ato;
	}
	public String getCodigoCargo()
	{
		return codigoCargo;
	}
	public void setCodigoCargo(String codigoCargo)
	{
		this.codigoCargo = codigoCargo;
	}
	public Cargo getCargo()
	{
		return cargo;
	}
	public void setCargo(Cargo cargo)
	{
		this.cargo = cargo;
	}
	public Date getDataInicio()
	{
		return dataInicio;
	}
	public void setDataInicio(Date dataInicio)
	{
		this.dataInicio = dataInicio;
	}
}
