/*
 * JPA entity for one authentication key issued to a UnidadeGestora for a given exercicio and
 * remessa of a system. The unit link is stored in column idUnidadeGestora, and AdmFilaRecebimento
 * points here through idAutenticacao and copies the unit from this record. The class only stores
 * data; any meaning of the idSistema or tipo values is applied by the code that reads them.
 */
package br.gov.to.tce.model.adm;

import br.gov.to.tce.model.UnidadeGestora;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Chave de autenticação de uma unidade para uma remessa (exercicio/remessa) de um sistema
 * (idSistema 29 = Atos de Pessoal, outro = Contábil Estado). tipo 'Envio' marca as chaves de envio.
 */
@Entity
public class AdmAutenticacao implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Generated by the database on insert, so it stays null until the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String chave;

	@ManyToOne
	@JoinColumn(name = "idUnidadeGestora")
	private UnidadeGestora unidadeGestora;

	/**
	 * exercicio and remessa are primitive ints, so they read as 0 until set and are never null,
	 * unlike the Integer idSistema, which starts null.
	 */
	private int exercicio;

	private int remessa;

	private Integer idSistema;

	private String usuario;

	private String tipo;

	public AdmAutenticacao() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public UnidadeGestora getUnidadeGestora() {
		return unidadeGestora;
	}

	public void setUnidadeGestora(UnidadeGestora unidadeGestora) {
		this.unidadeGestora = unidadeGestora;
	}

	public int getExercicio() {
		return exercicio;
	}

	public void setExercicio(int exercicio) {
		this.exercicio = exercicio;
	}

	public int getRemessa() {
		return remessa;
	}

	public void setRemessa(int remessa) {
		this.remessa = remessa;
	}

	public Integer getIdSistema() {
		return idSistema;
	}

	public void setIdSistema(Integer idSistema) {
		this.idSistema = idSistema;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
