/*
 * Maps rows of the Desligamento table to a JPA entity that takes its primary key from one Admissao
 * and refers to the Ato that records the separation. The matricula, admission act and position
 * codes are transient strings with not-null rules and are not stored. The persisted links, the
 * Integer separation type and the separation date form the row. The nested TipoDesligamento enum
 * lists the allowed type codes 1 to 8 with labels.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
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
@Table(name = "Desligamento")
@SicapKey(keys = "admissao.matriculaServidor, ato.numeroAto", keysType = {"String", "String"},
	relationship = { "Ato", "Cargo", "Admissao" },
	select = "Admissao.matriculaServidor, Admissao.Ato.numeroAtoAdmissao, Admissao.Cargo.codigoCargo, "
			+ "Ato.numeroAto, tipoDesligamento, dbo.dateXML(Desligamento.dataDesligamento) as dataDesligamento")
public class Desligamento extends DefaultEntity implements Serializable {
	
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
	// @MapsId makes this row's id equal to the linked Admissao's id, so the Admissao has to be set
	// before persisting. The nested @SicapKey names matriculaServidor, numeroAtoAdmissao and
	// codigoCargo as the admission's key parts.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(keys = "matriculaServidor, numeroAtoAdmissao, codigoCargo", keysType = { "String", "String", "String" })
	private Admissao admissao;
	
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;
	// The Ato is joined on column idAto, and only merge operations cascade to it.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	private Ato ato;
	
	// Holds a TipoDesligamento code such as 2 for Aposentadoria, kept as an Integer.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'tipoDesligamento' não pode ser nulo!")
	private Integer tipoDesligamento;	
	
	@JayValNotNull(message = "O Campo 'dataDesligamento' não pode ser nulo!")
	private Date dataDesligamento;
	
	public Desligamento() {
	}
	
	// Creates an entity carrying only its id, assigned through the overriding setId.
	public Desligamento(BigInteger id) {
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
	
	public Integer getTipoDesligamento() {
		return tipoDesligamento;
	}

	public void setTipoDesligamento(Integer tipoDesligamento) {
		this.tipoDesligamento = tipoDesligamento;
	}
	
	public Date getDataDesligamento() {
		return dataDesligamento;
	}

	public void setDataDesligamento(Date dataDesligamento) {
		this.dataDesligamento = dataDesligamento;
	}
	
	// valor is the stored code and label the display text; toString yields just the code, so
	// PosseOutroCargo prints "3".
	public enum TipoDesligamento implements DefaultEnum<TipoDesligamento>, Serializable {	
		Exonearcao(1, "1 - Exoneração"),
		Aposentadoria(2, "2 - Aposentadoria"),
		PosseOutroCargo(3, "3 - Posse em outro cargo"),
		Falecimento(4, "4 - Falecimento"),	
		RescisaoContrato(5, "5 - Rescisão de contrato"),	
		Demissao(6, "6 - Demissão"),
		ReservaReforma(7, "7 - Reserva/Reforma"),	
		Disponibilidade(8, "8 - Disponibilidade"),
		;
		
		
		private final Integer valor;
		private final String label;
		
		TipoDesligamento(final Integer valorOpcao, final String labelOpcao) {
			valor = valorOpcao;
			label = labelOpcao;
		}
		
		public Integer getValor() { return valor; }
		public String getLabel() {	return label; }
		@Override public String toString() { return Integer.toString(valor); }
	}

}
