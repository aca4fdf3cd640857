/*
 * JPA entity for one approved candidate of an Edital, identified in SicapKey by the edital number
 * plus numeroInscricao. Input carries the edital number in the transient numeroEdital, while the
 * persisted link is the edital field in column idEdital. Besides the key it stores the candidate's
 * CPF, name and classificacao, plus a cnpj. The SicapKey select returns these with the edital
 * number read from Edital.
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
import org.hibernate.validator.constraints.br.CPF;

/**
 * Candidate approved in the concurso of an Edital, identified by the inscription number.
 */
@Entity
@Table(name = "EditalAprovado")
@SicapKey(keys = "edital.numeroEdital, numeroInscricao", keysType = {
  "String",
  "String"
}, relationship = {
  "Edital"
}, select = "Edital.numeroEdital, cnpj, numeroInscricao, cpf, nome, classificacao")
public class EditalAprovado extends DefaultEntity implements Serializable {

  private static final long serialVersionUID = -7329352734136088509L;

  // Not persisted. The stored link is edital, through idEdital.
  @Transient
  @JayValNotNull(message = "O Campo 'numeroEdital' não pode ser nulo!")
  private String numeroEdital;

  // The MERGE cascade carries merges through to the linked Edital; other operations are not
  // cascaded.
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "idEdital")
  private Edital edital;

  // Optional: it has no JayValNotNull, and Bean Validation treats null as valid for Size, Pattern
  // and CNPJ. A value that is given must have 14 digits with valid CNPJ check digits.
  @Size(min = 14, max = 14, message = "O Campo 'cnpj' deve conter 14 caracteres!")
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpj' deve conter apenas números!")
  @Column(length = 14)
  @CNPJ(message = "Informe um CNPJ válido para o campo 'cnpj'!")
  private String cnpj;

  // Same form as Admissao.numeroInscricao: 5 to 10 characters, digits after optional whitespace.
  @Size(min = 5, max = 10, message = "O Campo 'numeroInscricao' deve conter de 5 a 10 caracteres!")
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'numeroInscricao' deve conter apenas números!")
  @Column(length = 10)
  @JayValNotNull(message = "O Campo 'numeroInscricao' não pode ser nulo!")
  private String numeroInscricao;

  // Required: exactly 11 characters that pass the CPF check-digit validation. Unlike cnpj, it has
  // no digits-only Pattern.
  @Size(min = 11, max = 11, message = "O Campo 'cpf' deve conter 11 caracteres!")
  @Column(length = 11)
  @CPF(message = "Informe um CPF válido para o campo 'cpf'!")
  @JayValNotNull(message = "O Campo 'cpf' não pode ser nulo!")
  private String cpf;

  // Required, 1 to 100 characters, the same limit as the column length, so any value that passes
  // validation fits the column.
  @Size(min = 1, max = 100, message = "O Campo 'nome' deve conter de 1 a 100 caracteres!")
  @Column(length = 100)
  @JayValNotNull(message = "O Campo 'nome' não pode ser nulo!")
  private String nome;

  // Declared as Integer rather than int so a missing value stays null and JayValNotNull can report
  // it; an int would default to 0.
  @JayValNotNull(message = "O Campo 'classificacao' não pode ser nulo!")
  private Integer classificacao;

  // No-argument constructor that JPA uses to build instances from rows.
  public EditalAprovado(){
  
  }

  // Sets only the id, and every other field stays null.
  public EditalAprovado(BigInteger id) {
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

  public String getNumeroInscricao() {
    return numeroInscricao;
  }

  public void setNumeroInscricao(String numeroInscricao) {
    this.numeroInscricao = numeroInscricao;
  }

  public String getCpf() {
    return cpf;
  }

  public void setCpf(String cpf) {
    this.cpf = cpf;
  }

  public String getNome() {
    return nome;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

  public Integer getClassificacao() {
    return classificacao;
  }

  public void setClassificacao(Integer classificacao) {
    this.classificacao = classificacao;
  }
}
