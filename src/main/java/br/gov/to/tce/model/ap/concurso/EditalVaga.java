/*
 * JPA entity for one vacancy line of an edital: a vacancy code, a competition type, a quantity and
 * a specialty, linked many-to-one to an Edital, a UnidadeAdministrativa and a Cargo, and tagged
 * with a CNPJ. Related records arrive as text codes in the transient fields numeroEdital,
 * codigoUnidadeAdministrativa and codigoCargo, while only the three foreign keys are stored. Those
 * links must therefore be set as objects before a save. The nested TipoConcorrencia enum pairs
 * numeric codes with labels, and its toString yields the bare code.
 */
package br.gov.to.tce.model.ap.concurso;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.model.ap.relacional.UnidadeAdministrativa;

import java.io.Serializable;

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
@Table(name = "EditalVaga")
@SicapKey(keys = "edital.numeroEdital, cnpj", keysType = {
  "String",
  "String"
}, relationship = {
  "Edital",
  "UnidadeAdministrativa",
  "Cargo"
}, select = "Edital.numeroEdital, cnpj, UnidadeAdministrativa.codigoUnidadeAdministrativa, Cargo.codigoCargo, codigoVaga, tipoConcorrencia, quantidade, especialidadeVaga")
public class EditalVaga extends DefaultEntity implements Serializable {

  private static final long serialVersionUID = -7329352734136088509L;

  // Not persisted; the not-null check still requires the edital number as text, while only
  // idEdital is stored.
  @Transient
  @JayValNotNull(message = "O Campo 'numeroEdital' não pode ser nulo!")
  private String numeroEdital;

  // CascadeType.MERGE makes a merge of this vacancy also merge the referenced Edital.
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "idEdital")
  private Edital edital;

  // Same rules as on other CNPJ fields: exactly 14 characters, digits after optional leading
  // whitespace, and null accepted because no not-null check is present.
  @Size(min = 14, max = 14, message = "O Campo 'cnpj' deve conter 14 caracteres!")
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpj' deve conter apenas números!")
  @Column(length = 14)
  @CNPJ(message = "Informe um CNPJ válido para o campo 'cnpj'!")
  private String cnpj;

  // Transient and required, while the stored link is idUnidadeAdministrativa on the field below.
  @Transient
  @JayValNotNull(message = "O Campo 'codigoUnidadeAdministrativa' não pode ser nulo!")
  public String codigoUnidadeAdministrativa;

  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "idUnidadeAdministrativa")
  private UnidadeAdministrativa unidadeAdministrativa;

  // Transient and required; the persisted counterpart is the Cargo link stored as idCargo.
  @Transient
  @JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
  public String codigoCargo;

  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "idCargo")
  private Cargo cargo;

  // Exactly 6 characters of optional leading whitespace followed by digits. '000123' passes,
  // '12345' fails on size and '00012A' fails on the pattern.
  @Size(min = 6, max = 6, message = "O Campo 'codigoVaga' deve conter 6 caracteres!")
  @Column(length = 6)
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'codigoVaga' deve conter apenas números!")
  @JayValNotNull(message = "O Campo 'codigoVaga' não pode ser nulo!")
  private String codigoVaga;

  // Stored as a plain Integer, not as the enum type; both @JayValEnum and the not-null check
  // apply.
  @JayValEnum
  @JayValNotNull(message = "O Campo 'tipoConcorrencia' não pode ser nulo!")
  private Integer tipoConcorrencia;

  // The count is kept as text of 1 to 6 characters, digits after optional leading whitespace. '15'
  // passes, '1234567' fails on size and an empty string fails both checks.
  @Size(min = 1, max = 6, message = "O Campo 'quantidade' deve conter de 1 a 6 caracteres!")
  @Column(length = 6)
  @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'quantidade' deve conter apenas números!")
  @JayValNotNull(message = "O Campo 'quantidade' não pode ser nulo!")
  private String quantidade;

  // Validation limits the value to 1 to 50 characters. With no @Column length, the JPA default
  // column length of 255 applies.
  @Size(min = 1, max = 50, message = "O Campo 'especialidadeVaga' deve conter no máximo 50 caracteres!")
  @JayValNotNull(message = "O Campo 'especialidadeVaga' não pode ser nulo!")
  private String especialidadeVaga;
  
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

  public String getCodigoUnidadeAdministrativa() {
    return codigoUnidadeAdministrativa;
  }

  public void setCodigoUnidadeAdministrativa(String codigoUnidadeAdministrativa) {
    this.codigoUnidadeAdministrativa = codigoUnidadeAdministrativa;
  }

  public UnidadeAdministrativa getUnidadeAdministrativa() {
    return unidadeAdministrativa;
  }

  public void setUnidadeAdministrativa(UnidadeAdministrativa unidadeAdministrativa) {
    this.unidadeAdministrativa = unidadeAdministrativa;
  }

  public String getCodigoCargo() {
    return codigoCargo;
  }

  public void setCodigoCargo(String codigoCargo) {
    this.codigoCargo = codigoCargo;
  }

  public Cargo getCargo() {
    return cargo;
  }

  public void setCargo(Cargo cargo) {
    this.cargo = cargo;
  }

  public String getCodigoVaga() {
    return codigoVaga;
  }

  public void setCodigoVaga(String codigoVaga) {
    this.codigoVaga = codigoVaga;
  }

  // Returns the raw Integer; nothing here converts it to a TipoConcorrencia constant.
  public Integer getTipoConcorrencia() {
    return tipoConcorrencia;
  }

  public void setTipoConcorrencia(Integer tipoConcorrencia) {
    this.tipoConcorrencia = tipoConcorrencia;
  }

  public String getQuantidade() {
    return quantidade;
  }

  public void setQuantidade(String quantidade) {
    this.quantidade = quantidade;
  }

  public String getEspecialidadeVaga() {
    return especialidadeVaga;
  }

  public void setEspecialidadeVaga(String especialidadeVaga) {
    this.especialidadeVaga = especialidadeVaga;
  }

  // Codes 1, 2, 3 and 9, each with a label that repeats the code before the description; no
  // constant uses codes 4 to 8.
  public enum TipoConcorrencia implements DefaultEnum<TipoConcorrencia>, Serializable {

    Geral(1, "1 - Geral"),
    PNE(2, "2 - Portador de necessidades especiais"),
    CotaRacial(3, "3 - Cota racial"),
    Outros(9, "9 - Outros");

    private final Integer valor;
    private final String label;

    private TipoConcorrencia(Integer valorOpcao, String labelOpcao) {
      this.valor = valorOpcao;
      this.label = labelOpcao;
    }

    /**
     * Returns the numeric code given to the constructor, e.g. 2 for PNE.
     */
    @Override
    public Integer getValor() {
      return this.valor;
    }

    @Override
    public String getLabel() {
      return this.label;
    }

    /**
     * Returns only the code, so Outros.toString() gives '9' while getLabel() gives '9 - Outros'
     * and name() gives 'Outros'.
     */
    @Override
    public String toString() {
      return Integer.toString(this.valor);
    }
  }
}
