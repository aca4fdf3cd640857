package br.gov.to.tce.model.contestado.relacional;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.validation.JayValNotNull;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.eclipse.persistence.annotations.Index;

/**
 * Esta classe representa o plano de contas contábil (PCASP).
 */
@Entity
@Index(name = "idContaContabil_INDEX", columnNames = {"idContaContabil"})
@SicapKey(keys = "idContaContabil", keysType = "String")
public class ContaContabil extends DefaultEntity implements Serializable {

    private static final long serialVersionUID = -7329352734136088509L;

    public ContaContabil() {

    }

    public ContaContabil(String idContaContabil) {
        this.idContaContabil = idContaContabil;
    }

    public ContaContabil(String idContaContabil, String nome) {
        this.idContaContabil = idContaContabil;
        this.nome = nome;
    }

    // Exatamente 17 dígitos, por exemplo "10000000000000000". Nulo passa nas duas restrições e é
    // barrado por JayValNotNull.
    @Pattern(regexp = "^[0-9]*$", message = "O Campo 'idContaContabil' deve conter apenas números!")
    @Size(min = 17, max = 17, message = "O campo 'idContaContabil' deve conter exatamente 17 caracteres!")
    @JayValNotNull(message = "O Campo 'idContaContabil' não pode ser nulo!")
    @Column(length = 17)
    private String idContaContabil;

    // Contas redutoras começam com "(-)" (regra BV12).
    @Size(min = 1, max = 255, message = "O Campo 'nome' deve conter de 1 a 255 caracteres!")
    private String nome;

    // Tipo de nível da conta: "A" (analítica) ou "S" (sintética).
    @Pattern(regexp = "[AaSs]", message = "O Campo 'tipo' deve ser 'A' (analítica) ou 'S' (sintética)!")
    @Column(length = 1)
    private String tipo;

    // "S" quando a conta recebe escrituração, "N" quando não.
    @Pattern(regexp = "[SsNn]", message = "O Campo 'escrituracao' deve ser 'S' ou 'N'!")
    @JayValNotNull(message = "O Campo 'escrituracao' não pode ser nulo!")
    @Column(length = 1)
    private String escrituracao;

    // Natureza do saldo: "D" (devedora) ou "C" (credora).
    @Pattern(regexp = "[DdCc]", message = "O Campo 'naturezaSaldo' deve ser 'D' ou 'C'!")
    @Column(length = 1)
    private String naturezaSaldo;

    // "F" (financeiro), "P" (permanente) ou "X"; obrigatório nas contas analíticas iniciadas com
    // 1, 2.1 e 2.2 (ContaContabilValidation).
    @Column(length = 1)
    private String indicadorSuperavitFinanceiro;

    // "S" ou "N"; obrigatório nas contas analíticas iniciadas com 2.1 e 2.2.
    @Column(length = 1)
    private String dividaConsolidada;

    public String getIdContaContabil() {
        return idContaContabil;
    }

    public void setIdContaContabil(String idContaContabil) {
        this.idContaContabil = idContaContabil;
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

    public String getEscrituracao() {
        return escrituracao;
    }

    public void setEscrituracao(String escrituracao) {
        this.escrituracao = escrituracao;
    }

    public String getNaturezaSaldo() {
        return naturezaSaldo;
    }

    public void setNaturezaSaldo(String naturezaSaldo) {
        this.naturezaSaldo = naturezaSaldo;
    }

    public String getIndicadorSuperavitFinanceiro() {
        return indicadorSuperavitFinanceiro;
    }

    public void setIndicadorSuperavitFinanceiro(String indicadorSuperavitFinanceiro) {
        this.indicadorSuperavitFinanceiro = indicadorSuperavitFinanceiro;
    }

    public String getDividaConsolidada() {
        return dividaConsolidada;
    }

    public void setDividaConsolidada(String dividaConsolidada) {
        this.dividaConsolidada = dividaConsolidada;
    }

    @Override
    public String toString() {
        return idContaContabil;
    }
}
