/*
 * Common base for mapped entities: subclasses inherit a database-generated BigInteger id and a
 * many-to-one link to InfoRemessa stored in column chave. As a mapped superclass it has no table
 * of its own, so its columns go into each subclass's table.
 */
package br.gov.to.tce.model;

import br.gov.to.tce.model.relacional.InfoRemessa;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * Base dos registros de uma remessa: id gerado e a chave (InfoRemessa) da remessa.
 */
@MappedSuperclass
public abstract class DefaultEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	protected BigInteger id;

	@ManyToOne
	@JoinColumn(name = "chave")
	protected InfoRemessa infoRemessa;

	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	/**
	 * getChave/setChave and getInfoRemessa/setInfoRemessa read and write the same infoRemessa
	 * field, so either pair can be used.
	 */
	public InfoRemessa getChave() {
		return infoRemessa;
	}

	public void setChave(InfoRemessa infoRemessa) {
		this.infoRemessa = infoRemessa;
	}

	public InfoRemessa getInfoRemessa() {
		return infoRemessa;
	}

	public void setInfoRemessa(InfoRemessa infoRemessa) {
		this.infoRemessa = infoRemessa;
	}
}
