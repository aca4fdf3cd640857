/*
 * Persists one budget expense heading as a JPA entity, identified by a 16-digit string code that
 * is indexed and named as the key in @SicapKey. Name and type live in the inherited
 * ContaReceitaDespesa state and are written through its setters. The remessa link is held here and
 * is set only through setInfoRemessa, since no constructor takes it.
 */
package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.relacional.InfoRemessa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.eclipse.persistence.annotations.Index;

/**
 * Esta classe representa o plano de contas de Despesas orçamentárias:
 */
@Entity
@Index(name = "idRubricaDespesa_INDEX", columnNames = "idRubricaDespesa")
@SicapKey(keys = "idRubricaDespesa", keysType = "String")
public class RubricaDespesa extends ContaReceitaDespesa implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    /**
     * Many headings may point at the same InfoRemessa row through the "chave" join column.
     */
    @ManyToOne
    @JoinColumn(name = "chave")
    private InfoRemessa infoRemessa;

    public RubricaDespesa() {

    }

    /**
     * The name and type go through the superclass setters. infoRemessa is left null.
     */
    public RubricaDespesa(String idRubricaDespesa, String nome, String tipo) {
        this.idRubricaDespesa = idRubricaDespesa;
        super.setNome(nome);
        super.setTipo(tipo);
    }

    public InfoRemessa getInfoRemessa() {
        return infoRemessa;
    }

    public void setInfoRemessa(InfoRemessa infoRemessa) {
        this.infoRemessa = infoRemessa;
    }

    /**
     * Only the id is set. The name, type and remessa stay null.
     */
    public RubricaDespesa(String idRubricaDespesa) {
        this.idRubricaDespesa = idRubricaDespesa;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Pattern( regexp = "^[0-9]*$",message = "O Campo 'idRubricaDespesa' deve conter apenas números!")
    @Size( min = 16, max = 16, message = "O campo 'idRubricaDespesa' deve conter exatamente 16 caracteres!" )
    @Column( length = 16 )
    private String idRubricaDespesa;

    public String getIdRubricaDespesa() {
        return idRubricaDespesa;
    }

    public void setIdRubricaDespesa(String idRubricaDespesa) {
        this.idRubricaDespesa = idRubricaDespesa;
    }
}
