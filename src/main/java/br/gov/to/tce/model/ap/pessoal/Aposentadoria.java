/*
 * Maps a row of the Aposentadoria table, which links an Admissao, a retirement Ato and an optional
 * reversal Ato with dates and several coded Integer flags. Fields marked @Transient hold the text
 * keys (matriculaServidor, act numbers, cargo code). JPA neither stores nor loads them, and the
 * @SicapKey annotations on the class and on each relation name them as keys. The class-level
 * select lists the columns read back, with both dates wrapped in dbo.dateXML and aliased to their
 * field names. The nested enums pair each numeric code with a display label.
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
@Table(name = "Aposentadoria")
@SicapKey(keys = "admissao.matriculaServidor, atoAposentadoria.numeroAto", keysType = { "String", "String" },
	relationship = { "Ato", "Admissao", "Admissao.Cargo", "Admissao.Ato.atoAdmissao.numeroAto" }, 
	select = "Admissao.matriculaServidor, atoAdmissao.numeroAto as numeroAtoAdmissao, Cargo.codigoCargo, "
			+ "Ato.numeroAto as numeroAtoAposentadoria, atoReversao.atoReversao, dbo.dateXML(Aposentadoria.dataAposentadoria) as dataAposentadoria, "
			+ "tipoAposentadoria, reversao, dbo.dateXML(Aposentadoria.dataReversao) as dataReversao, revisao, compensassaoPrevidenciaria")
public class Aposentadoria extends DefaultEntity implements Serializable {

	private static final long serialVersionUID = -7329352734136088509L;
	
	
	// No generator is declared, so the value comes from the linked Admissao through @MapsId, from
	// the id constructor, or from setId.
	@Id
	private BigInteger id;
	
	
	// Transient, so JPA never writes or reads it. After an entity is loaded it stays null unless
	// code sets it. @JayValNotNull still applies to it.
	@Transient
	@JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;

	
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAtoAdmissao' não pode ser nulo!")
	public String numeroAtoAdmissao;
	
	
	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargo;
	

	// @MapsId makes this row share the Admissao's primary key, so the id column is also the
	// foreign key and there is at most one row per Admissao. The relation aliases the admission's
	// act as atoAdmissao in its @SicapKey.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(keys = "matriculaServidor, numeroAtoAdmissao/numeroAto, codigoCargo", keysType = { "String", "String", "String" }, 
		relationship = "Ato as atoAdmissao")
	private Admissao admissao;


	@Transient
	@JayValNotNull(message = "O Campo 'numeroAtoAposentadoria' não pode ser nulo!")
	public String numeroAtoAposentadoria;


	// Only MERGE cascades: merging this entity merges the referenced Ato, but persist and remove
	// do not reach it. The field-level key is the transient numeroAtoAposentadoria.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAtoAposentadoria")
	@SicapKey(keys = "numeroAtoAposentadoria", keysType = { "String" })
	private Ato atoAposentadoria;
	

	@JayValNotNull(message = "O Campo 'dataAposentadoria' não pode ser nulo!")
	private Date dataAposentadoria;
	
	
	// Stored as a plain Integer code. The TipoAposentadoria enum below lists codes 1 to 7.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'tipoAposentadoria' não pode ser nulo!")
	private Integer tipoAposentadoria;
	

	@JayValEnum
	@JayValNotNull(message = "O Campo 'reversao' não pode ser nulo!")
	private Integer reversao;
	

	// Unlike the other transient key strings, numeroAtoReversao carries no @JayValNotNull, and
	// neither does atoReversao below.
	@Transient
	public String numeroAtoReversao;

	
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAtoReversao")
	@SicapKey(keys = "numeroAtoReversao", keysType = { "String" })
	private Ato atoReversao;
	

	// dataReversao also carries no @JayValNotNull, whereas dataAposentadoria does.
	private Date dataReversao;
	

	@JayValEnum
	@JayValNotNull(message = "O Campo 'revisao' não pode ser nulo!")
	private Integer revisao;
	

	@JayValEnum
	@JayValNotNull(message = "O Campo 'compensassaoPrevidenciaria' não pode ser nulo!")
	private Integer compensassaoPrevidenciaria;
	

	public Aposentadoria() {
	}
	
	
	// Sets only the id, through the overridden setId. Every other field stays null.
	public Aposentadoria(BigInteger id) {
		setId(id);
	}
	
	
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


	// Same field as codigoCargo, exposed under the admission's cargo name.
	public String getCodigoCargoAdmissao() {
		return codigoCargo;
	}


	// Writes the same codigoCargo field as setCodigoCargo, so whichever of the two is called last
	// decides the value.
	public void setCodigoCargoAdmissao(String codigoCargo) {
		this.codigoCargo = codigoCargo;
	}


	public Admissao getAdmissao() {
		return admissao;
	}


	public void setAdmissao(Admissao admissao) {
		this.admissao = admissao;
	}


	public Ato getAtoAposentadoria() {
		return atoAposentadoria;
	}


	public void setAtoAposentadoria(Ato atoAposentadoria) {
		this.atoAposentadoria = atoAposentadoria;
	}


	public Date getDataAposentadoria() {
		return dataAposentadoria;
	}


	public void setDataAposentadoria(Date dataAposentadoria) {
		this.dataAposentadoria = dataAposentadoria;
	}


	public Integer getTipoAposentadoria() {
		return tipoAposentadoria;
	}


	public void setTipoAposentadoria(Integer tipoAposentadoria) {
		this.tipoAposentadoria = tipoAposentadoria;
	}


	public Integer getReversao() {
		return reversao;
	}


	public void setReversao(Integer reversao) {
		this.reversao = reversao;
	}


	public String getCodigoCargo() {
		return codigoCargo;
	}


	public void setCodigoCargo(String codigoCargo) {
		this.codigoCargo = codigoCargo;
	}
	
	
	public String getNumeroAtoAposentadoria() {
		return numeroAtoAposentadoria;
	}


	public void setNumeroAtoAposentadoria(String numeroAtoAposentadoria) {
		this.numeroAtoAposentadoria = numeroAtoAposentadoria;
	}
	

	public String getNumeroAtoReversao() {
		return numeroAtoReversao;
	}


	public void setNumeroAtoReversao(String numeroAtoReversao) {
		this.numeroAtoReversao = numeroAtoReversao;
	}
	

	public Ato getAtoReversao() {
		return atoReversao;
	}


	public void setAtoReversao(Ato atoReversao) {
		this.atoReversao = atoReversao;
	}


	public Date getDataReversao() {
		return dataReversao;
	}


	public void setDataReversao(Date dataReversao) {
		this.dataReversao = dataReversao;
	}


	public Integer getRevisao() {
		return revisao;
	}


	public void setRevisao(Integer revisao) {
		this.revisao = revisao;
	}
	

	public Integer getCompensassaoPrevidenciaria() {
		return compensassaoPrevidenciaria;
	}


	public void setCompensassaoPrevidenciaria(Integer compensassaoPrevidenciaria) {
		this.compensassaoPrevidenciaria = compensassaoPrevidenciaria;
	}
	

	
	// toString returns the numeric code, not the constant name: ImplementoIdade prints "3", while
	// getLabel gives "3 - Implemento de idade". The constants are declared in code order, so
	// ordinal() equals valor minus one here.
	public enum TipoAposentadoria implements DefaultEnum<TipoAposentadoria>, Serializable {
		Compulsoria (1, "1 - Compulsória"),
		Especial (2, "2 - Especial"),
		ImplementoIdade(3, "3 - Implemento de idade"),
		Invalidez(4, "4 - Invalidez"),
		TempoContribuicao (5, "5 - Tempo de contribuição"),
		Reserva(6, "6 - Reserva"),
		Reforma(7, "7 - Reforma");
	
		private final Integer valor;
		private final String label;
	
		private TipoAposentadoria (Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		public Integer getValor() {
			return this.valor;
		}

		public String getLabel() {
			return this.label;
		}
		
		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}
	}
	

	// Sim is declared first with valor 1 and Nao second with valor 0, so ordinal() and valor are
	// swapped (Sim.ordinal() is 0). Code that needs the stored number must call getValor or
	// toString, which returns "1" or "0".
	public enum Revisao implements DefaultEnum<Revisao>, Serializable {
		Sim (1, "1 - Sim"),
		Nao (0, "0 - Não");
	
		private final Integer valor;
		private final String label;
	
		private Revisao (Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		public Integer getValor() {
			return this.valor;
		}

		public String getLabel() {
			return this.label;
		}
		
		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}
	}
	

	// Same layout as Revisao: Sim carries 1 and Nao carries 0, the reverse of their ordinals.
	public enum Reversao implements DefaultEnum<Reversao>, Serializable {
		Sim (1, "1 - Sim"),
		Nao (0, "0 - Não");
	
		private final Integer valor;
		private final String label;
	
		private Reversao (Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		public Integer getValor() {
			return this.valor;
		}

		public String getLabel() {
			return this.label;
		}
		
		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}
	}

	// Same 1/0 coding as Revisao and Reversao. For example, Nao.toString() yields "0" and
	// Nao.getLabel() yields "0 - Não".
	public enum CompensassaoPrevidenciaria implements DefaultEnum<CompensassaoPrevidenciaria>, Serializable {
		Sim (1, "1 - Sim"),
		Nao (0, "0 - Não");
	
		private final Integer valor;
		private final String label;
	
		private CompensassaoPrevidenciaria (Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		public Integer getValor() {
			return this.valor;
		}

		public String getLabel() {
			return this.label;
		}
		
		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}
	}
}
