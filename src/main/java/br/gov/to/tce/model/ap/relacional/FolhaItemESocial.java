/*
 * Maps the FolhaItemESocial table as a JPA entity with five required text columns, which are
 * checked by Bean Validation annotations and the not-null check. The SicapKey annotation names
 * codigoFolhaItemESocial as the String key and lists all five columns as its select string, so
 * renaming a field also means editing that string. Setters store values unchecked, and the
 * constraints apply only when the entity is validated.
 */
package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * Classe de FolhaItemESocial com anotações
 * 
 */
@Entity
@Table(name="FolhaItemESocial")
@SicapKey(keys = "codigoFolhaItemESocial", keysType = "String", select = "codigoFolhaItemESocial, natureza, descricao, classificacaoVantagem, classificacaoDesconto")
public class FolhaItemESocial extends DefaultEntity implements Serializable {

  /** Serial. */
  private static final long serialVersionUID = -7329352734136088509L;

  // Propriedades da Entidade Mapeada
	
  @Size(min = 4, max = 4, message = "O Campo 'codigoFolhaItemESocial' deve conter 4 caracteres!")
  @Column(length = 4)
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+",
           message = "O Campo 'codigoFolhaItemESocial' deve conter apenas números!")
  @JayValNotNull(message = "O Campo 'codigoFolhaItemESocial' não pode ser nulo!")
  private String codigoFolhaItemESocial;
        
  /**
   * Size treats null as valid, so a null is caught only by the not-null check, while an empty
   * string fails the minimum of 1.
   */
  @Size(min = 1, max = 150, message = "O Campo 'natureza' deve conter de 1 a 150 caracteres!")
  @Column(length = 150)
  @JayValNotNull(message = "O Campo 'natureza' não pode ser nulo!")
  private String natureza;
  
  /**
   * The 700-character Size limit matches the column length, so a value that passes validation fits
   * the column.
   */
  @Size(min = 1, max = 700, message = "O Campo 'descricao' deve conter de 1 a 700 caracteres!")
  @Column(length = 700)
  @JayValNotNull(message = "O Campo 'descricao' não pode ser nulo!")
  private String descricao;
  
  /**
   * The Size maximum of 50 equals the column length, and the minimum of 1 rejects an empty string.
   */
  @Size(min = 1, max = 50, message = "O Campo 'classificacaoVantagem' deve conter de 1 a 50 caracteres!")
  @Column(length = 50)
  @JayValNotNull(message = "O Campo 'classificacaoVantagem' não pode ser nulo!")
  private String classificacaoVantagem;

  /**
   * Same 1 to 50 bounds and not-null rule as classificacaoVantagem.
   */
  @Size(min = 1, max = 50, message = "O Campo 'classificacaoDesconto' deve conter de 1 a 50 caracteres!")
  @Column(length = 50)
  @JayValNotNull(message = "O Campo 'classificacaoDesconto' não pode ser nulo!")
  private String classificacaoDesconto;

  /**
   * A valid key is exactly four characters: optional leading whitespace, then digits. Both "0123"
   * and " 123" pass.
   */
  public String getCodigoFolhaItemESocial() {
    return this.codigoFolhaItemESocial;
  }
      
  public void setCodigoFolhaItemESocial(String codigoFolhaItemESocial) {
    this.codigoFolhaItemESocial = codigoFolhaItemESocial;
  }
  
  public String getNatureza() {
    return this.natureza;
  }
      
  public void setNatureza(String natureza) {
    this.natureza = natureza;
  }
  
  public String getDescricao() {
    return this.descricao;
  }
  
  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  public String getClassificacaoVantagem() {
    return this.classificacaoVantagem;
  }
      
  public void setClassificacaoVantagem(String classificacaoVantagem) {
    this.classificacaoVantagem = classificacaoVantagem;
  }
  
  public String getClassificacaoDesconto() {
    return this.classificacaoDesconto;
  }
  
  public void setClassificacaoDesconto(String classificacaoDesconto) {
    this.classificacaoDesconto = classificacaoDesconto;
  }

} // fim [FolhaItemESocial]
