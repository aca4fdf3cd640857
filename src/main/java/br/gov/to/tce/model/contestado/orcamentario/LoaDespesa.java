/*
 * Records one fixed expense line identified by eight classification parts. Six of them are
 * relations, each written as a transient String id beside a ManyToOne entity whose join column
 * carries the stored link. The other two, idFuncao and idSubFuncao, are plain Integer columns
 * checked as enum codes. The key reaches into each related entity through paths such as
 * orgao.idOrgao, so that part comes from the entity, not the transient id. Every field carries a
 * not-null check, so a record is valid only with all eight parts and the amount set.
 */
package br.gov.to.tce.model.contestado.orcamentario;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.contestado.relacional.Acao;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
import br.gov.to.tce.model.contestado.relacional.Orgao;
import br.gov.to.tce.model.contestado.relacional.Programa;
import br.gov.to.tce.model.contestado.relacional.RubricaDespesa;
import br.gov.to.tce.model.contestado.relacional.UnidadeOrcamentaria;
import br.gov.to.tce.validation.JayValEnum;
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
 * Despesa fixada na Lei Orçamentária Anual, pela classificação funcional-programática completa.
 * idFuncao e idSubFuncao são códigos dos enums Funcao e SubFuncao.
 */
@Entity
@SicapKey(keys = "orgao.idOrgao, unidadeOrcamentaria.idUnidadeOrcamentaria, idFuncao, idSubFuncao, programa.idPrograma, acao.idAcao, rubricaDespesa.idRubricaDespesa, fonteRecurso.idFonteRecurso", relationship = {"Orgao", "UnidadeOrcamentaria", "Programa", "Acao", "RubricaDespesa", "FonteRecurso"})
public class LoaDespesa extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    // Not persisted; only the orgao join column is stored. Its not-null message reports a missing
    // code, while the message on orgao reports that no matching Orgao was found, so the pair tells
    // an absent code from one that did not resolve. The other five relations repeat this pairing.
    @Transient
    @JayValNotNull(message = "O Campo 'idOrgao' não pode ser nulo!")
    public String idOrgao;

    // With CascadeType.MERGE, merging this entity also merges the referenced Orgao, so changes
    // held on that object are written along with the expense line. No other operation cascades.
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idOrgao")
    @JayValNotNull(message = "Órgão inserido na 'LoaDespesa' não foi encontrado no arquivo relacional Orgao!")
    private Orgao orgao;

    @Transient
    @JayValNotNull(message = "O Campo 'idUnidadeOrcamentaria' não pode ser nulo!")
    public String idUnidadeOrcamentaria;

    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idUnidadeOrcamentaria")
    @JayValNotNull(message = "Unidade orçamentária inserida na 'LoaDespesa' não foi encontrada no arquivo relacional UnidadeOrcamentaria!")
    private UnidadeOrcamentaria unidadeOrcamentaria;

    // Integer rather than int, so an unset code stays null and fails the not-null check instead of
    // defaulting to 0. It enters the key directly, with no path into another entity.
    @JayValEnum
    @JayValNotNull(message = "O campo 'idFuncao' não pode ser nulo!")
    private Integer idFuncao;

    // Stored and checked on its own. Nothing in this class ties a SubFuncao code to its Funcao.
    @JayValEnum
    @JayValNotNull(message = "O campo 'idSubFuncao' não pode ser nulo!")
    private Integer idSubFuncao;

    @Transient
    @JayValNotNull(message = "O Campo 'idPrograma' não pode ser nulo!")
    public String idPrograma;

    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idPrograma")
    @JayValNotNull(message = "Programa inserido na 'LoaDespesa' não foi encontrado no arquivo relacional Programa!")
    private Programa programa;

    @Transient
    @JayValNotNull(message = "O Campo 'idAcao' não pode ser nulo!")
    public String idAcao;

    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idAcao")
    @JayValNotNull(message = "Ação inserida na 'LoaDespesa' não foi encontrada no arquivo relacional Acao!")
    private Acao acao;

    @Transient
    @JayValNotNull(message = "O Campo 'idRubricaDespesa' não pode ser nulo!")
    public String idRubricaDespesa;

    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idRubricaDespesa")
    @JayValNotNull(message = "Rubrica inserida na 'LoaDespesa' não foi encontrada no arquivo relacional RubricaDespesa!")
    private RubricaDespesa rubricaDespesa;

    @Transient
    @JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
    public String idFonteRecurso;

    // FonteRecurso is required here, unlike in LoaReceita, where neither the id nor the entity has
    // a not-null check.
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idFonteRecurso")
    @JayValNotNull(message = "Fonte de recurso inserida na 'LoaDespesa' não foi encontrada no arquivo relacional FonteRecurso!")
    private FonteRecurso fonteRecurso;

    // Required, with at most 16 integer digits and 2 decimals. There is no @DecimalMin, so zero
    // and negative amounts pass validation.
    @JayValNotNull(message = "O campo 'valorDespesaFixada' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal valorDespesaFixada;

    // Each accessor reads or writes one field. Setting an id never sets its entity, nor the
    // reverse, so the code and the related object must both be set for the not-null checks to
    // pass.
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

    public String getIdUnidadeOrcamentaria() {
        return idUnidadeOrcamentaria;
    }

    public void setIdUnidadeOrcamentaria(String idUnidadeOrcamentaria) {
        this.idUnidadeOrcamentaria = idUnidadeOrcamentaria;
    }

    public UnidadeOrcamentaria getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public void setUnidadeOrcamentaria(UnidadeOrcamentaria unidadeOrcamentaria) {
        this.unidadeOrcamentaria = unidadeOrcamentaria;
    }

    public Integer getIdFuncao() {
        return idFuncao;
    }

    public void setIdFuncao(Integer idFuncao) {
        this.idFuncao = idFuncao;
    }

    public Integer getIdSubFuncao() {
        return idSubFuncao;
    }

    public void setIdSubFuncao(Integer idSubFuncao) {
        this.idSubFuncao = idSubFuncao;
    }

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

    public String getIdRubricaDespesa() {
        return idRubricaDespesa;
    }

    public void setIdRubricaDespesa(String idRubricaDespesa) {
        this.idRubricaDespesa = idRubricaDespesa;
    }

    public RubricaDespesa getRubricaDespesa() {
        return rubricaDespesa;
    }

    public void setRubricaDespesa(RubricaDespesa rubricaDespesa) {
        this.rubricaDespesa = rubricaDespesa;
    }

    public String getIdFonteRecurso() {
        return idFonteRecurso;
    }

    public void setIdFonteRecurso(String idFonteRecurso) {
        this.idFonteRecurso = idFonteRecurso;
    }

    public FonteRecurso getFonteRecurso() {
        return fonteRecurso;
    }

    public void setFonteRecurso(FonteRecurso fonteRecurso) {
        this.fonteRecurso = fonteRecurso;
    }

    public BigDecimal getValorDespesaFixada() {
        return valorDespesaFixada;
    }

    public void setValorDespesaFixada(BigDecimal valorDespesaFixada) {
        this.valorDespesaFixada = valorDespesaFixada;
    }
}
