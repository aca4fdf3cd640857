/*
 * Persists a publication as an outlet name and a date. SicapKey combines both fields, and each
 * carries a not-null check, so a record missing either one fails validation.
 */
package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.validation.JayValNotNull;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.Entity;
import javax.validation.constraints.Size;

/**
 * Publicação dos relatórios fiscais de uma remessa, ligada a ela pela chave. Uma remessa sem
 * publicação ainda aguarda a inserção do RREO; RemessaContabil.zerarPublicacao a apaga.
 */
@Entity
@SicapKey(keys = "veiculoPublicacao, dataPublicacao")
public class Publicacao extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    /**
     * Together, the not-null check and the 1-character minimum reject both null and an empty
     * string; the maximum is 50.
     */
    @Size(min = 1, max = 50, message = "O Campo 'veiculoPublicacao' deve conter de 1 a 50 caracteres!")
    @JayValNotNull(message = "O Campo 'veiculoPublicacao' não pode ser nulo!")
    private String veiculoPublicacao;

    /**
     * java.sql.Date is a date-only SQL value, so any time of day plays no part in the key.
     */
    @JayValNotNull(message = "O Campo 'dataPublicacao' não pode ser nulo!")
    private Date dataPublicacao;

    public String getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    public void setVeiculoPublicacao(String veiculoPublicacao) {
        this.veiculoPublicacao = veiculoPublicacao;
    }

    public Date getDataPublicacao() {
        return dataPublicacao;
    }

    public void setDataPublicacao(Date dataPublicacao) {
        this.dataPublicacao = dataPublicacao;
    }
}
