/*
 * Maps a row of the UnidadeAdministrativa table with a code, an acronym, a name and a 14-digit
 * CNPJ. It has no association fields of its own; Lotacao refers to it many-to-one through the
 * idUnidadeAdministrativa column. Field constraints are evaluated only when a validator runs, and
 * the setters store values as given.
 */
package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.br.CNPJ;

/**
 * Classe POJO de tabela UnidadeAdministrativa com anotações
 * 
 */
@Entity
@Table(name="UnidadeAdministrativa")
@SicapKey(keys = "codigoUnidadeAdministrativa", keysType = "String", select = "codigoUnidadeAdministrativa, sigla, nome, cnpj")
public class UnidadeAdministrativa extends DefaultEntity implements Serializable {

  /** Serial. */
  private static final long serialVersionUID = -7329352734136088509L;

  // Propriedades da Entidade Mapeada
	
  @JayValNotNull(message = "O Campo 'codigoUnidadeAdministrativa' não pode ser nulo!")
  private String codigoUnidadeAdministrativa;
  
  @Size(min = 1, max = 20, message = "O Campo 'sigla' deve conter de 1 a 20 caracteres!")
  @JayValNotNull(message = "O Campo 'sigla' não pode ser nulo!")
  private String sigla;
  
  @Size(min = 1, max = 100, message = "O Campo 'nome' deve conter de 1 a 100 caracteres!")
  @JayValNotNull(message = "O Campo 'nome' não pode ser nulo!")
  private String nome;
    
  @Size(min = 14, max = 14, message = "O Campo 'cnpj' deve conter 14 caracteres!")
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+",
           message = "O Campo 'cnpj' deve conter apenas números!")
  @Column(length = 14)
  @CNPJ(message = "Informe um CNPJ válido para o campo 'cnpj'!")
  private String cnpj;
  
  public UnidadeAdministrativa() {
    super();
  }

  /**
   * Creates an instance holding only the inherited identifier, with all mapped fields null.
   */
  public UnidadeAdministrativa(BigInteger id) {
    super();
    setId(id);
  }

  public String getCodigoUnidadeAdministrativa() {
    return this.codigoUnidadeAdministrativa;
  }
  
  public void setCodigoUnidadeAdministrativa(String codigoUnidadeAdministrativa) {
    this.codigoUnidadeAdministrativa = codigoUnidadeAdministrativa;
  }
  
  public String getSigla() {
    return this.sigla;
  }
      
  public void setSigla(String sigla) {
    this.sigla = sigla;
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
    this.cnpj = cnpj;
  }

} // fim [UnidadeAdministrativa]
