/*
 * Maps a row of the Lotacao table with a code, an acronym of up to 20 characters, a name of up to
 * 100 characters and a 14-digit CNPJ. It links many-to-one to an UnidadeAdministrativa through the
 * idUnidadeAdministrativa column. The parent's code is also held in the transient
 * codigoUnidadeAdministrativa field, which is not persisted. Constraints apply only when
 * validation runs, and the setters store values unchecked.
 */
package br.gov.to.tce.model.ap.relacional;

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
 * Classe POJO de tabela Lotacao com anotações
 * 
 */
@Entity
@Table(name="Lotacao")
@SicapKey(keys = "codigoLotacao", keysType = "String", relationship = "UnidadeAdministrativa", select = "codigoLotacao, UnidadeAdministrativa.codigoUnidadeAdministrativa, nome, cnpj")
public class Lotacao extends DefaultEntity implements Serializable {

  /** Serial. */
  private static final long serialVersionUID = -7329352734136088509L;

  // Propriedades da Entidade Mapeada
	
  @JayValNotNull(message = "O Campo 'codigoLotacao' não pode ser nulo!")
  private String codigoLotacao;
  
  @Size(min = 1, max = 20, message = "O Campo 'sigla' deve conter de 1 a 20 caracteres!")
  @JayValNotNull(message = "O Campo 'sigla' não pode ser nulo!")
  private String sigla;
  
  /**
   * Public and transient, so callers may set it directly; nothing here keeps it equal to the code
   * held by unidadeAdministrativa.
   */
  @Transient
  @JayValNotNull(message = "O Campo 'codigoUnidadeAdministrativa' não pode ser nulo!")
  public String codigoUnidadeAdministrativa;
  
  /**
   * Merging a Lotacao also merges the referenced UnidadeAdministrativa; other operations are not
   * cascaded.
   */
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name="idUnidadeAdministrativa")
  private UnidadeAdministrativa unidadeAdministrativa;
  
  @Size(min = 1, max = 100, message = "O Campo 'nome' deve conter de 1 a 100 caracteres!")
  @JayValNotNull(message = "O Campo 'nome' não pode ser nulo!")
  private String nome;
    
  @Size(min = 14, max = 14, message = "O Campo 'cnpj' deve conter 14 caracteres!")
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+",
           message = "O Campo 'cnpj' deve conter apenas números!")
  @Column(length = 14)
  @CNPJ(message = "Informe um CNPJ válido para o campo 'cnpj'!")
  private String cnpj;
  
  public Lotacao() {
    super();
  }

  /**
   * Sets only the inherited identifier, leaving all mapped fields null.
   */
  public Lotacao(BigInteger id) {
    super();
    setId(id);
  }

  public String getCodigoLotacao() {
    return this.codigoLotacao;
  }
  
  public void setCodigoLotacao(String codigoLotacao) {
    this.codigoLotacao = codigoLotacao;
  }
  
  public String getSigla() {
    return this.sigla;
  }
      
  public void setSigla(String sigla) {
    this.sigla = sigla;
  }
  
  public String getCodigoUnidadeAdministrativa() {
    return this.codigoUnidadeAdministrativa;
  }
  
  public void setCodigoUnidadeAdministrativa(String codigoUnidadeAdministrativa) {
    this.codigoUnidadeAdministrativa = codigoUnidadeAdministrativa;
  }
  
  public UnidadeAdministrativa getUnidadeAdministrativa() {
    return this.unidadeAdministrativa;
  }
  
  public void setUnidadeAdministrativa(UnidadeAdministrativa unidadeAdministrativa) {
    this.unidadeAdministrativa = unidadeAdministrativa;
  }
  
  public String getNome() {
    return this.nome;
  }
      
  public void setNome(String nome) {
    this.nome = nome;
  }
  
  public String getCnpj() {
    return this.cnpj;
  }
      
  public void setCnpj(String cnpj) {
    // Stores the value as given, so any dots, slashes or dashes must be stripped before
    // validation.
    this.cnpj = cnpj;
  }

} // fim [Lotacao]
