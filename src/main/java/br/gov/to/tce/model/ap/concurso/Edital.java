/*
 * JPA entity for a concurso edital, identified in SicapKey by numeroEdital and tied to an Ato.
 * Incoming data carries the ato number in the transient numeroAto, while the persisted link is the
 * ato field in column idAto. The SicapKey select reads numeroEdital, cnpj, the ato number from
 * Ato, and dataPublicacao formatted through dbo.dateXML. Validation annotations fix the formats of
 * the text fields, with messages in Portuguese.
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

/**
 * Edital de concurso. EditalHomologacao, EditalVaga, EmpresaOrganizadora and EditalAprovado reach
 * it through their numeroEdital.
 */
@Entity
@Table(name = "Edital")
@SicapKey(keys = "numeroEdital", keysType = {
  "String"
}, relationship = {
  "Ato"
}, select = "numeroEdital, cnpj, Ato.numeroAto, dbo.dateXML(Edital.dataPublicacao) as dataPublicacao")
public class Edital extends DefaultEntity implements Serializable {

  private static final long serialVersionUID = -7329352734136088509L;

  // Same form as Admissao.numeroEdital: exactly 10 characters, digits after optional whitespace.
  @Size(min = 10, max = 10, message = "O Campo 'numeroEdital' deve conter 10 caracteres!")
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'numeroEdital' deve conter apenas números!")
  @Column(length = 10)
  @JayValNotNull(message = "O Campo 'numeroEdital' não pode ser nulo!")
  private String numeroEdital;

  // cnpj has no JayValNotNull here, and Bean Validation treats null as valid for Size, Pattern and
  // CNPJ, so it may be absent. A value that is given must have 14 digits and pass the CNPJ
  // check-digit test.
  @Size(min = 14, max = 14, message = "O Campo 'cnpj' deve conter 14 caracteres!")
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpj' deve conter apenas números!")
  @Column(length = 14)
  @CNPJ(message = "Informe um CNPJ válido para o campo 'cnpj'!")
  private String cnpj;

  // Not persisted. The stored link is ato, through idAto.
  @Transient
  @JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
  public String numeroAto;

  // The MERGE cascade means merging an Edital also merges the Ato it points to; persist and remove
  // are not cascaded.
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "idAto")
  private Ato ato;

  // java.sql.Date holds only a date with no time of day, and JayValNotNull requires it to be set.
  @JayValNotNull(message = "O Campo 'dataPublicacao' não pode ser nulo!")
  private Date dataPublicacao;

  // No-argument constructor that JPA needs to build instances from rows.
  public Edital(){
  
  }

  // Sets only the id, and every other field stays null.
  public Edital(BigInteger id) {
    this.setId(id);
  }

  public String getNumeroEdital() {
    return numeroEdital;
  }

  public void setNumeroEdital(String numeroEdital) {
    this.numeroEdital = numeroEdital;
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

  public Date getDataPublicacao() {
    return dataPublicacao;
  }

  public void setDataPublicacao(Date dataPublicacao) {
    this.dataPublicacao = dataPublicacao;
  }
}
