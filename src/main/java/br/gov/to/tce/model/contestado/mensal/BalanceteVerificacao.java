/*
 * Stores one trial balance line per agency, budget unit, accounting account and balance type. Each
 * line holds prior balances, period movements and current balances, each split into a debit side
 * and a credit side. Each of the three relations appears twice: once as a public transient id
 * string that must be present on input, and once as a private many-to-one field that holds the
 * persisted link and is joined on a column of the same name. The @SicapKey lists the three
 * relation ids plus tipoBalancete, so two rows that differ only in amounts share the same key.
 * TipoBalancete supplies the two codes the int field may hold.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.ContaContabil;
import br.gov.to.tce.model.contestado.relacional.Orgao;
import br.gov.to.tce.model.contestado.relacional.UnidadeOrcamentaria;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

/**
 * Saldos e movimentos de uma conta contabil por orgao e unidade orcamentaria. As chaves com "."
 * nomeiam o campo da relacao e o campo da entidade relacionada (tambem usadas como tabela.coluna
 * no SQL da regra BV1).
 */
@Entity
@SicapKey(keys = "orgao.idOrgao, unidadeOrcamentaria.idUnidadeOrcamentaria, contaContabil.idContaContabil, tipoBalancete",
		relationship = { "Orgao", "UnidadeOrcamentaria", "ContaContabil" })
public class BalanceteVerificacao extends DefaultEntity implements Serializable {
	private static final long serialVersionUID = 2190283477946000147L;

	// Not persisted. Only the orgao relation below is stored, through its idOrgao join column.
	@Transient
	@JayValNotNull(message = "O Campo 'idOrgao' não pode ser nulo!")
	public String idOrgao;

	// With a MERGE cascade, merging this row also merges the referenced Orgao.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idOrgao")
	private Orgao orgao;

	@Transient
	@JayValNotNull(message = "O Campo 'idUnidadeOrcamentaria' não pode ser nulo!")
	public String idUnidadeOrcamentaria;

	// Also cascaded with MERGE. Its id string above is required, but this relation field has no
	// not-null check of its own.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idUnidadeOrcamentaria")
	private UnidadeOrcamentaria unidadeOrcamentaria;

	@Transient
	@JayValNotNull(message = "O Campo 'idContaContabil' não pode ser nulo!")
	public String idContaContabil;

	// This relation must itself be non-null, in addition to the raw id. Its message reports an id
	// that was not found among the ContaContabil records, so a resolved entity is expected here,
	// unlike orgao and unidadeOrcamentaria, which lack that check.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idContaContabil")
	@JayValNotNull(message = "Conta contábil inserida no Balancete Verificação não foi encontrada no arquivo relacional ContaContabil!")
	private ContaContabil contaContabil;

	// 1 - Balancete do mes (2a a 13a remessa); 2 - Balancete de encerramento (14a e 15a remessa).
	@JayValEnum
	@JayValNotNull
	private int tipoBalancete;

	// All six amounts are required and stored with precision 18 and scale 2, which allows up to 16
	// integer digits and 2 decimals. None has a minimum, so zero and negative values pass these
	// annotations.
	@JayValNotNull(message = "O campo 'saldoAnteriorContaDevedora' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal saldoAnteriorContaDevedora;

	// The debit side and the credit side are separate required columns rather than one signed
	// value.
	@JayValNotNull(message = "O campo 'saldoAnteriorContaCredora' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal saldoAnteriorContaCredora;

	@JayValNotNull(message = "O campo 'movimentoContaDevedora' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal movimentoContaDevedora;

	@JayValNotNull(message = "O campo 'movimentoContaCredora' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal movimentoContaCredora;

	@JayValNotNull(message = "O campo 'saldoAtualContaDevedora' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal saldoAtualContaDevedora;

	@JayValNotNull(message = "O campo 'saldoAtualContaCredora' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal saldoAtualContaCredora;

	public String getIdOrgao() {
		return idOrgao;
	}

	public void setIdOrgao(String idOrgao) {
		this.idOrgao = idOrgao;
	}

	public Orgao getOrgao() {
		return orgao;
	}

	public void setOrgao(Orgao orgao) {
		this.orgao = orgao;
	}

	public String getIdUnidadeOrcamentaria() {
		return idUnidadeOrcamentaria;
	}

	public void setIdUnidadeOrcamentaria(String idUnidadeOrcamentaria) {
		this.idUnidadeOrcamentaria = idUnidadeOrcamentaria;
	}

	public UnidadeOrcamentaria getUnidadeOrcamentaria() {
		return unidadeOrcamentaria;
	}

	public void setUnidadeOrcamentaria(UnidadeOrcamentaria unidadeOrcamentaria) {
		this.unidadeOrcamentaria = unidadeOrcamentaria;
	}

	public String getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(String idContaContabil) {
		this.idContaContabil = idContaContabil;
	}

	public ContaContabil getContaContabil() {
		return contaContabil;
	}

	public void setContaContabil(ContaContabil contaContabil) {
		this.contaContabil = contaContabil;
	}

	public int getTipoBalancete() {
		return tipoBalancete;
	}

	public void setTipoBalancete(int tipoBalancete) {
		this.tipoBalancete = tipoBalancete;
	}

	public BigDecimal getSaldoAnteriorContaDevedora() {
		return saldoAnteriorContaDevedora;
	}

	public void setSaldoAnteriorContaDevedora(BigDecimal saldoAnteriorContaDevedora) {
		this.saldoAnteriorContaDevedora = saldoAnteriorContaDevedora;
	}

	public BigDecimal getSaldoAnteriorContaCredora() {
		return saldoAnteriorContaCredora;
	}

	public void setSaldoAnteriorContaCredora(BigDecimal saldoAnteriorContaCredora) {
		this.saldoAnteriorContaCredora = saldoAnteriorContaCredora;
	}

	public BigDecimal getMovimentoContaDevedora() {
		return movimentoContaDevedora;
	}

	public void setMovimentoContaDevedora(BigDecimal movimentoContaDevedora) {
		this.movimentoContaDevedora = movimentoContaDevedora;
	}

	public BigDecimal getMovimentoContaCredora() {
		return movimentoContaCredora;
	}

	public void setMovimentoContaCredora(BigDecimal movimentoContaCredora) {
		this.movimentoContaCredora = movimentoContaCredora;
	}

	public BigDecimal getSaldoAtualContaDevedora() {
		return saldoAtualContaDevedora;
	}

	public void setSaldoAtualContaDevedora(BigDecimal saldoAtualContaDevedora) {
		this.saldoAtualContaDevedora = saldoAtualContaDevedora;
	}

	public BigDecimal getSaldoAtualContaCredora() {
		return saldoAtualContaCredora;
	}

	public void setSaldoAtualContaCredora(BigDecimal saldoAtualContaCredora) {
		this.saldoAtualContaCredora = saldoAtualContaCredora;
	}

	// Codes 1 and 2 map to the monthly and closing balance types described in the comment on
	// tipoBalancete.
	public enum TipoBalancete implements DefaultEnum<TipoBalancete>, Serializable {

		Mensal(1, "1 - Balancete Mensal"), Encerramento(2, "2 - Balancete de Encerramento");

		private final int valor;
		private final String label;

		private TipoBalancete(int valor, String label) {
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
			// Returns the code, so Encerramento prints as "2".
			return Integer.toString(valor);
		}
	}
}
