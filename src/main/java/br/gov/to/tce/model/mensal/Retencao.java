/*
 * Records a retention or consignment entry, or a recolhimento of one, as a JPA entity linked to a
 * FonteRecurso and a ContaContabil. Each link is held twice: as a transient id string that is not
 * stored and as a persisted many-to-one relation, and both are marked not null. numeroEmpenho,
 * numeroPagamento and numeroLiquidacao are fixed at 16 characters, and numeroRegistro is fixed at
 * 13 digits. SicapKey builds the key from the account id, numeroEmpenho, numeroPagamento,
 * numeroRegistro and tipo.
 */
package br.gov.to.tce.model.mensal;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.ContaContabil;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.validation.JayValStartWith;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@Entity
@SicapKey(keys = "contaContabil.idContaContabil, numeroEmpenho, numeroPagamento, numeroRegistro, tipo", relationship = {"FonteRecurso", "ContaContabil"})
public class Retencao extends DefaultEntity implements Serializable {

	private static final long serialVersionUID = -7329352734136088509L;

	// Not stored; fonteRecurso below is the persisted form of this source.
	@Transient
	@JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
	public String idFonteRecurso;

	@ManyToOne
	@JoinColumn(name = "idFonteRecurso")
	@JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
	private FonteRecurso fonteRecurso;

	// Its message says the id must exist in the 'BalanceteVerificacao' file and must start with 1
	// or 2.
	@Transient
	@JayValNotNull(message = "O Campo 'idContaContabil' não pode ser nulo!")
	@JayValStartWith(values = {"1", "2"}, message = "O Campo 'idContaContabil' deve existir no arquivo 'BalanceteVerificacao', devendo começar com 1 ou 2!")
	public String idContaContabil;

	// No cascade is declared, so saving a Retencao does not save changes made to the referenced
	// ContaContabil.
	@ManyToOne
	@JoinColumn(name = "idContaContabil")
	@JayValNotNull(message = "O Campo 'idContaContabil' não pode ser nulo!")
	private ContaContabil contaContabil;

	// Each of the three document numbers needs exactly 16 characters when present; @Size treats
	// null as valid, so a null number passes.
	@Size(max = 16, min = 16, message = "O campo 'numeroEmpenho' deve conter exatamente 16 caracteres!")
	private String numeroEmpenho;

	@Size(min = 16, max = 16, message = "O campo 'numeroPagamento' deve conter exatamente 16 caracteres!")
	private String numeroPagamento;

	// numeroLiquidacao is checked like the other two numbers but is not among the SicapKey fields.
	@Size(min = 16, max = 16, message = "O campo 'numeroLiquidacao' deve conter exatamente 16 caracteres!")
	private String numeroLiquidacao;

	// Both constraints must hold: the pattern allows only digits, and the size requires exactly 13
	// of them. For example, "0000000012345" passes, "12345" fails on size and "123456789012A"
	// fails on the pattern.
	@Pattern(regexp = "^[0-9]*$", message = "O Campo 'numeroRegistro' deve conter apenas números!")
	@Size(min = 13, max = 13, message = "O campo 'numeroRegistro' deve conter exatamente 13 caracteres!")
	private String numeroRegistro;

	@JayValNotNull(message = "O campo 'data' não pode ser nulo!")
	private Date data;

	// Precision 18 with scale 2 leaves 16 integer digits. DecimalMin 0.01 makes 0.01 the smallest
	// accepted amount and rejects zero.
	@JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	@DecimalMin(value = "0.01", message = "O campo 'valor' deve ser maior do que 0!")
	private BigDecimal valor;

	// Because tipo is a primitive, it reads as 0 when never set, which matches no Tipo code, and
	// it is one of the SicapKey fields.
	@JayValEnum
	@JayValNotNull
	private int tipo;

	// Unlike tipo, sinal has no not-null marker, and as an Integer it may stay null.
	@JayValEnum
	private Integer sinal;

	public static long getSerialVersionUID() {
		return serialVersionUID;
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

	public String getNumeroEmpenho() {
		return numeroEmpenho;
	}

	public String getNumeroLiquidacao() {
		return numeroLiquidacao;
	}

	public void setNumeroLiquidacao(String numeroLiquidacao) {
		this.numeroLiquidacao = numeroLiquidacao;
	}

	public void setNumeroEmpenho(String numeroEmpenho) {
		this.numeroEmpenho = numeroEmpenho;
	}

	public String getNumeroPagamento() {
		return numeroPagamento;
	}

	public void setNumeroPagamento(String numeroPagamento) {
		this.numeroPagamento = numeroPagamento;
	}

	public String getNumeroRegistro() {
		return numeroRegistro;
	}

	public void setNumeroRegistro(String numeroRegistro) {
		this.numeroRegistro = numeroRegistro;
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

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public Integer getSinal() {
		return sinal;
	}

	public void setSinal(Integer sinal) {
		this.sinal = sinal;
	}

	// Codes 1 to 8 are retentions or consignments, and codes 9 to 14 are recolhimentos of RPPS,
	// INSS, IRRF, ICMS, ISS and the remaining ones. No label among 9 to 14 names the plano de
	// saúde or the consignações bancárias specifically.
	public static enum Tipo implements DefaultEnum<Tipo> {
		RetencaoDoRPPS(1, "1 - Retenção do RPPS"), RetencaoDoINSS(2, "2 - Retenção do INSS"), RetencaoDoIRRF(3, "3 - Retenção do IRRF"), ConsignacoesBancarias(4, "4 - Consignações bancárias"), RetencaoDoICMS(5, "5 - Retenção do ICMS"), RetencaoDoISS(6, "6 - Retenção do ISS"), RetencaoDoPlanoDeSaude(7, "7 - Retenção do plano de saúde"), DemaisConsignacoesRetencoes(8, "8 - Demais retenções/consignações"), RecolhimentoDaRetencaoDoRPPS(9, "9 - Recolhimento da retenção do RPPS"), RecolhimentoDaRetencaoDoINSS(10, "10 - Recolhimento da retenção do INSS"), RecolhimentoDeRetencaoDoIRRF(11, "11 - Recolhimento da retenção do IRRF"), RecolhimentoDaRetencaoDoICMS(12, "12 - Recolhimento da retenção do ICMS"), RecolhimentoDaRetencaoDoISS(13, "13 - Recolhimento da retenção do ISS"), RecolhimentoDasDemaisRetencoesConsignacoes(14, "14 - Recolhimento das demais retenções/consignações");

		private final int valor;
		private final String label;

		private Tipo(final int valorOpcao, final String labelOpcao) {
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
		 * Returns the bare code, so RecolhimentoDaRetencaoDoISS prints as "13".
		 */
		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}
	}

	// 1 means addition and 2 means reduction; since sinal is optional here, a Retencao may carry
	// neither.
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
