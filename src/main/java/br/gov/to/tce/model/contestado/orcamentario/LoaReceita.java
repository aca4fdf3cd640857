/*
 * Holds one budgeted revenue line keyed by the revenue account, the resource source and tipo. The
 * account and the source are each a transient String id paired with a ManyToOne entity stored
 * through its join column. Both relations cascade MERGE, so merging a line also merges the
 * referenced entities.
 */
package br.gov.to.tce.model.contestado.orcamentario;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.contestado.relacional.ContaReceitaOrcamentaria;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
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
 * Receita orçada na Lei Orçamentária Anual, por conta de receita e fonte de recurso. Tipo 1 é
 * receita; os demais tipos entram com sinal negativo (deduções) na regra LOR3.
 */
@Entity
@SicapKey(keys = "contaReceitaOrcamentaria.idContaReceitaOrcamentaria, fonteRecurso.idFonteRecurso, tipo", relationship = {"ContaReceitaOrcamentaria", "FonteRecurso"})
public class LoaReceita extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    // Not persisted and required. The contaReceitaOrcamentaria entity below must also be non-null,
    // and its message names a lookup failure in the relational file.
    @Transient
    @JayValNotNull(message = "O Campo 'idContaReceitaOrcamentaria' não pode ser nulo!")
    public String idContaReceitaOrcamentaria;

    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idContaReceitaOrcamentaria")
    @JayValNotNull(message = "ContaReceitaOrcamentaria inserida na 'LoaReceita' não foi encontrada no arquivo relacional ContaReceitaOrcamentaria!")
    private ContaReceitaOrcamentaria contaReceitaOrcamentaria;

    // Contas sintéticas levam "0000000000" (LOR2).
    @Transient
    public String idFonteRecurso;

    // Neither fonteRecurso nor idFonteRecurso has a not-null check, so a line may carry no source
    // even though fonteRecurso.idFonteRecurso is part of the key.
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idFonteRecurso")
    private FonteRecurso fonteRecurso;

    // Integer, so an unset value is null and fails the not-null check. There is no @JayValEnum and
    // no range, so any integer passes validation here.
    @JayValNotNull(message = "O campo 'tipo' não pode ser nulo!")
    private Integer tipo;

    // Required, with at most 16 integer digits and 2 decimals. With no @DecimalMin, zero and
    // negative amounts pass validation.
    @JayValNotNull(message = "O campo 'valorReceitaOrcada' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal valorReceitaOrcada;

    public String getIdContaReceitaOrcamentaria() {
        return idContaReceitaOrcamentaria;
    }

    public void setIdContaReceitaOrcamentaria(String idContaReceitaOrcamentaria) {
        this.idContaReceitaOrcamentaria = idContaReceitaOrcamentaria;
    }

    public ContaReceitaOrcamentaria getContaReceitaOrcamentaria() {
        return contaReceitaOrcamentaria;
    }

    public void setContaReceitaOrcamentaria(ContaReceitaOrcamentaria contaReceitaOrcamentaria) {
        this.contaReceitaOrcamentaria = contaReceitaOrcamentaria;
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

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getValorReceitaOrcada() {
        return valorReceitaOrcada;
    }

    public void setValorReceitaOrcada(BigDecimal valorReceitaOrcada) {
        this.valorReceitaOrcada = valorReceitaOrcada;
    }
}
