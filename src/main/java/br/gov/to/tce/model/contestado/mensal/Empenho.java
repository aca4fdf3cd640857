/*
 * Represents one commitment entry, keyed by its 16-character number and its phase. It carries an
 * amount, a date, optional process, contract and agreement data, and links to a creditor and a
 * fund source. The creditor and the fund source each appear as a required transient id string plus
 * a required many-to-one relation joined on the same column name, so both the raw id and the
 * resolved entity must be present. The nested Fase enum gives the codes 1 and 2 for the int fase
 * field.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.Credor;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Size;

/**
 * Empenho do exercicio (Empenho.xml) ou de restos a pagar (EmpenhoResto.xml, lido por este mesmo
 * modelo). A regra EMP3 exige um unico numeroEmpenho por fase.
 */
@Entity
@SicapKey(keys = "numeroEmpenho, fase", relationship = { "Credor", "FonteRecurso" })
public class Empenho extends DefaultEntity implements Serializable {
	private static final long serialVersionUID = 4405393217468425161L;

	// Os 4 primeiros digitos sao o ano do empenho (EMP1).
	@Size(min = 16, max = 16, message = "O campo 'numeroEmpenho' deve conter exatamente 16 caracteres!")
	@JayValNotNull(message = "O campo 'numeroEmpenho' não pode ser nulo!")
	private String numeroEmpenho;

	@JayValNotNull(message = "O campo 'data' não pode ser nulo!")
	private Date data;

	// Scale 2 on precision 18 allows 16 integer digits. The 0.01 minimum rejects 0.00 and
	// negatives, and it applies whatever the fase, so an Anulacao row also needs a positive
	// amount.
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	@DecimalMin(message = "O campo 'valor' deve ser maior que zero", value = "0.01")
	private BigDecimal valor;

	// A primitive int starts at 0, a code that neither Fase constant uses.
	@JayValEnum
	@JayValNotNull
	private int fase;

	// Optional: null passes @Size, while an empty string fails the minimum of 1.
	@Size(min = 1, max = 2000, message = "O campo 'historico' deve conter entre 1 e 2000 caracteres!")
	private String historico;

	@Size(min = 1, max = 30, message = "O campo 'numeroProcesso' deve conter de 1 a 30 caracteres!")
	private String numeroProcesso;

	@Size(min = 1, max = 20, message = "O campo 'numeroContrato' deve conter de 1 a 20 caracteres!")
	private String numeroContrato;

	// Has no constraint at all, so a contract date may be null even when numeroContrato is filled,
	// and vice versa.
	private Date dataContrato;

	@Size(min = 1, max = 20, message = "O campo 'numeroConvenio' deve conter de 1 a 20 caracteres!")
	private String numeroConvenio;

	// Likewise unconstrained and independent of numeroConvenio.
	private Date dataConvenio;

	// Not persisted. The stored link is the idCredor join column of the credor field.
	@Transient
	@JayValNotNull(message = "O Campo 'idCredor' não pode ser nulo!")
	public String idCredor;

	// With a MERGE cascade, merging this row merges the referenced Credor too. The not-null check
	// fails when no Credor was attached, as its message describes.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idCredor")
	@JayValNotNull(message = "Credor inserido no 'Empenho' não foi encontrado no arquivo relacional Credor!")
	private Credor credor;

	@Transient
	@JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
	public String idFonteRecurso;

	// Follows the same pattern as credor: a MERGE-cascaded link whose absence fails validation
	// with the not-found message.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idFonteRecurso")
	@JayValNotNull(message = "Fonte de recurso inserida no 'Empenho' não foi encontrada no arquivo relacional FonteRecurso!")
	private FonteRecurso fonteRecurso;

	public String getNumeroEmpenho() {
		return numeroEmpenho;
	}

	public void setNumeroEmpenho(String numeroEmpenho) {
		this.numeroEmpenho = numeroEmpenho;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public int getFase() {
		return fase;
	}

	public void setFase(int fase) {
		this.fase = fase;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public String getNumeroProcesso() {
		return numeroProcesso;
	}

	public void setNumeroProcesso(String numeroProcesso) {
		this.numeroProcesso = numeroProcesso;
	}

	public String getNumeroContrato() {
		return numeroContrato;
	}

	public void setNumeroContrato(String numeroContrato) {
		this.numeroContrato = numeroContrato;
	}

	public Date getDataContrato() {
		return dataContrato;
	}

	public void setDataContrato(Date dataContrato) {
		this.dataContrato = dataContrato;
	}

	public String getNumeroConvenio() {
		return numeroConvenio;
	}

	public void setNumeroConvenio(String numeroConvenio) {
		this.numeroConvenio = numeroConvenio;
	}

	public Date getDataConvenio() {
		return dataConvenio;
	}

	public void setDataConvenio(Date dataConvenio) {
		this.dataConvenio = dataConvenio;
	}

	public String getIdCredor() {
		return idCredor;
	}

	public void setIdCredor(String idCredor) {
		this.idCredor = idCredor;
	}

	public Credor getCredor() {
		return credor;
	}

	public void setCredor(Credor credor) {
		this.credor = credor;
	}

	public String getIdFonteRecurso() {
		return idFonteRecurso;
	}

	public void setIdFonteRecurso(String idFonteRecurso) {
		this.idFonteRecurso = idFonteRecurso;
	}

	public FonteRecurso getFonteRecurso() {
		return fonteRecurso;
	}

	public void setFonteRecurso(FonteRecurso fonteRecurso) {
		this.fonteRecurso = fonteRecurso;
	}

	public enum Fase implements DefaultEnum<Fase>, Serializable {

		Emissao(1, "1 - Emissão"), Anulacao(2, "2 - Anulação");

		private final int valor;
		private final String label;

		private Fase(int valor, String label) {
			this.valor = valor;
			this.label = label;
		}

		@Override
		public Integer getValor() {
			return valor;
		}

		@Override
		public String getLabel() {
			return label;
		}

		@Override
		public String toString() {
			// Returns the code, so Anulacao prints as "2".
			return Integer.toString(valor);
		}
	}
}
