/*
 * Defines DecretoAlteracaoOrcamentaria as a JPA entity with ManyToOne links to Orgao,
 * UnidadeOrcamentaria, Programa, Acao, FonteRecurso and RubricaDespesa, plus idFuncao,
 * idSubFuncao, document number and dates, numero, tipo, valor and fase. Each link has a public
 * transient string id beside it that JPA does not store, while the association itself is joined on
 * a column of the same name. The SicapKey combines twelve key paths, six of them reached through
 * those associations. Two nested enums, Fase and Tipo, give the codes for the phase and the type.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.Acao;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
import br.gov.to.tce.model.contestado.relacional.Orgao;
import br.gov.to.tce.model.contestado.relacional.Programa;
import br.gov.to.tce.model.contestado.relacional.RubricaDespesa;
import br.gov.to.tce.model.contestado.relacional.UnidadeOrcamentaria;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

/**
 * With no name given, the entity name defaults to the class name. Besides the six association ids,
 * the key includes idFuncao, idSubFuncao, numeroDocumento, dataDocumento, data and numero, but not
 * tipo, valor or fase.
 */
@Entity
@SicapKey(keys = "orgao.idOrgao, unidadeOrcamentaria.idUnidadeOrcamentaria, idFuncao, idSubFuncao, programa.idPrograma, acao.idAcao, fonteRecurso.idFonteRecurso, rubricaDespesa.idRubricaDespesa, numeroDocumento, dataDocumento, data, numero", relationship = {"Orgao", "UnidadeOrcamentaria", "Programa", "Acao", "FonteRecurso", "RubricaDespesa"})
public class DecretoAlteracaoOrcamentaria extends DefaultEntity {

    private static final long serialVersionUID = 8948841151109471880L;

    
    // For Orgao and UnidadeOrcamentaria, only the transient ids carry a not-null rule; their
    // associations have none.
    @Transient
    @JayValNotNull(message = "O Campo 'idOrgao' não pode ser nulo!")
    public String idOrgao;
    
    // No cascade type is set here or on the other associations, unlike the MERGE cascade in
    // Convenio, so persisting or merging a decree does not carry over to the Orgao.
    @ManyToOne
    @JoinColumn(name = "idOrgao")
    private Orgao orgao;
    
    
    @Transient
    @JayValNotNull(message = "O Campo 'idUnidadeOrcamentaria' não pode ser nulo!")
    public String idUnidadeOrcamentaria;

    @ManyToOne
    @JoinColumn(name = "idUnidadeOrcamentaria")
    private UnidadeOrcamentaria unidadeOrcamentaria;

    // Both function codes carry JayValEnum but no not-null rule, so either may be null, yet both
    // are SicapKey key paths.
    @JayValEnum
    private Integer idFuncao;

    @JayValEnum
    private Integer idSubFuncao;

    
    @Transient
    @JayValNotNull(message = "O Campo 'idPrograma' não pode ser nulo!")
    public String idPrograma;
    
    // Programa, Acao, RubricaDespesa and FonteRecurso each have a not-null rule on both the
    // association and its transient id, and the two rules share one message.
    @ManyToOne
    @JoinColumn(name = "idPrograma")
    @JayValNotNull(message = "O Campo 'idPrograma' não pode ser nulo!")
    private Programa programa;

    
    @Transient
    @JayValNotNull(message = "O Campo 'idAcao' não pode ser nulo!")
    public String idAcao;
    
    @ManyToOne
    @JoinColumn(name = "idAcao")
    @JayValNotNull(message = "O Campo 'idAcao' não pode ser nulo!")
    private Acao acao;

    
    @Transient
    @JayValNotNull(message = "O Campo 'idRubricaDespesa' não pode ser nulo!")
    public String idRubricaDespesa;
    
    @ManyToOne
    @JoinColumn(name = "idRubricaDespesa")
    @JayValNotNull(message = "O Campo 'idRubricaDespesa' não pode ser nulo!")
    private RubricaDespesa rubricaDespesa;

    
    @Transient
    @JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
    public String idFonteRecurso;
    
    @ManyToOne
    @JoinColumn(name = "idFonteRecurso")
    @JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
    private FonteRecurso fonteRecurso;

    
    // The column length of 15 matches the Size maximum. Size treats null as valid, so only a
    // non-null value is checked: "" fails, a 15-character value passes and a 16-character value
    // fails.
    @Column(length = 15)
    @Size(min = 1, max = 15, message = "O campo 'numeroDocumento' deve conter de 1 a 15 caracteres!")
    private String numeroDocumento;

    @JayValNotNull(message = "O campo 'dataDocumento' não pode ser nulo!")
    private Date dataDocumento;

