/*
 * Describes one extra-budgetary receipt or expense entry as a JPA entity with a movement type
 * code, a sign, a date and a positive amount, tied to a FonteRecurso through a many-to-one join.
 * The source is held twice: as the transient text idFonteRecurso and as the persisted fonteRecurso
 * relation, and both are marked not null. The SicapKey annotation names
 * fonteRecurso.idFonteRecurso and numeroLancamento as key fields. The integers kept in
 * tipoMovimentacao and sinal correspond to the nested TipoMovimentacao and Sinal enums, whose
 * toString yields only the bare code.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;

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
 * Processo de Validação:
 *
 * RDE1: o valor da dotação orçamentária deve ser um decimal positivo superior
 * a 0 (zero) e de até 18 dígitos, sendo 2 decimais.
 */
@Entity
@SicapKey(keys = "fonteRecurso.idFonteRecurso, numeroLancamento", relationship = "FonteRecurso")
public class ReceitaDespesaExtraOrcamentaria extends DefaultEntity implements Serializable {

	private static final long serialVersionUID = -7329352734136088509L;

	@Transient
	@JayValNotNull(message = "O campo 'idFonteRecurso' não pode ser nulo")
	public String idFonteRecurso;

	/**
	 * The MERGE cascade means that merging this entry also merges the FonteRecurso it points to,
	 * so changes made to that source through this object reach the database.
	 */
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idFonteRecurso")
	@JayValNotNull(message = "O campo 'idFonteRecurso' não pode ser nulo")
	private FonteRecurso fonteRecurso;

	@Size(min = 17, max = 17, message = "O Campo 'numeroLancamento' deve conter 17 caracteres!")
	private String numeroLancamento;

	/**
	 * Holds a TipoMovimentacao code from 1 to 13, stored as a plain integer rather than as the
	 * enum.
	 */
	@JayValEnum
	@JayValNotNull
	private Integer tipoMovimentacao;

	/**
	 * Holds a Sinal code, where 1 means addition and 2 means reduction.
	 */
	@JayValEnum
	@JayValNotNull
	private Integer sinal;

	@JayValNotNull(message = "O Campo 'data' não pode ser nulo!")
	private Date data;

	/**
	 * Precision 18 with scale 2 leaves at most 16 digits before the point. DecimalMin 0.01 rejects
	 * 0.00 and negative values, so 0.01 is the smallest accepted amount.
	 */
	@JayValNotNull(message = "O Campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	@DecimalMin(value = "0.01", message = "RDE1 - O campo 'valor' deve ser maior que zero")
	private BigDecimal valor;

	public FonteRecurso getFonteRecurso() {
		return fonteRecurso;
	}

	public void setFonteRecurso(FonteRecurso fonteRecurso) {
		this.fonteRecurso = fonteRecurso;
	}

	public String getNumeroLancamento() {
		return numeroLancamento;
	}

	public void setNumeroLancamento(String numeroLancamento) {
		this.numeroLancamento = numeroLancamento;
	}

	public Integer getTipoMovimentacao() {
		return this.tipoMovimentacao;
	}

	/**
	 * The setter takes a primitive, so it can set the field but cannot clear it back to null.
	 */
	public void setTipoMovimentacao(int tipoMovimentacao) {
		this.tipoMovimentacao = tipoMovimentacao;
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

	public Integer getSinal() {
		return sinal;
	}

	public void setSinal(Integer sinal) {
		this.sinal = sinal;
	}

	/**
	 * Movement types are coded 1 to 13, and each label starts with its own code, so code 12 reads
	 * as "12 - Demais ingressos extra orçamentários".
	 */
	public static enum TipoMovimentacao implements DefaultEnum<TipoMovimentacao>, Serializable {
		RecebimentoDeCaucoeseDepositos(1, "1 - Recebimento de Cauções e Depósitos"), DevolucoesPagamentosdeCaucoeseDepositos(2, "2 - Devoluções/Pagamentos de Cauções e Depósitos"), ExecucaoDeCaucoesEDeposistos(3, "3 - Execução de cauções e depósitos"), DepositosJudiciaisEAdministrativosEfetuados(4, "4 - Depósitos judiciais e administrativos efetuados"), RecebimentosDosDepositosJudiciaisOuAdministrativosEfetuados(5, "5 - Recebimentos dos depósitos judiciais ou administrativos efetuados"), ReceitasDeOperacoesDeCreditoPorAntecipacaoDeReceita(6, "6 - Receitas de operações de crédito por antecipação de receita (ARO)"), PagamentoDasOperacoesDeCreditoPorAntecipacaooDeReceitas(7, "7 - Pagamento das operações de crédito por antecipação de receitas (ARO)"), AntecipacoesPrevidenciarias(8, "8 - Antecipações previdenciárias (salário-maternidade, salário-família, auxílio-natalidade)"), CompensacaoDasAntecipacoesPrevidenciarias(9, "9 - Compensação das antecipações previdenciárias (salário-maternidade, salário-família, auxílio-natalidade)"), SaidasDeRecursosPorDiferencasTemporariasEmContasBancarias(10, "10 - Saídas de recursos por diferenças temporárias em contas bancárias (taxas bancárias e outras)"), DevolucaooDosRecursosPorDiferençasTemporariasEmContasBancarias(11, "11 - Devolução dos recursos por diferenças temporárias em contas bancárias (taxas bancárias e outras) "), DemaisIngressos(12, "12 - Demais ingressos extra orçamentários"), DemaisDispendios(13, "13 - Demais dispêndios extraorçamentários");

		private final String label;
		private final int valor;

		private TipoMovimentacao(final Integer valorOpcao, final String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		@Override
		public Integer getValor() {
			return this.valor;
		}

		@Override
		public String getLabel() {
			return this.label;
		}

		/**
		 * Returns the numeric code rather than the constant name, so DemaisDispendios prints as
		 * "13".
		 */
		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}
	}

	/**
	 * Uses the same two codes as the Sinal enums in Transferencia and Retencao, but each entity
	 * declares its own copy.
	 */
	public static enum Sinal implements DefaultEnum<Sinal> {
		Adicao(1, "1 - Adição"), Reducao(2, "2 - Redução");

		private final int valor;
		private final String label;

		private Sinal(final int valorOpcao, final String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}

		@Override
		public Integer getValor() {
			return this.valor;
		}

		@Override
		public String getLabel() {
			return this.label;
		}

		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}
	}

}
