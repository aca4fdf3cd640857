/*
 * Holds one annual fiscal target as a plain JPA entity without relations, keyed by especificacao
 * and ano. It keeps two amounts: the current one is required and the constant one is optional.
 */
package br.gov.to.tce.model.contestado.orcamentario;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.validation.JayValNotNull;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.validation.constraints.Size;

/**
 * Anexo I de Metas Fiscais da LDO: as metas anuais de cada especificação (receita, despesa,
 * resultados, dívida) em valores correntes e constantes.
 */
@Entity
@SicapKey(keys = "especificacao, ano")
public class MetaFiscalAnexoI extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    @Size(min = 1, max = 255, message = "O Campo 'especificacao' deve conter de 1 a 255 caracteres!")
    @JayValNotNull(message = "O Campo 'especificacao' não pode ser nulo!")
    private String especificacao;

    /**
     * Integer, so an absent year is null and fails the not-null check. No range is enforced, so
     * any year value passes. Rows for one especificacao in different years have distinct keys.
     */
    @JayValNotNull(message = "O Campo 'ano' não pode ser nulo!")
    private Integer ano;

    @JayValNotNull(message = "O Campo 'valorCorrente' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal valorCorrente;

    /**
     * Optional: null passes, since only valorCorrente is required.
     */
    @Column(precision = 18, scale = 2)
    private BigDecimal valorConstante;

    public String getEspecificacao() {
        return especificacao;
    }

    public void setEspecificacao(String especificacao) {
        this.especificacao = especificacao;
    }

    public Integer getAno() {
        return ano;
    }

    public void setAno(Integer ano) {
        this.ano = ano;
    }

    public BigDecimal getValorCorrente() {
        return valorCorrente;
    }

    public void setValorCorrente(BigDecimal valorCorrente) {
        this.valorCorrente = valorCorrente;
    }

    public BigDecimal getValorConstante() {
        return valorConstante;
    }

    public void setValorConstante(BigDecimal valorConstante) {
        this.valorConstante = valorConstante;
    }
}
