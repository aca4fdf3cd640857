/*
 * Records one realized revenue amount per budget revenue account and type, optionally tied to a
 * fund source. The incoming account and fund source identifiers arrive as plain public strings
 * that are not persisted. The persisted links are the many-to-one fields joined on columns of the
 * same names. The nested Tipo enum gives the codes the int tipo field may take.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.ContaReceitaOrcamentaria;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

/**
 * Receita realizada por conta de receita orcamentaria. A fonte de recurso so e informada nas contas
 * analiticas (tipo 'A'); a validacao confere isso.
 */
@Entity
@SicapKey(keys = "contaReceitaOrcamentaria.idContaReceitaOrcamentaria, tipo",
		relationship = { "ContaReceitaOrcamentaria", "FonteRecurso" })
public class BalanceteReceita extends DefaultEntity implements Serializable {
	private static final long serialVersionUID = -1835512383957262414L;

	// Required on input but not stored. The persisted link is the contaReceitaOrcamentaria field
	// below, which the @SicapKey refers to through the relation name.
	@Transient
	@JayValNotNull(message = "O Campo 'idContaReceitaOrcamentaria' não pode ser nulo!")
	public String idContaReceitaOrcamentaria;

	// With a MERGE cascade, merging this row also merges the referenced account entity.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idContaReceitaOrcamentaria")
	private ContaReceitaOrcamentaria contaReceitaOrcamentaria;

	// Unlike the account id, this field has no not-null check, so rows without a fund source pass
	// the annotations.
	@Transient
	public String idFonteRecurso;

	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idFonteRecurso")
	private FonteRecurso fonteRecurso;

	// 1 - Receita; 2 - Deducao da receita (no SQL: tipo <> 1 entra com sinal negativo).
	@JayValEnum
	@JayValNotNull
	private int tipo;

	// No minimum is set, so the model's annotations accept zero and negative amounts. Scale 2
	// keeps cents.
	@JayValNotNull(message = "O campo 'valorReceitaRealizada' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal valorReceitaRealizada;

	public String getIdContaReceitaOrcamentaria() {
		return idContaReceitaOrcamentaria;
	}

	public void setIdContaReceitaOrcamentaria(String idContaReceitaOrcamentaria) {
		this.idContaReceitaOrcamentaria = idContaReceitaOrcamentaria;
	}

	public ContaReceitaOrcamentaria getContaReceitaOrcamentaria() {
		return contaReceitaOrcamentaria;
	}

	public void setContaReceitaOrcamentaria(ContaReceitaOrcamentaria contaReceitaOrcamentaria) {
		this.contaReceitaOrcamentaria = contaReceitaOrcamentaria;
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

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getValorReceitaRealizada() {
		return valorReceitaRealizada;
	}

	public void setValorReceitaRealizada(BigDecimal valorReceitaRealizada) {
		this.valorReceitaRealizada = valorReceitaRealizada;
	}

	public enum Tipo implements DefaultEnum<Tipo>, Serializable {

		Receita(1, "1 - Receita"), Deducao(2, "2 - Dedução da Receita");

		private final int valor;
		private final String label;

		private Tipo(int valor, String label) {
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
			// Returns the numeric code, so Deducao prints as "2".
			return Integer.toString(valor);
		}
	}
}
