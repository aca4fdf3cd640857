/*
 * Maps rows of the Disponibilidade table to a JPA entity keyed by the id of its one Admissao and
 * linked to the Ato behind it. It carries a single data column, dataDisponibilidade. The
 * matricula, admission act and position codes are transient strings that must be non-null but are
 * never persisted. The class declares no constructor, so Java supplies only the no-argument one,
 * and the id comes from setId or from the Admissao link.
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
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "Disponibilidade")
@SicapKey(keys = "admissao.matriculaServidor, ato.numeroAto", keysType = {"String", "String"},
	relationship = { "Ato", "Cargo", "Admissao" },
	select = "Admissao.matriculaServidor, Admissao.Ato.numeroAtoAdmissao, Admissao.Cargo.codigoCargo, "
			+ "Ato.numeroAto, dbo.dateXML(Disponibilidade.dataDisponibilidade) as dataDisponibilidade")
public class Disponibilidade extends DefaultEntity implements Serializable {
	
	private static final long serialVersionUID = -7329352734136088509L;
	
	// Identificador
	@Id
	private BigInteger id;

	@Transient
	@JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAtoAdmissao' não pode ser nulo!")
	public String numeroAtoAdmissao;
	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargo;
	// Through @MapsId the primary key value is taken from the linked Admissao's id on column id,
	// so that Admissao has to be set before persisting.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(keys = "matriculaServidor, numeroAtoAdmissao, codigoCargo", keysType = { "String", "String", "String" })
	private Admissao admissao;
	
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;
	// Foreign key column idAto; cascade is limited to MERGE, so a new Ato is not persisted along
	// with this entity.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	private Ato ato;
	
	// The only non-key column stored; the not-null rule rejects an empty date.
	@JayValNotNull(message = "O Campo 'dataDisponibilidade' não pode ser nulo!")
	private Date dataDisponibilidade;
	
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
	
	public Date getDataDisponibilidade() {
		return dataDisponibilidade;
	}

	public void setDataDisponibilidade(Date dataDisponibilidade) {
		this.dataDisponibilidade = dataDisponibilidade;
	}
}
