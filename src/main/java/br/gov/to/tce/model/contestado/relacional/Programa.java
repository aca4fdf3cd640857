/*
 * JPA entity for a government program, with a 4-character numeric code that is indexed and
 * declared as the String key in SicapKey, plus a name, an objective and a target audience. Its
 * String constructors explicitly pass null to the inherited chave, while the BigInteger one sets
 * only the inherited id.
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

import org.eclipse.persistence.annotations.Index;

/**
 * Esta classe representa os programas de governo.
 */
@Entity()
@Index(name = "idPrograma_INDEX", columnNames = {"idPrograma"})
@SicapKey(keys = "idPrograma", keysType = "String")
public class Programa extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    public Programa() {

    }

    public Programa(String idPrograma, String nome, String objetivo, String publicoAlvo) {
        // Passes null to the inherited setChave, so programs built from a code start without a
        // chave; the no-argument and BigInteger constructors leave it as DefaultEntity sets it.
        setChave(null);
        this.idPrograma = idPrograma;
        this.nome = nome;
        this.objetivo = objetivo;
        this.publicoAlvo = publicoAlvo;
    }

    public Programa(String idPrograma) {
        setChave(null);
        this.idPrograma = idPrograma;
    }

    // Sets only the inherited id; code, name, objective and audience all stay null.
    public Programa(BigInteger id) {
        setId(id);
    }

    // The whole string must match optional leading whitespace followed by at least one digit. With
    // the exact size of 4, "0012" and " 123" pass, while "12" fails as too short and "12a4" fails
    // the pattern.
    @Size(min = 4, max = 4, message = "O Campo 'idPrograma' deve conter 4 caracteres!")
    @Pattern( regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]+" ,message = "O Campo 'idPrograma' deve conter apenas números!")
    @Column( length = 4 )
    private String idPrograma;

    @Size(min = 1, max = 100, message = "O Campo 'nome' deve conter de 1 a 100 caracteres!")
    private String nome;

    @Size(min = 1, max = 255, message = "O Campo 'objetivo' deve conter de 1 a 255 caracteres!")
    private String objetivo;

    @Size(min = 1, max = 255, message = "O Campo 'publicoAlvo' deve conter de 1 a 255 caracteres!")
    private String publicoAlvo;

    public String getIdPrograma() {
        return idPrograma;
    }

    public void setIdPrograma(String idPrograma) {
        this.idPrograma = idPrograma;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getObjetivo() {
        return objetivo;
    }

    public void setObjetivo(String objetivo) {
        this.objetivo = objetivo;
    }

    public String getPublicoAlvo() {
        return publicoAlvo;
    }

    public void setPublicoAlvo(String publicoAlvo) {
        this.publicoAlvo = publicoAlvo;
    }
}
