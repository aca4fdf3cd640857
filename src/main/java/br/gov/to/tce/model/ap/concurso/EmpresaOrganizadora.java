/*
 * JPA entity for the company that runs the concurso of an Edital, identified in SicapKey by the
 * edital number plus the company's cnpj. The edital number arrives in the transient numeroEdital,
 * while the stored link is the edital field in column idEdital. Unlike in Edital and
 * EditalAprovado, cnpj here carries JayValNotNull and is part of the key.
 */
package br.gov.to.tce.model.ap.concurso;

import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import java.io.Serializable;
import java.math.BigInteger;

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
 * Empresa that runs the concurso of an Edital; cnpj here is the company's own CNPJ.
 */
@Entity
@Table(name = "EmpresaOrganizadora")
@SicapKey(keys = "edital.numeroEdital, cnpj", keysType = {
  "String",
  "String"
}, relationship = {
  "Edital"
}, select = "Edital.numeroEdital, cnpj, razaoSocial")
public class EmpresaOrganizadora extends DefaultEntity implements Serializable {

  private static final long serialVersionUID = -7329352734136088509L;

  // Not persisted. The stored link is edital, through idEdital.
  @Transient
  @JayValNotNull(message = "O Campo 'numeroEdital' não pode ser nulo!")
  private String numeroEdital;

  // The MERGE cascade means merging this entity also merges its Edital.
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "idEdital")
  private Edital edital;

  // Must be 14 characters, match the digit pattern and pass the CNPJ check-digit test. For
  // example, 14 digits with wrong check digits pass Size and Pattern but fail CNPJ.
  @Size(min = 14, max = 14, message = "O Campo 'cnpj' deve conter 14 caracteres!")
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpj' deve conter apenas números!")
  @Column(length = 14)
  @CNPJ(message = "Informe um CNPJ válido para o campo 'cnpj'!")
  @JayValNotNull(message = "O Campo 'cnpj' não pode ser nulo!")
  private String cnpj;

  // razaoSocial is required and must be 1 to 100 characters, the same limit as its column.
  @Size(min = 1, max = 100, message = "O Campo 'razaoSocial' deve conter de 1 a 100 caracteres!")
  @Column(length = 100)
  @JayValNotNull(message = "O Campo 'razaoSocial' não pode ser nulo!")
  private String razaoSocial;

  // No-argument constructor that JPA needs.
  public EmpresaOrganizadora(){
  
  }

  // Sets only the id, and every other field stays null.
  public EmpresaOrganizadora(BigInteger id) {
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

  public String getRazaoSocial() {
    return razaoSocial;
  }

  public void setRazaoSocial(String razaoSocial) {
    this.razaoSocial = razaoSocial;
  }
}
