package br.gov.to.tce.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Unidade gestora (órgão que envia as remessas); o id é o CNPJ.
 */
@Entity
public class UnidadeGestora implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(length = 14)
	private String id;

	private String nome;

	public UnidadeGestora() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
