/*
 * Holds one budget-law record as a plain JPA entity with no relations. The law number is its only
 * key, with a String key type. Both dates are required and the percentage is optional.
 */
package br.gov.to.tce.model.contestado.orcamentario;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.validation.JayValNotNull;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.validation.constraints.Size;

/**
 * A Lei Orçamentária Anual da remessa: número, datas e o percentual de créditos suplementares que
 * ela autoriza.
 */
@Entity
@SicapKey(keys = "numeroLei", keysType = "String")
public class LeiOrcamentaria extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    @Size(min = 1, max = 20, message = "O Campo 'numeroLei' deve conter de 1 a 20 caracteres!")
    @JayValNotNull(message = "O Campo 'numeroLei' não pode ser nulo!")
    @Column(length = 20)
    private String numeroLei;

    @JayValNotNull(message = "O Campo 'dataLei' não pode ser nulo!")
    private Date dataLei;

    @JayValNotNull(message = "O Campo 'dataPublicacao' não pode ser nulo!")
    private Date dataPublicacao;

    /**
     * Optional, since there is no not-null check. The column holds 3 integer digits and 2
     * decimals, so 999.99 is the largest value it stores.
     */
    @Column(precision = 5, scale = 2)
    private BigDecimal percentualSuplementacao;

    public String getNumeroLei() {
        return numeroLei;
    }

    public void setNumeroLei(String numeroLei) {
        this.numeroLei = numeroLei;
    }

    public Date getDataLei() {
        return dataLei;
    }

    public void setDataLei(Date dataLei) {
        this.dataLei = dataLei;
    }

    public Date getDataPublicacao() {
        return dataPublicacao;
    }

    public void setDataPublicacao(Date dataPublicacao) {
        this.dataPublicacao = dataPublicacao;
    }

    public BigDecimal getPercentualSuplementacao() {
        return percentualSuplementacao;
    }

    public void setPercentualSuplementacao(BigDecimal percentualSuplementacao) {
        this.percentualSuplementacao = percentualSuplementacao;
    }
}
