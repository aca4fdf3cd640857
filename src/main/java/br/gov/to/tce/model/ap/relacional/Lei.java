/*
 * Maps a row of the Lei table for persistence and validation: a 10-character numeric law number, a
 * publication outlet, a publication date and a summary of up to 100 characters. The law links to
 * an Ato through the idAto foreign key. Separately, numeroAto carries the act number as plain text
 * that is not stored in any Lei column. The field constraints are checked only when a validator
 * runs, and the setters assign values without any checking.
 */
package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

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

/**
 * Classe POJO de tabela Lei com anotações
 * 
 */
@Entity
@Table(name="Lei")
@SicapKey(keys = "numeroLei", keysType = "String", relationship = "Ato", select = "numeroLei, Ato.numeroAto, veiculoPublicacao, dbo.dateXML(Lei.dataPublicacao) as dataPublicacao, ementa")
public class Lei extends DefaultEntity implements Serializable {

  /** Serial. */
  private static final long serialVersionUID = -7329352734136088509L;

  // Propriedades da Entidade Mapeada
	
  @Size(min = 10, max = 10, message = "O Campo 'numeroLei' deve conter 10 caracteres!")
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+",
           message = "O Campo 'numeroLei' deve conter apenas números!")
  @Column(length = 10)
  @JayValNotNull(message = "O Campo 'numeroLei' não pode ser nulo!")
	private String numeroLei;
  
  /**
   * Marked transient, so the persistence provider neither writes nor reads it; nothing here keeps
   * it consistent with the ato association.
   */
  @Transient
  @JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
  public String numeroAto;
  
  /**
   * Merging a Lei cascades the merge to its Ato, so changes on the attached Ato are written too;
   * persist and remove are not cascaded.
   */
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name="idAto")
  private Ato ato;
    
  @Size(min = 1, max = 50, message = "O Campo 'veiculoPublicacao' deve conter de 1 a 50 caracteres!")
  @JayValNotNull(message = "O Campo 'veiculoPublicacao' não pode ser nulo!")
  private String veiculoPublicacao; 
  
  /**
   * java.sql.Date holds only the calendar day, with no time of day.
   */
  @JayValNotNull(message = "O Campo 'data' não pode ser nulo!")
  private Date dataPublicacao;
  
  @Size(min = 1, max = 100, message = "O Campo 'ementa' deve conter de 1 a 100 caracteres!")
  @JayValNotNull(message = "O Campo 'ementa' não pode ser nulo!")
  private String ementa;
  
  public Lei() {
    super();
  }

  /**
   * Builds an entity with only its identifier set through the inherited setId, leaving every
   * mapped field null.
   */
  public Lei(BigInteger id) {
    super();
    setId(id);
  }

  /**
   * numeroLei must not be null and must be exactly 10 characters, e.g. "0000012345".
   */
  public String getNumeroLei() {
    return this.numeroLei;
  }
      
  public void setNumeroLei(String numeroLei) {
    this.numeroLei = numeroLei;
  }
  
  public String getNumeroAto() {
    return this.numeroAto;
  }
  
  public void setNumeroAto(String numeroAto) {
    this.numeroAto = numeroAto;
  }
  
  public Ato getAto() {
    return this.ato;
  }
  
  public void setAto(Ato ato) {
    // Replaces the association only; numeroAto keeps whatever value it had.
    this.ato = ato;
  }
  
  public String getVeiculoPublicacao() {
    return this.veiculoPublicacao;
  }
      
  public void setVeiculoPublicacao(String veiculoPublicacao) {
    this.veiculoPublicacao = veiculoPublicacao;
  }
  
  public Date getDataPublicacao() {
    return this.dataPublicacao;
  }
      
  public void setDataPublicacao(Date dataPublicacao) {
    this.dataPublicacao = dataPublicacao;
  }
  
  public String getEmenta() {
    return this.ementa;
  }
  
  public void setEmenta(String ementa) {
    this.ementa = ementa;
  }

} // fim [Lei]
