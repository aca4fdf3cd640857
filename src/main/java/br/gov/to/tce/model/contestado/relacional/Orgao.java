/*
 * JPA entity for a government body, holding a name of up to 100 characters and a 5-character
 * numeric code that is indexed and declared as the String key in SicapKey. The three-argument
 * constructor also passes an InfoRemessa to the inherited setChave; the others leave chave
 * untouched.
 */
package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.relacional.InfoRemessa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.eclipse.persistence.annotations.Index;

/**
 * Esta classe representa o órgão.
 */
@Entity()
@Index(name = "idOrgao_INDEX", columnNames = {"idOrgao"})
@SicapKey(keys = "idOrgao", keysType = "String")
public class Orgao extends DefaultEntity implements Serializable {

    // Comma-separated field names, idOrgao then nome, also returned by the static getSecondKey.
    public static final String secondKey = "idOrgao,nome";
    private static final long serialVersionUID = -7329352734136088509L;

    public Orgao() {

    }

    public Orgao(String idOrgao, String nome) {
        this.idOrgao = idOrgao;
        this.nome = nome;
    }

    public Orgao(String idOrgao, String nome, InfoRemessa infoRemessa) {
        this.idOrgao = idOrgao;
        this.nome = nome;
        setChave(infoRemessa);
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    // The whole string must match optional leading whitespace followed by at least one digit. With
    // the size rule, "00123" and " 1234" pass, "1234" fails as too short, and null passes both
    // rules.
    @Size(min = 5, max = 5, message = "O Campo 'idOrgao' deve conter 5 caracteres!")
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'idOrgao' deve conter apenas números!")
    @Column(length = 5)
    private String idOrgao;

    @Size(min = 1, max = 100, message = "O Campo 'nome' deve conter de 1 a 100 caracteres!")
    private String nome;

    public String getIdOrgao() {
        return idOrgao;
    }

    public void setIdOrgao(String idOrgao) {
        this.idOrgao = idOrgao;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public static String getSecondKey() {
        return secondKey;
    }
}
