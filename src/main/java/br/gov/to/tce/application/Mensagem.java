/*
 * A persistent message with a source name (arquivo), a severity (Tipo) and text, optionally linked
 * to an InfoRemessa through the "chave" join column. The constructors pick one of two init
 * overloads by the static type of the first argument. An Object contributes only its class's
 * simple name, while a String gets a remessa/exercicio suffix from the shared static
 * SicapRemessa.infoRemessa. Static helpers check a list for errors, append one list to another,
 * and map a severity name to its Tipo.
 */
package br.gov.to.tce.application;

import br.gov.to.tce.model.relacional.InfoRemessa;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity(name = "Mensagem")
public class Mensagem {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String arquivo;
    private Tipo tipo;
    private String conteudo;

    /**
     * Static aliases of the Tipo constants; possuiErros compares against ERRO through this field.
     */
    public static Tipo INFO = Tipo.INFO;
    public static Tipo AVISO = Tipo.AVISO;
    public static Tipo ERRO = Tipo.ERRO;


    @ManyToOne
    @JoinColumn(name = "chave")
    public InfoRemessa infoRemessa;

    /**
     * A String value passed through a variable declared as Object lands here and is stored as
     * "String", its class's simple name; a null arquivo throws NullPointerException.
     */
    public Mensagem(Object arquivo, Tipo tipo, String conteudo) {
        this.init(arquivo, conteudo, tipo);
    }

    public Mensagem(String arquivo, Tipo tipo, String conteudo) {
        this.init(arquivo, conteudo, tipo);
    }

    /**
     * Copies arquivo as it is, with the suffix it already carries.
     */
    public Mensagem(Mensagem mensagem) {
        // Neither id nor infoRemessa is copied, so the copy starts unlinked and without an id.
        this.arquivo = mensagem.getArquivo();
        this.conteudo = mensagem.getConteudo();
        this.tipo = mensagem.getTipo();
    }

    public Mensagem() {

    }

    public InfoRemessa getInfoRemessa() {
        return infoRemessa;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInfoRemessa(InfoRemessa infoRemessa) {
        this.infoRemessa = infoRemessa;
    }

    public static boolean possuiErros(List<Mensagem> mensagens) {
        // Stops at the first ERRO; an empty list yields false, and a message whose tipo is null
        // throws NullPointerException.
        for (Mensagem mensagem : mensagens)
            if (mensagem.getTipo().equals(Mensagem.ERRO))
                return true;
        return false;
    }

    private void init(Object arquivo, String conteudo, Tipo tipo) {
        this.arquivo = arquivo.getClass().getSimpleName();
        this.conteudo = conteudo;
        this.tipo = tipo;
    }

    private void init(String arquivo, String conteudo, Tipo tipo) {
        InfoRemessa infoRemessa = SicapRemessa.infoRemessa;
        // Reads the static SicapRemessa.infoRemessa when the message is built. For example,
        // "Credor" with remessa 2 and exercicio 2020 becomes "Credor - 2/2020".
        this.arquivo = arquivo + ((infoRemessa != null ? (" - " + infoRemessa.getRemessa() + "/" + infoRemessa.getExercicio()) : ""));
        this.conteudo = conteudo;
        this.tipo = tipo;
    }

    public String getConteudo() {
        return conteudo;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }

    public Tipo getTipo() {
        return tipo;
    }

    public void setTipo(Tipo tipo) {
        this.tipo = tipo;
    }

    public String getArquivo() {
        return arquivo;
    }

    public void setArquivo(String arquivo) {
        this.arquivo = arquivo;
    }

    public enum Tipo {
        INFO(0),
        AVISO(1),
        ERRO(2);

        /**
         * Numeric code following declaration order: INFO 0, AVISO 1, ERRO 2.
         */
        private int valor;

        Tipo(int valor) {
            this.valor = valor;
        }

        public int getValor() {
            return valor;
        }
    }

    public static void reconstruirListaMensagens(List<Mensagem> listaErrosSaida, List<Mensagem> listaErrosEntrada){
        // Appends the same Mensagem references in input order, so both lists share the objects.
        for (Mensagem mensagem: listaErrosEntrada){
            listaErrosSaida.add(mensagem);
        }
    }

    public static Tipo getTipoPorString(String tipo){
        // Matching is case-sensitive, so "erro" returns null like any unknown name; a null
        // argument throws NullPointerException.
        switch (tipo){
            case "INFO": return Tipo.INFO;
            case "AVISO": return Tipo.AVISO;
            case "ERRO": return Tipo.ERRO;
            default: return null;
        }
    }
}
