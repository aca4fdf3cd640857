/*
 * Maps a CargoNome row: a numeric key kept as text together with a name. Cargo links to it through
 * its idCargoNome join column, and the SicapKey declares idCargoNome as the key, selected with
 * nome.
 */
package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@Entity
@Table(name = "CargoNome")
@SicapKey(
		keys = "idCargoNome",
		keysType = "String",
		select = "idCargoNome, nome")
public class CargoNome extends DefaultEntity implements Serializable {

	private static final long serialVersionUID = -7329352734136088509L;

	/**
	 * Accepts 1 to 10 characters of optional leading whitespace then digits. "7" and "0000000123"
	 * pass, while an empty string fails both Size and Pattern.
	 */
	@Size(min = 1, max = 10, message = "O Campo 'idCargoNome' deve conter entre 1 e 10 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'idCargoNome' deve conter apenas números!")
	@Column(length = 10)
	@JayValNotNull(message = "O Campo 'idCargoNome' não pode ser nulo!")
	private String idCargoNome;
	
	/**
	 * Has no Column annotation, so its column gets the JPA default length of 255, above the
	 * validated maximum of 150.
	 */
	@Size(min = 1, max = 150, message = "O Campo 'nome' deve conter de 1 a 150 caracteres!")
	@JayValNotNull(message = "O Campo 'nome' não pode ser nulo!")
	private String nome;

	public CargoNome() {
	}
    
    /**
     * Sets only the inherited id, leaving idCargoNome and nome null, so that an existing row can
     * be referred to by key.
     */
    public CargoNome(BigInteger id) {
        this.setId(id);
    }

	public String getIdCargoNome() {
		return idCargoNome;
	}

	public void setIdCargoNome(String idCargoNome) {
		this.idCargoNome = idCargoNome;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
	    
}
