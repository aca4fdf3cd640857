/*
 * Maps a pension beneficiary to the Pensionista table, sharing its primary key with an Admissao
 * and linking to an Ato through idAto. Like the pension entity, it takes the server registration,
 * admission act, position code and act number as transient strings that JPA does not write, while
 * the class @SicapKey adds cpfPensionista to the key so a beneficiary is identified by server, act
 * and CPF. Persisted fields hold personal data, relationship, benefit type, period, share and
 * responsibility, each checked by Bean Validation and the JayVal annotations. Nested enums give
 * the numeric codes and labels for grauParentesco, tipoBeneficio, responsavelBeneficio and
 * revisao.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.ap.relacional.Ato;

import java.io.Serializable;
import java.math.BigDecimal;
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
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CPF;

/**
 * The persistent class for the "Pensionista" database table.
 * 
 */
@Entity
@Table(name = "Pensionista")
@SicapKey(
	keys = "admissao.matriculaServidor, ato.numeroAto, cpfPensionista", 
	keysType = { "String", "String", "String" },
	relationship = { "Ato", "Cargo", "Admissao" },
	select = "Admissao.matriculaServidor, Admissao.Ato.numeroAtoAdmissao, Admissao.Cargo.codigoCargo, Ato.numeroAto, tipoPensao, cpfPensionista, nome, dbo.dateXML(Pensionista.dataNascimento) as dataNascimento, grauParentesco, tipoBeneficio, dbo.dateXML(Pensionista.inicioBeneficio) as inicioBeneficio, dbo.dateXML(Pensionista.fimBeneficio) as fimBeneficio, percentual, responsavelBeneficio, revisao"
	)
public class Pensionista extends DefaultEntity implements Serializable
{
	// ##################################################################################
	// ATRIBUTOS
	// ##################################################################################
	private static final long serialVersionUID = -7329352734136088509L;

	// Primary key; the admissao association joins on this same column, so the row's id equals the
	// linked Admissao's id.
	@Id
	private BigInteger id;

	// Not persisted; with numeroAtoAdmissao and codigoCargo it forms the key named on the admissao
	// association.
	@Transient
	@JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;

	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAtoAdmissao;

	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargo;

