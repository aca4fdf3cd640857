/*
 * JPA entity for one update notice: a generated Integer id, the LocalDateTime it refers to, its
 * description and its reason. It holds no logic, and all four fields go through plain getters and
 * setters.
 */
package br.gov.to.tce.model;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Aviso de atualização mostrado na tela de informações.
 */
@Entity
public class InformacaoAtualizacao implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null on new instances; the database assigns it on insert because of the IDENTITY strategy.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private LocalDateTime data;

	private String descricao;

	private String motivo;

	public InformacaoAtualizacao() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public LocalDateTime getData() {
		return data;
	}

	public void setData(LocalDateTime data) {
		this.data = data;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}
}
