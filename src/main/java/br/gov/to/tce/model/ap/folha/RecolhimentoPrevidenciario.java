/*
 * Defines a JPA entity for the RecolhimentoPrevidenciario table: one social-security payment
 * record holding its competence year and month, payment date and number, regime code, worker
 * counts and decimal amounts. Each field carries its rules as annotations (Bean Validation, the
 * Hibernate CNPJ check and the project's JayVal checks), and the accessors only read and write
 * fields. Validation runs when a validator is applied to the object. The class-level SicapKey
 * names the key fields and the column list to select. The nested enum pairs each regime code with
 * a display label.
 */
package br.gov.to.tce.model.ap.folha;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CNPJ;

/**
 * SicapKey treats anoCompetencia and numeroPagamento, both typed String, as the record's key, so
 * two records with the same year and payment number share a key. Its select string lists the
 * persisted columns in field order and wraps dataPagamento in the database function dbo.dateXML,
 * aliased back to dataPagamento. Renaming a field means editing this string too.
 */
@Entity
@Table(name = "RecolhimentoPrevidenciario")
@SicapKey(keys = "anoCompetencia, numeroPagamento", keysType = { "String", "String" }, select = "cnpjOrgaoDestino, anoCompetencia, mesCompetencia, dbo.dateXML(RecolhimentoPrevidenciario.dataPagamento) as dataPagamento, numeroPagamento, regimePrevidenciario, servidorPatronal, servidorSegurado, quantidadeServidores, contribuitesIndividuaisPatronal, contribuitesIndividuaisSegurado, quantidadeContribuintesIndividuais, outrasEntidades, salarioFamilia, salarioMaternidade, deducoes, acrescimos, valorPago")
public class RecolhimentoPrevidenciario extends DefaultEntity implements Serializable {

	// ======================================================
	// Constantes
	// ======================================================
	private static final long serialVersionUID = -7329352734136088509L;
	// FIM Constantes ---------------------------------------

	/**
	 * Enum regimePrevidenciario
	 */
	public static enum RegimePrevidenciario implements DefaultEnum<RegimePrevidenciario>, Serializable {
		/**
		 * Each constant holds an Integer code and a label that starts with that code, so RPPS has
		 * code 2 and label "2 - RPPS". The regimePrevidenciario field stores an Integer of the
		 * same type as these codes.
		 */
		RGPS(1, "1 - RGPS"), RPPS(2, "2 - RPPS");

		private final Integer valor;
		private final String label;

		/**
		 * Both values are final and set only here, so a constant's code and label never change
		 * after the enum is loaded.
		 */
		private RegimePrevidenciario(final Integer valorOpcao, final String labelOpcao) {
			valor = valorOpcao;
			label = labelOpcao;
		}

		@Override
		public Integer getValor() {
			return valor;
		}

		@Override
		public String getLabel() {
			return label;
		}

		/**
		 * Returns the numeric code as text, not the constant name, so RGPS.toString() gives "1"
		 * rather than "RGPS". Code that needs the name must call name() instead.
		 */
		@Override
		public String toString() {
			return Integer.toString(valor);
		}
	}

	// FIM Enum regimePrevidenciario ---------------------------------------

	// ======================================================
	// Campos da Entidade
	// ======================================================
	// NumericString(14)
	@Size(min = 14, max = 14, message = "O Campo 'cnpjOrgaoDestino' deve conter 14 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpjOrgaoDestino' deve conter apenas números!")
	@Column(length = 14)
	@CNPJ(message = "Informe um CNPJ válido para o campo 'cnpjOrgaoDestino'!")
	private String cnpjOrgaoDestino;
	// FIM cnpjOrgaoDestino ---------------------------------------

	// NumericString(4)
	@Size(min = 4, max = 4, message = "O Campo 'anoCompetencia' deve conter 4 caracteres!")
	@Column(length = 4)
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'anoCompetencia' deve conter apenas números!")
	@JayValNotNull(message = "O Campo 'anoCompetencia' não pode ser nulo!")
	private String anoCompetencia;
	// FIM anoCompetencia ---------------------------------------

	// NumericString(2)
	@Size(min = 2, max = 2, message = "O Campo 'mesCompetencia' deve conter 2 caracteres!")
	@Column(length = 2)
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'mesCompetencia' deve conter apenas números!")
	@JayValNotNull(message = "O Campo 'mesCompetencia' não pode ser nulo!")
	private String mesCompetencia;
	// FIM mesCompetencia ---------------------------------------

	@JayValNotNull(message = "O Campo 'dataPagamento' não pode ser nulo!")
	private Date dataPagamento;
	// FIM dataPagamento ---------------------------------------

	// NumericString(6)
	@Size(min = 1, max = 6, message = "O Campo 'numeroPagamento' deve conter de 1 a 6 caracteres!")
	@Column(length = 6)
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'numeroPagamento' deve conter apenas números!")
	@JayValNotNull(message = "O Campo 'numeroPagamento' não pode ser nulo!")
	private String numeroPagamento;
	// FIM numeroPagamento ---------------------------------------