	// Joins on column id, the primary key, so the Admissao reached is the one whose id matches;
	// its nested key lists matriculaServidor, numeroAtoAdmissao, codigoCargo in that order.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(
		keys = "matriculaServidor, numeroAtoAdmissao, codigoCargo", 
		keysType = { "String", "String", "String" }
		)
	private Admissao	admissao;

	// Not persisted; the act number the class-level key reaches as ato.numeroAto.
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;

	// Stored as idAto; the MERGE cascade means merging a Pensionista also merges its Ato.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	private Ato ato;

	// Four rules stack: exactly 11 characters, a pattern of optional leading whitespace then one
	// or more digits, the Hibernate Validator CPF check-digit test, and non-null; a value such as
	// "123.456.789-0" is 13 characters and fails the size rule, and any punctuation fails the
	// pattern.
	@Size(min = 11, max = 11, message = "O Campo 'cpfPensionista' deve conter 11 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cpfPensionista' deve conter apenas números!")
	@Column(length = 11)
	@CPF(message = "Informe um CPF válido para o campo 'cpfPensionista'!")
	@JayValNotNull(message = "O Campo 'cpfPensionista' não pode ser nulo!")
	private String cpfPensionista;

	// Between 1 and 100 characters, matching the column length, so an empty string is rejected by
	// size and null by the not-null rule.
	@Size(min = 1, max = 100, message = "O Campo 'nome' deve conter de 1 a 100 caracteres!")
	@Column(length = 100)
	@JayValNotNull(message = "O Campo 'nome' não pode ser nulo!")
	private String nome;

	@JayValNotNull(message = "O Campo 'dataNascimento' não pode ser nulo!")
	private Date dataNascimento;

	// Integer code; the GrauParentesco constants list codes 1 through 7.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'grauParentesco' não pode ser nulo!")
	private Integer grauParentesco;

	@JayValEnum
	@JayValNotNull(message = "O Campo 'tipoBeneficio' não pode ser nulo!")
	private Integer tipoBeneficio;

	// Both start and end of the benefit period are required.
	@JayValNotNull(message = "O Campo 'inicioBeneficio' não pode ser nulo!")
	private Date inicioBeneficio;

	@JayValNotNull(message = "O Campo 'fimBeneficio' não pode ser nulo!")
	private Date fimBeneficio;

	// DecimalMin is inclusive, so 0.01 passes and 0.00 fails; precision 18 with scale 2 leaves 16
	// digits before the point, e.g. 50.00 for half a share.
	@JayValNotNull(message = "O Campo 'percentual' não pode ser nulo!")
	@DecimalMin(value = "0.01", message = "O campo 'percentual' deve ser maior do que 0!")
	@Column(precision=18,scale=2)
	private BigDecimal percentual;

	// Integer code where the ResponsavelBeneficio constants give 1 for Sim and 0 for Nao.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'responsavelBeneficio' não pode ser nulo!")
	private Integer responsavelBeneficio;

	// No not-null rule, so the revision flag may be left empty.
	@JayValEnum
	private Integer revisao;
	
	// ##################################################################################
	// CONSTRUTORES
	// ##################################################################################
	public Pensionista() {}
	// Sets the key through setId, so a subclass override of setId runs during construction.
	public Pensionista(BigInteger id)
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
	public String getCpfPensionista()
	{
		return cpfPensionista;
	}
	public void setCpfPensionista(String cpfPensionista)
	{
		this.cpfPensionista = cpfPensionista;
	}
	public String getNome()
	{
		return nome;
	}
	public void setNome(String nome)
	{
		this.nome = nome;
	}
	public Date getDataNascimento()
	{
		return dataNascimento;
	}
	public void setDataNascimento(Date dataNascimento)
	{
		this.dataNascimento = dataNascimento;
	}
	public Integer getGrauParentesco()
	{
		return grauParentesco;
	}
	public void setGrauParentesco(Integer grauParentesco)
	{
		this.grauParentesco = grauParentesco;
	}
	public Integer getTipoBeneficio()
	{
		return tipoBeneficio;
	}
	public void setTipoBeneficio(Integer tipoBeneficio)
	{
		this.tipoBeneficio = tipoBeneficio;
	}
	public Date getInicioBeneficio()
	{
		return inicioBeneficio;
	}
	public void setInicioBeneficio(Date inicioBeneficio)
	{
		this.inicioBeneficio = inicioBeneficio;
	}
	public Date getFimBeneficio()
	{
		return fimBeneficio;
	}
	public void setFimBeneficio(Date fimBeneficio)
	{
		this.fimBeneficio = fimBeneficio;
	}
	public BigDecimal getPercentual()
	{
		return percentual;
	}
	public void setPercentual(BigDecimal percentual)
	{
		this.percentual = percentual;
	}
	public Integer getResponsavelBeneficio()
	{
		return responsavelBeneficio;
	}
	public void setResponsavelBeneficio(Integer responsavelBeneficio)
	{
		this.responsavelBeneficio = responsavelBeneficio;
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
	public static enum GrauParentesco implements DefaultEnum<GrauParentesco>, Serializable
	{
		/**
		 * Codes run from 1 to 7 in declaration order, so here each code equals ordinal() plus 1.
		 */
		ConjugeConvivente(1, "1 - Cônjuge ou convivente"),
		FilhoMenor(2, "2 - Filho menor"),
		FilhoInvalido(3, "3 - Filho Inválido"),
		FilhoMenorEstudanteSuperior(4, "4 - Filho menor, estudante de nível superior"),
		MenorGuarda(5, "5 - Menor sob guarda"),
		Pais(6, "6 - Pais(quando dependentes)"),
		IrmaoMenor(7, "7 - Irmão menor");

		private final Integer valor;
		private final String label;

		private GrauParentesco(Integer valorOpcao, String labelOpcao)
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
			// Returns the numeric code as text, e.g. FilhoInvalido becomes "3".
			return Integer.toString(valor);
		}
	}

	public static enum TipoBeneficio implements DefaultEnum<TipoBeneficio>, Serializable
	{
		/**
		 * Vitalicio is code 1 and the temporary benefit is code 2.
		 */
		Vitalicio(1, "1 - Vitalício"),
		Temporário(2, "2 - Temporário");

		private final Integer valor;
		private final String label;

		private TipoBeneficio(Integer valorOpcao, String labelOpcao)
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

	public static enum ResponsavelBeneficio implements DefaultEnum<ResponsavelBeneficio>, Serializable
	{
		Sim(1, "1 - Sim"), Nao(0, "0 - Não");

		/**
		 * Held as a primitive int, unlike the other enums, so getValor autoboxes on every call and
		 * the code can never be null.
		 */
		private final int valor;
		private final String label;

		private ResponsavelBeneficio(int valorOpcao, String labelOpcao)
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

	public static enum Revisao implements DefaultEnum<Revisao>, Serializable
	{
		/**
		 * Declared Sim first, so Nao has ordinal 1 but code 0; read the code with getValor, not
		 * ordinal().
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
			// Gives the stored code as text: Sim becomes "1", Nao becomes "0".
			return Integer.toString(valor);
		}
	}
}
