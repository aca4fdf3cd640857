/*
 * JPA entity for a funding source, holding a name and a 10-character numeric code declared as the
 * String key in SicapKey. The BigInteger constructor sets only the id inherited from DefaultEntity
 * and leaves code and name null.
 */
package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * Esta classe representa as fontes de recursos
 */
@Entity(name = "FonteRecurso")
@SicapKey(keys = "idFonteRecurso", keysType = "String")
public class FonteRecurso extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    public FonteRecurso() {

    }

    public FonteRecurso(BigInteger id) {
        setId(id);
    }

    public FonteRecurso(String idFonteRecurso) {
        this.idFonteRecurso = idFonteRecurso;
    }

    public FonteRecurso(String idFonteRecurso, String nome) {
        this.idFonteRecurso = idFonteRecurso;
        this.nome = nome;
    }

    /**
     * The whole string must match optional leading whitespace followed by at least one digit. With
     * the size rule, "  12345678" (two spaces, eight digits) and "0000000001" pass, while "12345"
     * fails as too short.
     */
    @Size( min = 10, max = 10, message = "O Campo 'idFonteRecurso' deve conter 10 caracteres!")
    @Pattern( regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'idFonteRecurso' deve conter apenas números!")
    @Column( length = 10 )
    private String idFonteRecurso;

    /**
     * A null name passes, but an empty one fails the one-character minimum.
     */
    @Size( min = 1, max = 255, message = "O Campo 'nome' deve conter de 1 a 255 caracteres!" )
    private String nome;

    public String getIdFonteRecurso() {
        return idFonteRecurso;
    }

    public void setIdFonteRecurso(String idFonteRecurso) {
        this.idFonteRecurso = idFonteRecurso;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
