/*
 * JPA entity for a budget unit (unidade orçamentária), persisted through EclipseLink with an index
 * on its five-character code. It holds the unit's code, name and CNPJ, plus a many-to-one link to
 * an Orgao. It also holds a transient idOrgao string kept beside that link and validated
 * separately. Bean Validation constraints carry Portuguese messages reported when a field is
 * rejected.
 */
package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.validation.JayValNotNull;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.eclipse.persistence.annotations.Index;

@Entity
@Index(name = "UnidadeOrcamentaria_INDEX", columnNames = {"idUnidadeOrcamentaria"})
@SicapKey(keys = "idUnidadeOrcamentaria", relationship = "Orgao")
public class UnidadeOrcamentaria extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    // Both checks must pass: the pattern accepts optional leading whitespace followed by at least
    // one digit, and the size demands exactly five characters, so "01234" and "  123" are accepted
    // while "1234" or "12a45" are not; a null value passes both, as Bean Validation skips these
    // checks on null.
    @Size(min = 5, max = 5, message = "O Campo 'idUnidadeOrcamentaria' deve conter 5 caracteres!")
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]+",
            message = "O Campo 'idUnidadeOrcamentaria' deve conter apenas números!")
    @Column(length = 5)
    private String idUnidadeOrcamentaria;

    // Transient, so it never reaches the table; it carries the organ code in memory only.
    @Transient
    @JayValNotNull(message = "O campo 'idOrgao' não pode ser nulo")
    public String idOrgao;

    // Merging this entity with cascade MERGE also merges the referenced Orgao; the foreign key is
    // stored in the idOrgao column.
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idOrgao")
    @JayValNotNull(message = "Órgão da Un. Orçamentária não foi encontrada!")
    private Orgao orgao;

    @Size(min = 1, max = 100, message = "O Campo 'nome' deve conter de 1 a 100 caracteres!")
    private String nome;

    // Exactly fourteen characters are required, whatever the message text says; null is not
    // checked by this constraint.
    @Size(min = 14, max = 14, message = "O Campo 'cnpj' deve conter de 1 a 14 caracteres!")
    @Column(length = 14)
    private String cnpj;

    public UnidadeOrcamentaria() {
        super();
    }

    // Clears the inherited key through setChave(null) before copying the four values; the
    // transient idOrgao is left unset.
    public UnidadeOrcamentaria(String idUnidadeOrcamentaria, Orgao orgao, String nome, String cnpj) {
        this.setChave(null);
        this.idUnidadeOrcamentaria = idUnidadeOrcamentaria;
        this.orgao = orgao;
        this.nome = nome;
        this.cnpj = cnpj;
    }

    public UnidadeOrcamentaria(String idUnidadeOrcamentaria) {
        this.setChave(null);
        this.idUnidadeOrcamentaria = idUnidadeOrcamentaria;
    }

    // Sets only the inherited id, leaving every field of this class null.
    public UnidadeOrcamentaria(BigInteger id) {
        this.setId(id);
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getIdUnidadeOrcamentaria() {
        return idUnidadeOrcamentaria;
    }

    public void setIdUnidadeOrcamentaria(String idUnidadeOrcamentaria) {
        this.idUnidadeOrcamentaria = idUnidadeOrcamentaria;
    }

    public String getIdOrgao() {
        return idOrgao;
    }

    public void setIdOrgao(String idOrgao) {
        this.idOrgao = idOrgao;
    }

    public Orgao getOrgao() {
        return orgao;
    }

    public void setOrgao(Orgao orgao) {
        this.orgao = orgao;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

}
