/*
 * Maps a pension record to the Pensao table, sharing its primary key with an Admissao and linking
 * to an Ato through the idAto column. Key data arrives as plain strings in the transient fields
 * matriculaServidor, numeroAtoAdmissao, codigoCargo and numeroAto, which JPA never writes; the
 * @SicapKey annotations name them as lookup keys, and the select text lists the columns read back,
 * with dates passed through dbo.dateXML. The stored state is id, the Admissao and Ato links,
 * tipoPensao, dataObito and revisao. Nested enums pair each numeric code with a display label.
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

/**
 * The persistent class for the "Pensao" database table.
 * 
 */
@Entity
@Table(name = "Pensao")
@SicapKey(
	keys = "admissao.matriculaServidor, ato.numeroAto", 
	keysType = { "String", "String" },
	relationship = { "Ato", "Cargo", "Admissao" },
	select = "Admissao.matriculaServidor, Admissao.Ato.numeroAtoAdmissao, Admissao.Cargo.codigoCargo, Ato.numeroAto, tipoPensao, dbo.dateXML(Pensao.dataObito) as dataObito, revisao"
	)
public class Pensao extends DefaultEntity implements Serializable
{
	// ##################################################################################
	// ATRIBUTOS
	// ##################################################################################
	private static final long serialVersionUID = -7329352734136088509L;

	// Primary key; because the admissao association joins on this same column, a pension row
	// carries the id of its Admissao row.
	@Id
	private BigInteger id;

	// Not persisted; holds the server registration string that, with numeroAtoAdmissao and
	// codigoCargo, makes up the key named on the admissao association.
	@Transient
	@JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;

	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAtoAdmissao;

	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargo;

	// Joins on column id, the primary key itself, so the Admissao referenced is the one whose id
	// equals this row's id; the nested key lists the three transient strings in the order
	// matriculaServidor, numeroAtoAdmissao, codigoCargo.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(
		keys = "matriculaServidor, numeroAtoAdmissao, codigoCargo", 
		keysType = { "String", "String", "String" }
		)
	private Admissao	admissao;

	// Not persisted; the act number string that the class-level key reaches as ato.numeroAto.
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;

	// Stored in column idAto; with the MERGE cascade, merging a Pensao also merges the Ato
	// attached to it, and many pensions may point at one Ato.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	private Ato ato;

	// Kept as a plain Integer code rather than an enum type, so the column stores the number; the
	// TipoPensao constants list codes 1 through 7.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'tipoDesligamento' não pode ser nulo!")
	private Integer	tipoPensao;

	@JayValNotNull(message = "O Campo 'dataDesligamento' não pode ser nulo!")
	private Date	dataObito;

	// Carries no not-null rule, so a pension may be saved without a revision flag.
	@JayValEnum
	private Integer revisao;
	
	// ##################################################################################
	// CONSTRUTORES
	// ##################################################################################
	public Pensao() {}
	// Goes through setId rather than the field, so a subclass override of setId also runs during
	// construction.
	public Pensao(BigInteger id)
	{
		this.setId(id);
	}

	// ##################################################################################
	// GETTERS & SETTERS
	// ##################################################################################
	public BigInteger getId()
	{
		return id;
	}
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
	public String getCodigoCargo()
	{
		return codigoCargo;
	}
	public void setCodigoCargo(String codigoCargo)
	{
		this.codigoCargo = codigoCargo;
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
	public Integer getTipoPensao()
	{
		return tipoPensao;
	}
	public void setTipoPensao(Integer tipoPensao)
	{
		this.tipoPensao = tipoPensao;
	}
	public Date getDataObito()
	{
		return dataObito;
	}
	public void setDataObito(Date dataObito)
	{
		this.dataObito = dataObito;
	}
	public Integer getRevisao()
	{
		return revisao;
	}
	public void setRevisao(Integer revisao)
	{
		this.revisao = revisao;
	}

	// ##################################################################################
	// ENUMS
	// ##################################################################################
	public static enum TipoPensao implements DefaultEnum<TipoPensao>, Serializable
	{
		Compulsoria(1, "1 - Compulsória"),
		Especial(2, "2 - Especial"),
		ImplementoIdade(3, "3 - Implemento de idade"),
		Invalidez(4, "4 - Invalidez"),
		TempoContribuicao(5, "5 - Tempo de contribuição"),
		Reserva(6, "6 - Reserva"),
		Reforma(7, "7 - Reforma");

		private final Integer valor;
		private final String label;

		private TipoPensao(Integer valorOpcao, String labelOpcao)
		{
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		public Integer getValor()
		{
			return valor;
		}

		public String getLabel()
		{
			return label;
		}

		/**
		 * Returns the code, not the constant name, so string conversion gives the stored number,
		 * e.g. Invalidez becomes "4".
		 */
		@Override
		public String toString()
		{
			return Integer.toString(valor);
		}
	}

	public static enum Revisao implements DefaultEnum<Revisao>, Serializable
	{
		/**
		 * Declared Sim first, so ordinal() and code disagree: Nao has ordinal 1 but code 0; use
		 * getValor for the stored value.
		 */
		Sim(1, "1 - Sim"),
		Nao(0, "0 - Não");

		private final Integer valor;
		private final String label;

		private Revisao(Integer valorOpcao, String labelOpcao)
		{
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		public Integer getValor()
		{
			return valor;
		}

		public String getLabel()
		{
			return label;
		}

		@Override
		public String toString()
		{
			return Integer.toString(valor);
		}
	}
}
