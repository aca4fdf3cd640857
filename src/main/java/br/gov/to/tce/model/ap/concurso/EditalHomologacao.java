/*
 * JPA entity recording the homologation of an edital: the homologation date, the publication
 * outlet and the publication date, tied to an Edital and an Ato through many-to-one links and
 * tagged with a CNPJ. On input, the edital and the act arrive as text codes in the transient
 * numeroEdital and numeroAto fields, but only the idEdital and idAto foreign keys are stored.
 * Nothing in the class copies a code into its link, so the Edital and Ato objects must be set
 * before a save for those links to persist.
 */
package br.gov.to.tce.model.ap.concurso;

import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.ap.relacional.Ato;

import java.io.Serializable;
import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CNPJ;

@Entity
@Table(name = "EditalHomologacao")
@SicapKey(keys = "numeroEdital, ato.numeroAto, cnpj", keysType = {
  "String",
  "String",
  "String"
}, relationship = {
  "Edital",
  "Ato"
}, select = "Edital.numeroEdital, cnpj, Ato.numeroAto, dbo.dateXML(EditalHomologacao.dataHomologacao) as dataHomologacao, veiculoPublicacao, dbo.dateXML(EditalHomologacao.dataPublicacao) as dataPublicacao")
public class EditalHomologacao extends DefaultEntity implements Serializable {

  private static final long serialVersionUID = -7329352734136088509L;

  // Not persisted; the not-null check still requires the edital number as text, even though only
  // the edital link below is stored.
  @Transient
  @JayValNotNull(message = "O Campo 'numeroEdital' não pode ser nulo!")
  private String numeroEdital;

  // Stored as idEdital; CascadeType.MERGE makes a merge of this homologation also merge the
  // referenced Edital.
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "idEdital")
  private Edital edital;

  // The pattern accepts optional leading whitespace followed by one or more digits, and @Size
  // fixes the length at 14. A 14-digit string passes both checks, while '11.222.333/0001-81' (18
  // characters with dots, slash and dash) fails both. There is no not-null check, and standard
  // Bean Validation constraints treat null as valid, so a null cnpj passes.
  @Size(min = 14, max = 14, message = "O Campo 'cnpj' deve conter 14 caracteres!")
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpj' deve conter apenas números!")
  @Column(length = 14)
  @CNPJ(message = "Informe um CNPJ válido para o campo 'cnpj'!")
  private String cnpj;

  @Transient
  @JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
  public String numeroAto;

  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "idAto")
  private Ato ato;

  // java.sql.Date keeps only the calendar date, with no time of day.
  @JayValNotNull(message = "O Campo 'dataHomologacao' não pode ser nulo!")
  private Date dataHomologacao;

  @Size(min = 1, max = 50, message = "O Campo 'veiculoPublicacao' deve conter de 1 a 50 caracteres!")
  @Column(length = 50)
  @JayValNotNull(message = "O Campo 'veiculoPublicacao' não pode ser nulo!")
  private String veiculoPublicacao;

  @JayValNotNull(message = "O Campo 'dataPublicacao' não pode ser nulo!")
  private Date dataPublicacao;

  // No-argument constructor that JPA needs to instantiate the entity when it reads rows.
  public EditalHomologacao(){
  
  }

  // Sets only the id, through DefaultEntity's setter, and leaves every other field null.
  public EditalHomologacao(BigInteger id) {
    this.setId(id);
  }

  public String getNumeroEdital() {
    return numeroEdital;
  }

  public void setNumeroEdital(String numeroEdital) {
    this.numeroEdital = numeroEdital;
  }

  public Edital getEdital() {
    return edital;
  }

  public void setEdital(Edital edital) {
    this.edital = edital;
  }

  public String getCnpj() {
    return cnpj;
  }

  public void setCnpj(String cnpj) {
    this.cnpj = cnpj;
  }

  public String getNumeroAto() {
    return numeroAto;
  }

  public void setNumeroAto(String numeroAto) {
    this.numeroAto = numeroAto;
  }

  public Ato getAto() {
    return ato;
  }

  public void setAto(Ato ato) {
    this.ato = ato;
  }

  public Date getDataHomologacao() {
    return dataHomologacao;
  }

  public void setDataHomologacao(Date dataHomologacao) {
    this.dataHomologacao = dataHomologacao;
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
}
