package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.relacional.InfoRemessa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * Campos comuns aos planos de contas de receita (ContaReceitaOrcamentaria) e de despesa
 * (RubricaDespesa): o nome da conta e o tipo de nível, "A" (analítica) ou "S" (sintética).
 */
@MappedSuperclass
public abstract class ContaReceitaDespesa extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    @Size(min = 1, max = 255, message = "O Campo 'nome' deve conter de 1 a 255 caracteres!")
    private String nome;

    // As regras comparam o tipo sem distinguir maiúsculas ("A" ou "S").
    @Pattern(regexp = "[AaSs]", message = "O Campo 'tipo' deve ser 'A' (analítica) ou 'S' (sintética)!")
    @Column(length = 1)
    private String tipo;

    // As subclasses declaram o próprio campo infoRemessa (coluna "chave"), que o JPA mapeia no
    // lugar do campo de DefaultEntity; a chave da remessa passa por getInfoRemessa/setInfoRemessa
    // para ser gravada e lida nesse campo.
    @Override
    public InfoRemessa getChave() {
        return getInfoRemessa();
    }

    @Override
    public void setChave(InfoRemessa infoRemessa) {
        super.setChave(infoRemessa);
        setInfoRemessa(infoRemessa);
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
