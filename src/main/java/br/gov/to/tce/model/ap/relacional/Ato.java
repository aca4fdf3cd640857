/*
 * Maps a published act to the Ato table, keyed for SicapKey by numeroAto, with Bean Validation and
 * JayVal annotations describing the values each field accepts. numeroAto and cnpjUgPublicacao are
 * fixed-length digit strings, the CNPJ also passing a check-digit test, while veiculoPublicacao,
 * dataPublicacao and tipoAto must be present. A nested TipoAto enum pairs numeric codes with
 * display labels.
 */
package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;

import java.io.Serializable;
import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CNPJ;

@Entity
@Table(name = "Ato")
@SicapKey(keys="numeroAto", keysType={"String"}, 
          select="numeroAto, cnpjUgPublicacao, veiculoPublicacao, dbo.dateXML(Ato.dataPublicacao) as dataPublicacao, tipoAto")
public class Ato extends DefaultEntity implements Serializable {
    private static final long serialVersionUID = -7329352734136088509L;
    
    // The pattern reduces to optional leading whitespace then at least one digit, matched against
    // the whole value; with the size rule, "0000012345" and "   1234567" pass, "12345" fails on
    // length and "12345abcde" on the pattern.
    @Size(min=10, max=10, message="O Campo 'numeroAto' deve conter 10 caracteres!")
    @Pattern(regexp="[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message="O Campo 'numeroAto' deve conter apenas números!")
    @Column(length=10)
    @JayValNotNull(message="O Campo 'numeroAto' não pode ser nulo!")
    private String numeroAto;
    
    // Same shape at 14 characters; with no not-null check, a null value passes, since Size,
    // Pattern and CNPJ accept null.
    @Size(min=14, max=14, message="O Campo 'cnpjUgPublicacao' deve conter 14 caracteres!")
    @Pattern(regexp="[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message="O Campo 'cnpjUgPublicacao' deve conter apenas números!")
    @Column(length=14)
    @CNPJ(message="Informe um CNPJ válido para o campo 'cnpjUgPublicacao'!")
    private String cnpjUgPublicacao;
    
    @Size(min=1, max=50, message="O Campo 'veiculoPublicacao' deve conter de 1 a 50 caracteres!")
    @JayValNotNull(message="O Campo 'veiculoPublicacao' não pode ser nulo!")
    private String veiculoPublicacao;
    
    @JayValNotNull(message="O Campo 'dataPublicacao' não pode ser nulo!")
    private Date dataPublicacao;
    
    // Kept as a plain Integer, not as the TipoAto enum below.
    @JayValEnum
    @JayValNotNull(message="O Campo 'tipoAto' não pode ser nulo!")
    private Integer tipoAto;
    
    // No-argument constructor that JPA needs to build instances from loaded rows.
    public Ato() {};
    
    // Produces an instance holding only an id, via DefaultEntity's setId, with every other field
    // null.
    public Ato(BigInteger id) {
        setId(id);
    }
    
    public String getNumeroAto() {
        return numeroAto;
    }

    public void setNumeroAto(String numeroAto) {
        this.numeroAto = numeroAto;
    }

    public String getCnpjUgPublicacao() {
        return cnpjUgPublicacao;
    }

    public void setCnpjUgPublicacao(String cnpjUgPublicacao) {
        this.cnpjUgPublicacao = cnpjUgPublicacao;
    }

    public String getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    public void setVeiculoPublicacao(String veiculoPublicacao) {
        this.veiculoPublicacao = veiculoPublicacao;
    }

    public Date getDataPublicacao() {
        return dataPublicacao;
    }

    public void setDataPublicacao(Date dataPublicacao) {
        this.dataPublicacao = dataPublicacao;
    }

    public Integer getTipoAto() {
        return tipoAto;
    }

    public void setTipoAto(Integer tipoAto) {
        this.tipoAto = tipoAto;
    }

    
    // Each constant pairs a numeric code with a label starting with that code; codes run 1 to 11
    // and then jump to 99.
    public enum TipoAto implements DefaultEnum<TipoAto>, Serializable {
        Lei(1,"1 - Lei"),
        Decreto(2,"2 - Decreto"),
        DecretoLegislativo(3,"3 - Decreto legislativo"),
        Portaria(4,"4 - Portaria"),
        Resolucao(5,"5 - Resolução"),
        Circular(6,"6 - Circular"),
        Despacho(7,"7 - Despacho"),
        Processo(8,"8 - Processo"),
        SemAto(9,"9 - Sem ato"),
        Ato(10,"10 -  Ato"),
        Contrato(11,"11 - Contrato"),
        Outros(99,"99 - Outros");
    	
     private final Integer	valor;
     private final String	label;
     private TipoAto(Integer	valorOpcao,	String	labelOpcao) {
         valor =	valorOpcao;
         label =	labelOpcao;
     }
     public Integer getValor() {
         return	valor;
     }
     public String getLabel()	{
         return	label;
         }
     /**
      * Returns the code rather than the constant name, so Outros prints as "99"; name() still
      * gives "Outros".
      */
     public String toString()	{
         return	Integer.toString(valor);
     }
   }
}
