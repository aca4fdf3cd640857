/*
 * JPA entity for one entry of the budget revenue chart of accounts. It adds to ContaReceitaDespesa
 * a 16-digit account code, which is indexed and declared as the String key in SicapKey, and a
 * many-to-one link to an InfoRemessa record.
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
 * Esta classe representa o plano de contas de receitas orçamentárias.
 */
@Entity()
@Index(name = "idContaReceitaOrcamentaria_INDEX", columnNames = {"idContaReceitaOrcamentaria"})
@SicapKey(keys = "idContaReceitaOrcamentaria", keysType = "String")
public class ContaReceitaOrcamentaria extends ContaReceitaDespesa implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    public ContaReceitaOrcamentaria() {

    }

    // Keeps the code in this class but hands nome and tipo to the setters inherited from
    // ContaReceitaDespesa.
    public ContaReceitaOrcamentaria(String idContaReceitaOrcamentaria, String nome, String tipo) {
        this.idContaReceitaOrcamentaria = idContaReceitaOrcamentaria;
        super.setNome(nome);
        super.setTipo(tipo);
    }

    public ContaReceitaOrcamentaria(String idContaReceitaOrcamentaria) {
        this.idContaReceitaOrcamentaria = idContaReceitaOrcamentaria;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    // Stored as a foreign key in column "chave"; no constructor sets it, so it stays null unless
    // setInfoRemessa is called.
    @ManyToOne
    @JoinColumn(name = "chave")
    private InfoRemessa infoRemessa;

    // The pattern alone would accept "", but the size rule needs exactly 16 characters, so
    // "1234567890123456" passes and "123" fails; a null value passes both, as is usual in Bean
    // Validation.
    @Pattern( regexp = "^[0-9]*$",message = "O Campo 'idContaReceitaOrcamentaria' deve conter apenas números!")
    @Size(min = 16, max = 16, message = "O campo 'idContaReceitaOrcamentaria' deve conter exatamente 16 caracteres!")
    @Column( length = 16 )
    private String idContaReceitaOrcamentaria;

    public String getIdContaReceitaOrcamentaria() {
        return idContaReceitaOrcamentaria;
    }

    public void setIdContaReceitaOrcamentaria(String idContaReceitaOrcamentaria) {
        this.idContaReceitaOrcamentaria = idContaReceitaOrcamentaria;
    }

    public InfoRemessa getInfoRemessa() {
        return infoRemessa;
    }

    public void setInfoRemessa(InfoRemessa infoRemessa) {
        this.infoRemessa = infoRemessa;
    }
}
