/*
 * Maps a row of the Cessao table to an Admissao, an Ato, a destination CNPJ and a start and end
 * date. Like the other entities in this package, it shares its id with the Admissao through
 * @MapsId. It keeps the admission's matricula, act number and cargo code as transient strings
 * named in that relation's @SicapKey. The class-level key pairs the admission's matriculaServidor
 * with the act number, and the select reads both dates through dbo.dateXML.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.ap.relacional.Ato;

import java.io.Serializable;
import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CNPJ;

@Entity
@Table(name = "Cessao")
@SicapKey(keys = "admissao.matriculaServidor, ato.numeroAto", keysType = { "String", "String" },
	relationship = { "Ato", "Cargo", "Admissao" }, 
	select = "Admissao.matriculaServidor, Admissao.Ato.numeroAtoAdmissao, Admissao.Cargo.codigoCargo, Ato.numeroAto, "
			+ "cnpjOrgaoDestino, dbo.dateXML(Cessao.dataInicio) as dataInicio, dbo.dateXML(Cessao.dataFim) as dataFim")
public class Cessao extends DefaultEntity implements Serializable {

	private static final long serialVersionUID = -7329352734136088509L;
	
	// There is no generator and no constructor taking an id, only the implicit no-argument one.
	// The value comes from the linked Admissao or from setId.
	@Id
	private BigInteger id;
	
	// Transient, so JPA neither writes nor loads it, and @JayValNotNull requires code to set it
	// explicitly.
	@Transient
	@JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;
	
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAtoAdmissao' não pode ser nulo!")
	public String numeroAtoAdmissao;

	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargo;
	
	// @MapsId makes the id column both the primary key and the foreign key to Admissao, so there
	// is at most one row per Admissao.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(keys = "matriculaServidor, numeroAtoAdmissao, codigoCargo", keysType = { "String", "String", "String" })
	private Admissao admissao;

	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;
	
	// Only MERGE cascades to the Ato. The act is keyed by the transient numeroAto in the
	// class-level @SicapKey.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	private Ato ato;
	
	
	// Four checks apply together. The value must have exactly 14 characters, be digits only after
	// optional leading whitespace, and have valid check digits under Hibernate Validator's @CNPJ;
	// the column length matches the 14-character limit. A formatted value such as
	// "12.345.678/0001-90" has 18 characters and fails both the size and pattern checks. No
	// not-null annotation is present, and the Bean Validation size, pattern and CNPJ constraints
	// accept null.
	@Size(min = 14, max = 14, message = "O Campo 'cnpjOrgaoDestino' deve conter 14 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+",
		message = "O Campo 'cnpjOrgaoDestino' deve conter apenas números!")
	@Column(length = 14)
	@CNPJ(message = "Informe um CNPJ válido para o campo 'cnpjOrgaoDestino'!")
	private String cnpjOrgaoDestino;

	
	// dataInicio and dataFim both carry @JayValNotNull, unlike cnpjOrgaoDestino.
	@JayValNotNull(message = "O Campo 'dataInicio' não pode ser nulo!")
	private Date dataInicio;

	@JayValNotNull(message = "O Campo 'dataFim' não pode ser nulo!")
	private Date dataFim;


	public BigInteger getId() {
		return id;
	}

	// Overrides DefaultEntity's setter so that it writes this class's own id field.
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
	
	public String getCodigoCargo() {
		return codigoCargo;
	}

	public void setCodigoCargo(String codigoCargo) {
		this.codigoCargo = codigoCargo;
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
	
	public String getCnpjOrgaoDestino() {
		return cnpjOrgaoDestino;
	}

	public void setCnpjOrgaoDestino(String cnpjOrgaoDestino) {
		this.cnpjOrgaoDestino = cnpjOrgaoDestino;
	}

	public Date getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(Date dataInicio) {
		this.dataInicio = dataInicio;
	}

	public Date getDataFim() {
		return dataFim;
	}

	public void setDataFim(Date dataFim) {
		this.dataFim = dataFim;
	}
}
