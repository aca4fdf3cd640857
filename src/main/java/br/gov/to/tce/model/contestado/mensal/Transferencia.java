/*
 * Models a transfer between a debit account and a credit account, with each side tied to its own
 * FonteRecurso through a separate many-to-one join column. Each source appears both as a transient
 * id string and as a persisted relation, and both forms are marked not null. The class-level
 * SicapKey combines numeroLancamento, both account ids and the debit source id, while each
 * relation also carries its own field-level SicapKey. Type and sign are kept as int codes that
 * match the nested Tipo and Sinal enums.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

@Entity
@SicapKey(keys = "numeroLancamento,idContaDebito,idContaCredito,fonteRecursoDebito.idFonteRecurso", relationship = {"FonteRecursoDebito", "FonteRecursoCredito"})
public class Transferencia extends DefaultEntity {

	private static final long serialVersionUID = 8948841151109471880L;

	// Requires exactly 17 characters when a value is present, since @Size lets null through.
	@Size(min = 17, max = 17, message = "O Campo 'numeroLancamento' deve conter 17 caracteres!")
	private String numeroLancamento;

	// Neither account id has a validation annotation in this class, yet both take part in the
	// class-level key.
	private String idContaDebito;

	private String idContaCredito;

	// This field is not persisted; the stored debit source is fonteRecursoDebito, joined through
	// the column of the same name.
	@Transient
	@JayValNotNull(message = "O Campo 'idFonteRecursoDebito' não pode ser nulo!")
	public String idFonteRecursoDebito;

	// No cascade is declared, so saving a Transferencia does not save changes made to the
	// referenced source.
	@ManyToOne
	@JoinColumn(name = "idFonteRecursoDebito")
	@SicapKey(keys = "idFonteRecursoDebito")
	@JayValNotNull(message = "O Campo 'idFonteRecursoDebito' não pode ser nulo!")
	private FonteRecurso fonteRecursoDebito;

	// The credit side mirrors the debit side: this transient id is not stored, and
	// fonteRecursoCredito below is the persisted relation.
	@Transient
	@JayValNotNull(message = "O Campo 'idFonteRecursoCredito' não pode ser nulo!")
	public String idFonteRecursoCredito;

	@ManyToOne
	@JoinColumn(name = "idFonteRecursoCredito")
	@SicapKey(keys = "idFonteRecursoCredito")
	@JayValNotNull(message = "O Campo 'idFonteRecursoCredito' não pode ser nulo!")
	private FonteRecurso fonteRecursoCredito;

	// Because this is a primitive int, an unset type reads as 0, a value that matches no Tipo
	// constant.
	@JayValEnum
	@JayValNotNull
	private int tipo;

	// Holds the sign code from Sinal; as with tipo, an unset value is 0.
	@JayValEnum
	@JayValNotNull
	private int sinal;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getNumeroLancamento() {
		return numeroLancamento;
	}

	public void setNumeroLancamento(String numeroLancamento) {
		this.numeroLancamento = numeroLancamento;
	}

	public String getIdContaDebito() {
		return idContaDebito;
	}

	public void setIdContaDebito(String idContaDebito) {
		this.idContaDebito = idContaDebito;
	}

	public String getIdContaCredito() {
		return idContaCredito;
	}

	public void setIdContaCredito(String idContaCredito) {
		this.idContaCredito = idContaCredito;
	}

	public String getIdFonteRecursoDebito() {
		return idFonteRecursoDebito;
	}

	public void setIdFonteRecursoDebito(String idFonteRecursoDebito) {
		this.idFonteRecursoDebito = idFonteRecursoDebito;
	}

	public FonteRecurso getFonteRecursoDebito() {
		return fonteRecursoDebito;
	}

	public void setFonteRecursoDebito(FonteRecurso fonteRecursoDebito) {
		this.fonteRecursoDebito = fonteRecursoDebito;
	}

	public String getIdFonteRecursoCredito() {
		return idFonteRecursoCredito;
	}

	public void setIdFonteRecursoCredito(String idFonteRecursoCredito) {
		this.idFonteRecursoCredito = idFonteRecursoCredito;
	}

	public FonteRecurso getFonteRecursoCredito() {
		return fonteRecursoCredito;
	}

	public void setFonteRecursoCredito(FonteRecurso fonteRecursoCredito) {
		this.fonteRecursoCredito = fonteRecursoCredito;
	}

	public int getSinal() {
		return sinal;
	}

	public void setSinal(int sinal) {
		this.sinal = sinal;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	// The codes are 1, 2 and 99, with nothing between 2 and 99. toString returns the code, so
	// Demais prints as "99".
	public static enum Tipo implements DefaultEnum<Tipo>, Serializable {
		ContraPartida(1, "1 ? Contra-partida de Convênios"), FOPAG(2, "2 ? FOPAG"), Demais(99, "99 ? Demais Transferências");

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

		@Override
		public String toString() {
			return Integer.toString(this.valor);
		}
	}

	// 1 means addition and 2 means reduction; getValor boxes the int code into an Integer.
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
