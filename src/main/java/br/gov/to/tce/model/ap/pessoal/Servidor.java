/*
 * JPA entity for one servidor, identified in SicapKey by cpfServidor alone and declaring no
 * relationship. It stores the name, the birth date and the optional CPFs of spouse and mother. The
 * SicapKey select returns these fields with dataNascimento formatted through dbo.dateXML. Unlike
 * the concurso classes, it has no transient key fields and no links to other entities.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import java.io.Serializable;
import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CPF;

/**
 * The persistent class for the Servidor database table. Admissao reaches it through its
 * cpfServidor.
 * 
 */
@Entity
@Table(name = "Servidor")
@SicapKey(keys = "cpfServidor", keysType = {"String"},
          select = "cpfServidor, nome, dbo.dateXML(Servidor.dataNascimento) as dataNascimento, cpfConjuge, cpfMae")
public class Servidor extends DefaultEntity implements Serializable {
	private static final long serialVersionUID = -7329352734136088509L;

    // Exactly 11 digits and a valid CPF.
    @Size(min = 11, max = 11, message = "O Campo 'cpfServidor' deve conter 11 caracteres!")
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cpfServidor' deve conter apenas números!")
    @Column(length = 11)
    @CPF(message = "Informe um CPF válido para o campo 'cpfServidor'!")
    @JayValNotNull(message = "O Campo 'cpfServidor' não pode ser nulo!")
	private String cpfServidor;

    // Name is required, 1 to 100 characters, matching the column length.
    @Size(min = 1, max = 100, message = "O Campo 'nome' deve conter de 1 a 100 caracteres!")
    @Column(length = 100)
    @JayValNotNull(message = "O Campo 'nome' não pode ser nulo!")
	private String nome;

    // java.sql.Date carries the birth date with no time of day, and it must be present.
    @JayValNotNull(message = "O Campo 'dataNascimento' não pode ser nulo!")
	private Date dataNascimento;

    // Optional; when given, ServidorValidation checks it as a CPF.
    @Size(min = 11, max = 11, message = "O Campo 'cpfConjuge' deve conter 11 caracteres!")
    @Column(length = 11)
	private String cpfConjuge;

    // Optional; when given, ServidorValidation checks it as a CPF.
    @Size(min = 11, max = 11, message = "O Campo 'cpfMae' deve conter 11 caracteres!")
    @Column(length = 11)
	private String cpfMae;

    // No-argument constructor that JPA uses to build instances from rows.
    public Servidor() {
    }
    
    // Builds an instance with only the id set, with every other field null.
    public Servidor(BigInteger id) {
    	// Calls super.setId, which has the same effect as setId here because Servidor does not
    	// override it.
    	super.setId(id);
    }

	public String getCpfServidor() {
		return cpfServidor;
	}

	public void setCpfServidor(String cpfServidor) {
		this.cpfServidor = cpfServidor;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Date getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(Date dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	// Returns null when no spouse CPF was given. Size accepts null, so only a non-null value must
	// have 11 characters.
	public String getCpfConjuge() {
		return cpfConjuge;
	}

	public void setCpfConjuge(String cpfConjuge) {
		this.cpfConjuge = cpfConjuge;
	}

	public String getCpfMae() {
		return cpfMae;
	}

	public void setCpfMae(String cpfMae) {
		this.cpfMae = cpfMae;
	}
}