    @JayValNotNull(message = "O campo 'data' não pode ser nulo!")
    private Date data;

    // Follows the same pattern as numeroDocumento with a limit of 5: "12345" passes, "123456"
    // fails, and null is accepted.
    @Column(length = 5)
    @Size(min = 1, max = 5, message = "O campo 'numero' deve conter de 1 a 5 caracteres!")
    private String numero;

    // Held as a String while the Tipo enum codes are ints; Tipo.toString gives the code as decimal
    // text, for example "17" for Transferencia.
    @JayValEnum
    @JayValNotNull
    private String tipo;

    // Mapped with precision 18 and scale 2: up to 16 digits before the point and 2 after.
    @JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
    @Column(precision = 18, scale = 2)
    private BigDecimal valor;

    // This field is boxed, and getFase returns null while fase is null. setFase takes an int, so it
    // can never set it back to null.
    @JayValEnum
    @JayValNotNull
    private Integer fase;

    // JPA needs a no-argument constructor to build instances when it loads rows; all fields start
    // null until setters or the provider fill them.
    public DecretoAlteracaoOrcamentaria() {
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    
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

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    // Returns null on a decree whose fase was never set.
    public Integer getFase() {
        return fase;
    }

    // The int argument is boxed into the Integer field, so a null Integer passed here throws
    // NullPointerException on unboxing at the call site.
    public void setFase(int fase) {
        this.fase = fase;
    }

    // Defines phase codes 1 and 2, and getValor returns the code boxed as an Integer, the type of
    // the fase field.
    public enum Fase implements DefaultEnum<Fase>, Serializable {

        Emissao(1, "1 - Emissão"),
        Anulacao(2, "2 - Anulação");

        private final int valor;
        private final String label;

        Fase(int valorOpcao, String labelOpcao) {
            this.valor = valorOpcao;
            this.label = labelOpcao;
        }

        public Integer getValor() {
            return valor;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Prints the code rather than the name, so Anulacao becomes "2".
         */
        @Override
        public String toString() {
            return Integer.toString(valor);
        }
    }

    // Holds seventeen types with codes 1 to 17 in declaration order, so each code equals ordinal()
    // plus one; for example, Extraordinario has ordinal 10 and code 11.
    public enum Tipo implements DefaultEnum<Tipo>, Serializable {

        SuplementacaoSuperavitFinanceiro(1, "01 - Suplementação - Superávit Financeiro"),
        SuplementacaoExcessoDeArrecadacao(2, "02 - Suplementação - Excesso de Arrecadação"),
        SuplementacaoAnulacaoDeDoacoesAumento(3, "03 ? Suplementação ? Anulação de Dotação - Aumento"),
        SuplementacaoAnulacaoDeDoacoesReducao(4, "04 ? Suplementação ? Anulação de Dotação - Redução"),
        SuplementacaoOperacaoDeCredito(5, "05 - Suplementação - Operação de Crédito"),
        CreditosEspeciaisSuperavitFinanceiro(6, "06 - Créditos Especiais - Superávit Financeiro"),
        CreditosEspeciaisExcessoDeArrecadacao(7, "07 - Créditos Especiais - Excesso de Arrecadação"),
        CreditosEspeciaisAnulacaoDeDoacoesAumento(8, "08  ? Crédito Especiais ? Anulação de Dotações - Aumento"),
        CreditosEspeciaisAnulacaoDeDoacoesAnulacao(9, "09  ? Crédito Especiais ? Anulação de Dotações - Redução"),
        CreditosEspeciaisOperacaoDeCredito(10, "10 ? Créditos Especiais ? Operação de Crédito "),
        Extraordinario(11, "11 - Extraordinário"),
        ReversaoDeLimitacao(12, "12 - Reversão de Limitação Empenho"),
        CorrecaoDoOrcamento(13, "13 - Correção do Orçamento"),
        AumentoPorMovimentacaoOrcamentariaQDD(14, "14 - Aumento por Movimentação Orçamentária do QDD"),
        ReducaoPorMovimentacaoOrcamentariaQDD(15, "15 - Redução por Movimentação Orçamentária do QDD"),
        Remanejamento(16, "16 ? Remanejamento - Aumento"),
        Transferencia(17, "17 ? Remanejamento - Redução");

        private final int valor;
        private final String label;

        Tipo(int valorOpcao, String labelOpcao) {
            this.valor = valorOpcao;
            this.label = labelOpcao;
        }

        public Integer getValor() {
            return valor;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Returns the code without the zero padding the labels use:
         * SuplementacaoSuperavitFinanceiro prints "1", though its label starts with "01".
         */
        @Override
        public String toString() {
            return Integer.toString(valor);
        }
    }
}