	@JayValEnum
	@JayValNotNull(message = "O Campo 'regimePrevidenciario' não pode ser nulo!")
	private Integer regimePrevidenciario;
	// FIM regimePrevidenciario ---------------------------------------

	// Decimal(18,2)
	@JayValNotNull(message = "O campo 'servidorPatronal' não pode ser nulo!")
	@DecimalMin(value = "0.01", message = "O campo 'servidorPatronal' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal servidorPatronal;
	// FIM servidorPatronal ---------------------------------------

	// Decimal(18,2)
	@JayValNotNull(message = "O campo 'servidorSegurado' não pode ser nulo!")
	@DecimalMin(value = "0.01", message = "O campo 'servidorSegurado' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal servidorSegurado;
	// FIM servidorSegurado ---------------------------------------

	// NumericString(7)
	@Size(min = 1, max = 7, message = "O Campo 'quantidadeServidores' deve conter de 1 a 7 caracteres!")
	@Column(length = 7)
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'quantidadeServidores' deve conter apenas números!")
	@JayValNotNull(message = "O Campo 'quantidadeServidores' não pode ser nulo!")
	private String quantidadeServidores;
	// FIM quantidadeServidores ---------------------------------------

	// Decimal(18,2)
	@JayValNotNull(message = "O campo 'contribuitesIndividuaisPatronal' não pode ser nulo!")
	@DecimalMin(value = "0.01", message = "O campo 'contribuitesIndividuaisPatronal' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal contribuitesIndividuaisPatronal;
	// FIM contribuitesIndividuaisPatronal ---------------------------------------

	// Decimal(18,2)
	@JayValNotNull(message = "O campo 'contribuitesIndividuaisSegurado' não pode ser nulo!")
	@DecimalMin(value = "0.01", message = "O campo 'contribuitesIndividuaisSegurado' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal contribuitesIndividuaisSegurado;
	// FIM contribuitesIndividuaisSegurado ---------------------------------------

	// NumericString(6)
	@Size(min = 1, max = 6, message = "O Campo 'quantidadeContribuintesIndividuais' deve conter de 1 a 7 caracteres!")
	@Column(length = 6)
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'quantidadeContribuintesIndividuais' deve conter apenas números!")
	@JayValNotNull(message = "O Campo 'quantidadeContribuintesIndividuais' não pode ser nulo!")
	private String quantidadeContribuintesIndividuais;
	// FIM quantidadeContribuintesIndividuais ---------------------------------------

	// Decimal(18,2)
	@DecimalMin(value = "0.01", message = "O campo 'outrasEntidades' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal outrasEntidades;
	// FIM outrasEntidades ---------------------------------------

	// Decimal(18,2)
	@DecimalMin(value = "0.01", message = "O campo 'salarioFamilia' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal salarioFamilia;
	// FIM salarioFamilia ---------------------------------------

	// Decimal(18,2)
	@DecimalMin(value = "0.01", message = "O campo 'salarioMaternidade' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal salarioMaternidade;
	// FIM salarioMaternidade ---------------------------------------

	// Decimal(18,2)
	@DecimalMin(value = "0.01", message = "O campo 'deducoes' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal deducoes;
	// FIM deducoes ---------------------------------------

	// Decimal(18,2)
	@DecimalMin(value = "0.01", message = "O campo 'acrescimos' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal acrescimos;
	// FIM acrescimos ---------------------------------------

	// Decimal(18,2)
	@DecimalMin(value = "0.01", message = "O campo 'valorPago' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal valorPago;
	// FIM valorPago ---------------------------------------

	// ======================================================
	// Métodos da Entidade
	// ======================================================
	public String getCnpjOrgaoDestino() {
		return cnpjOrgaoDestino;
	}

	// The value must have exactly 14 characters and pass the CNPJ check. It has no not-null rule,
	// and Bean Validation treats null as valid for Size, Pattern and CNPJ, so a null CNPJ is
	// accepted.
	public void setCnpjOrgaoDestino(final String cnpjOrgaoDestino) {
		this.cnpjOrgaoDestino = cnpjOrgaoDestino;
	}

	// The Pattern allows leading whitespace followed by one or more digits, and Size fixes the
	// length at 4. For example "2024" passes, "24" fails on length and "20a4" fails the pattern.
	// This field is part of the SicapKey and must not be null.
	public String getAnoCompetencia() {
		return anoCompetencia;
	}

	public void setAnoCompetencia(final String anoCompetencia) {
		this.anoCompetencia = anoCompetencia;
	}

	// Same rules as the year, but the length is exactly 2, so "03" passes and "3" fails on length.
	// Month range is not checked here, so "13" passes the pattern and length checks.
	public String getMesCompetencia() {
		return mesCompetencia;
	}

	public void setMesCompetencia(final String mesCompetencia) {
		this.mesCompetencia = mesCompetencia;
	}

	// Returns the stored java.sql.Date itself, not a copy, so a caller that changes it changes
	// this entity's payment date. The date has no Column annotation, so its column mapping follows
	// the persistence defaults.
	public Date getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(final Date dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public String getNumeroPagamento() {
		return numeroPagamento;
	}

	// Holds 1 to 6 digits and must not be null. Together with anoCompetencia it forms the
	// SicapKey, so changing it changes which record this object matches.
	public void setNumeroPagamento(final String numeroPagamento) {
		this.numeroPagamento = numeroPagamento;
	}

	// Stores the raw Integer code rather than the enum. The field carries JayValEnum and a
	// not-null rule, so the value is checked at validation time, not when this setter runs.
	public Integer getRegimePrevidenciario() {
		return regimePrevidenciario;
	}

	public void setRegimePrevidenciario(final Integer regimePrevidenciario) {
		this.regimePrevidenciario = regimePrevidenciario;
	}

	// Must not be null and must be at least 0.01, so 0.00 fails and 0.01 passes. The column has
	// precision 18 and scale 2, which leaves up to 16 digits before the decimal point.
	public BigDecimal getServidorPatronal() {
		return servidorPatronal;
	}

	public void setServidorPatronal(final BigDecimal servidorPatronal) {
		this.servidorPatronal = servidorPatronal;
	}

	public BigDecimal getServidorSegurado() {
		return servidorSegurado;
	}

	public void setServidorSegurado(final BigDecimal servidorSegurado) {
		this.servidorSegurado = servidorSegurado;
	}

	// The count is kept as a digit string of 1 to 7 characters, not as a number, so "0000012" and
	// "12" both pass but compare as different strings.
	public String getQuantidadeServidores() {
		return quantidadeServidores;
	}

	public void setQuantidadeServidores(final String quantidadeServidores) {
		this.quantidadeServidores = quantidadeServidores;
	}

	public BigDecimal getContribuitesIndividuaisPatronal() {
		return contribuitesIndividuaisPatronal;
	}

	public void setContribuitesIndividuaisPatronal(final BigDecimal contribuitesIndividuaisPatronal) {
		this.contribuitesIndividuaisPatronal = contribuitesIndividuaisPatronal;
	}

	public BigDecimal getContribuitesIndividuaisSegurado() {
		return contribuitesIndividuaisSegurado;
	}

	public void setContribuitesIndividuaisSegurado(final BigDecimal contribuitesIndividuaisSegurado) {
		this.contribuitesIndividuaisSegurado = contribuitesIndividuaisSegurado;
	}

	// Size and the column both cap this count at 6 characters, one fewer than
	// quantidadeServidores, and the value must not be null.
	public String getQuantidadeContribuintesIndividuais() {
		return quantidadeContribuintesIndividuais;
	}

	public void setQuantidadeContribuintesIndividuais(final String quantidadeContribuintesIndividuais) {
		this.quantidadeContribuintesIndividuais = quantidadeContribuintesIndividuais;
	}

	// Unlike the servidor and contribuinte amounts, this and the remaining amounts have no
	// not-null rule. Null passes DecimalMin, so they may be left unset, but any value that is set
	// must be at least 0.01.
	public BigDecimal getOutrasEntidades() {
		return outrasEntidades;
	}

	public void setOutrasEntidades(final BigDecimal outrasEntidades) {
		this.outrasEntidades = outrasEntidades;
	}

	public BigDecimal getSalarioFamilia() {
		return salarioFamilia;
	}

	public void setSalarioFamilia(final BigDecimal salarioFamilia) {
		this.salarioFamilia = salarioFamilia;
	}

	public BigDecimal getSalarioMaternidade() {
		return salarioMaternidade;
	}

	public void setSalarioMaternidade(final BigDecimal salarioMaternidade) {
		this.salarioMaternidade = salarioMaternidade;
	}

	// Deductions follow the same rule as the other optional amounts: zero is rejected, so an
	// absent deduction must be null, not 0.00.
	public BigDecimal getDeducoes() {
		return deducoes;
	}

	public void setDeducoes(final BigDecimal deducoes) {
		this.deducoes = deducoes;
	}

	public BigDecimal getAcrescimos() {
		return acrescimos;
	}

	public void setAcrescimos(final BigDecimal acrescimos) {
		this.acrescimos = acrescimos;
	}

	// The amount paid is optional under the same rules. Nothing in this class computes it from or
	// checks it against the other amounts.
	public BigDecimal getValorPago() {
		return valorPago;
	}

	public void setValorPago(final BigDecimal valorPago) {
		// Like every setter here, it stores the value without checking it. Annotation rules apply
		// only when the entity is validated, so an invalid value can sit in the object until then.
		this.valorPago = valorPago;
	}
	// FIM Métodos da Entidade ---------------------------------------
}
