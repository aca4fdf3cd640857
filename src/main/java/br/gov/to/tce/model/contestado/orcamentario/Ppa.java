/*
 * Holds, for each pair of programa and acao, a plan line with four yearly physical targets and
 * four yearly financial targets, each year in a fixed column. Programa and Acao are each a
 * transient String id paired with a ManyToOne entity whose join column is stored. The key reaches
 * into those entities through programa.idPrograma and acao.idAcao. Every field has a not-null
 * check.
 */
package br.gov.to.tce.model.contestado.orcamentario;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.contestado.relacional.Acao;
import br.gov.to.tce.model.contestado.relacional.Programa;
import br.gov.to.tce.validation.JayValNotNull;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

/**
 * Plano Plurianual: metas física e financeira de cada ação de um programa nos quatro anos do
 * plano. Toda meta financeira diferente de zero pede a meta física do mesmo ano (PPA1).
 */
@Entity
@SicapKey(keys = "programa.idPrograma, acao.idAcao", relationship = {"Programa", "Acao"})
public class Ppa extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    // Not persisted; only the join column on programa is stored. Both this code and the resolved
    // Programa must be set.
    @Transient
    @JayValNotNull(message = "O Campo 'idPrograma' não pode ser nulo!")
    public String idPrograma;

    // Only MERGE cascades, so merging a plan line also merges the referenced Programa. The same
    // holds for acao below.
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idPrograma")
    @JayValNotNull(message = "Programa inserido no 'Ppa' não foi encontrado no arquivo relacional Programa!")
    private Programa programa;

    @Transient
    @JayValNotNull(message = "O Campo 'idAcao' não pode ser nulo!")
    public String idAcao;

    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idAcao")
    @JayValNotNull(message = "Ação inserida no 'Ppa' não foi encontrada no arquivo relacional Acao!")
    private Acao acao;

    // Physical targets use BigDecimal with 2 decimals, so fractional quantities such as 12.5 are
    // accepted. No minimum is set, so zero and negatives pass validation. Each year has its own
    // column, so adding a fifth year needs a new field, column and accessor pair on both the
    // physical and the financial side.
    @JayValNotNull(message = "O campo 'metaFisica1Ano' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal metaFisica1Ano;

    @JayValNotNull(message = "O campo 'metaFisica2Ano' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal metaFisica2Ano;

    @JayValNotNull(message = "O campo 'metaFisica3Ano' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal metaFisica3Ano;

    @JayValNotNull(message = "O campo 'metaFisica4Ano' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal metaFisica4Ano;

    // Financial targets share the limits of the physical ones: required, at most 16 integer digits
    // and 2 decimals, and zero allowed. Year N here pairs with metaFisicaNAno by name only;
    // nothing in this class links them.
    @JayValNotNull(message = "O campo 'metaFinanceira1Ano' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal metaFinanceira1Ano;

    @JayValNotNull(message = "O campo 'metaFinanceira2Ano' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal metaFinanceira2Ano;

    @JayValNotNull(message = "O campo 'metaFinanceira3Ano' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal metaFinanceira3Ano;

    @JayValNotNull(message = "O campo 'metaFinanceira4Ano' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal metaFinanceira4Ano;

    public String getIdPrograma() {
        return idPrograma;
    }

    public void setIdPrograma(String idPrograma) {
        this.idPrograma = idPrograma;
    }

    public Programa getPrograma() {
        return programa;
    }

    public void setPrograma(Programa programa) {
        this.programa = programa;
    }

    public String getIdAcao() {
        return idAcao;
    }

    public void setIdAcao(String idAcao) {
        this.idAcao = idAcao;
    }

    public Acao getAcao() {
        return acao;
    }

    public void setAcao(Acao acao) {
        this.acao = acao;
    }

    // Accessors read and write the field as given. None of them checks a value, so the limits
    // above live only in the field annotations.
    public BigDecimal getMetaFisica1Ano() {
        return metaFisica1Ano;
    }

    public void setMetaFisica1Ano(BigDecimal metaFisica1Ano) {
        this.metaFisica1Ano = metaFisica1Ano;
    }

    public BigDecimal getMetaFisica2Ano() {
        return metaFisica2Ano;
    }

    public void setMetaFisica2Ano(BigDecimal metaFisica2Ano) {
        this.metaFisica2Ano = metaFisica2Ano;
    }

    public BigDecimal getMetaFisica3Ano() {
        return metaFisica3Ano;
    }

    public void setMetaFisica3Ano(BigDecimal metaFisica3Ano) {
        this.metaFisica3Ano = metaFisica3Ano;
    }

    public BigDecimal getMetaFisica4Ano() {
        return metaFisica4Ano;
    }

    public void setMetaFisica4Ano(BigDecimal metaFisica4Ano) {
        this.metaFisica4Ano = metaFisica4Ano;
    }

    public BigDecimal getMetaFinanceira1Ano() {
        return metaFinanceira1Ano;
    }

    public void setMetaFinanceira1Ano(BigDecimal metaFinanceira1Ano) {
        this.metaFinanceira1Ano = metaFinanceira1Ano;
    }

    public BigDecimal getMetaFinanceira2Ano() {
        return metaFinanceira2Ano;
    }

    public void setMetaFinanceira2Ano(BigDecimal metaFinanceira2Ano) {
        this.metaFinanceira2Ano = metaFinanceira2Ano;
    }

    public BigDecimal getMetaFinanceira3Ano() {
        return metaFinanceira3Ano;
    }

    public void setMetaFinanceira3Ano(BigDecimal metaFinanceira3Ano) {
        this.metaFinanceira3Ano = metaFinanceira3Ano;
    }

    public BigDecimal getMetaFinanceira4Ano() {
        return metaFinanceira4Ano;
    }

    public void setMetaFinanceira4Ano(BigDecimal metaFinanceira4Ano) {
        this.metaFinanceira4Ano = metaFinanceira4Ano;
    }
}
