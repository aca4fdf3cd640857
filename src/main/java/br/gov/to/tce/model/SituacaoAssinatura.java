/*
 * Plain serializable holder for one signer of a remessa, not mapped as an entity: name, role, CPF
 * and signing time.
 */
package br.gov.to.tce.model;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Quem assinou uma remessa (linha da consulta de SituacaoAssinaturaRepository; não é tabela).
 */
public class SituacaoAssinatura implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nome;

	private String cargo;

	private String cpf;

	private LocalDateTime dataAssinatura;

	public SituacaoAssinatura() {
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public LocalDateTime getDataAssinatura() {
		return dataAssinatura;
	}

	public void setDataAssinatura(LocalDateTime dataAssinatura) {
		this.dataAssinatura = dataAssinatura;
	}

	@Override
	public String toString() {
		// Joins the four fields with " - " in the order name, role, CPF, date; string
		// concatenation turns any null field into the text null, so a row with no signing time
		// ends in " - null".
		return nome + " - " + cargo + " - " + cpf + " - " + dataAssinatura;
	}
}
