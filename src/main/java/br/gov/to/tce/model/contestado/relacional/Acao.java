/*
 * Persists a government action identified by its text code idAcao, plus a name. SicapKey declares
 * idAcao as the String key, and the entity index covers the same column. The javax.validation
 * annotations bound each field's length and form only when a validator runs.
 */
package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.eclipse.persistence.annotations.Index;

/**
 * Esta classe representa as ações (projetos, atividades e operações especiais) de governo.
 */
@Entity
@Index(name = "idAcao_INDEX", columnNames = {"idAcao"})
@SicapKey(keys = "idAcao", keysType = "String")
public class Acao extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    public Acao() {

    }

    // Sets only the key and the name, with no checks at construction, so invalid values are caught
    // only when the entity is validated.
    public Acao(String idAcao, String nome) {
        this.idAcao = idAcao;
        this.nome = nome;
    }

    // Exatamente 4 caracteres numéricos, como "2001". Nulo passa nas duas restrições.
    @Size(min = 4, max = 4, message = "O Campo 'idAcao' deve conter 4 caracteres!")
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'idAcao' deve conter apenas números!")
    @Column(length = 4)
    private String idAcao;

    // An empty name fails the 1-character minimum, while null passes because @Size skips null
    // values.
    @Size(min = 1, max = 255, message = "O Campo 'nome' deve conter de 1 a 255 caracteres!")
    private String nome;

    public String getIdAcao() {
        return idAcao;
    }

    public void setIdAcao(String idAcao) {
        this.idAcao = idAcao;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
