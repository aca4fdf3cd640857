/*
 * JPA entity for one payroll entry: the admission and payroll item it belongs to, a payroll type,
 * a competence date, an amount, optional rates and bases, a social-security regime, a note and a
 * weekly workload. On input, the admission is identified by three transient text codes
 * (matriculaServidor, numeroAto, codigoCargo) and the payroll item by codigoFolhaItem. Only
 * idAdmissao and idFolhaItem are stored. Money and rate fields are BigDecimal columns with two
 * decimal places. The coded fields tipoFolha, regimePrevidenciario and jornadaSemanal are
 * Integers, and three nested enums pair numeric codes with labels, each enum's toString yielding
 * the bare code.
 */
package br.gov.to.tce.model.ap.folha;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.ap.pessoal.Admissao;
import br.gov.to.tce.model.ap.relacional.FolhaItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Size;

@Entity
@Table(name = "FolhaPagamento")
@SicapKey(keys = "matriculaServidor, codigoFolhaItem, competencia", keysType = {
  "String",
  "String",
  "String"
}, relationship = {
  "Admissao",
  "FolhaItem"
}, select = "Admissao.matriculaServidor, Admissao.Ato.numeroAto, Admissao.Cargo.codigoCargo, FolhaItem.codigoFolhaItem, tipoFolha, dbo.dateXML(FolhaPagamento.competencia) as competencia, valor, complemento, aliquotaDesconto, aliquotaDescontoPrevidenciario, baseDescontoPrevidenciario, aliquotaContribuicaoPatronal, baseDescontoIr, regimePrevidenciario, observacao, jornadaSemanal")
public class FolhaPagamento extends DefaultEntity implements Serializable {

  private static final long serialVersionUID = -7329352734136088509L;

  // Transient and required; this is the first of the three codes that the @SicapKey on admissao
  // names.
  @Transient
  @JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
  private String matriculaServidor;

  // Transient and required, together with matriculaServidor and codigoCargo.
  @Transient
  @JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
  public String numeroAto;

  @Transient
  @JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
  public String codigoCargo;

  // Stored as idAdmissao. Its own @SicapKey names the same three transient codes as the key of the
  // Admissao. The not-null message says those codes must already be registered, so a missing
  // admission is reported with that text rather than as a plain null.
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "idAdmissao")
  @JayValNotNull(message = "Os campos 'matriculaServidor', 'numeroAto' e 'codigoCargo' devem estar cadastrados preveamente!")
  @SicapKey(keys = "matriculaServidor, numeroAto, codigoCargo", keysType = {
    "String",
    "String",
    "String"
  })
  private Admissao admissao;

  // Transient and required; the stored counterpart is the FolhaItem link below.
  @Transient
  @JayValNotNull(message = "O Campo 'codigoFolhaItem' não pode ser nulo!")
  public String codigoFolhaItem;

  // Unlike admissao, this link carries no not-null annotation, so a null folhaItem is not caught
  // by this class's constraints.
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "idFolhaItem")
  private FolhaItem folhaItem;

  // Required Integer code; the nested TipoFolha enum lists codes 1 to 13.
  @JayValEnum
  @JayValNotNull(message = "O Campo 'tipoFolha' não pode ser nulo!")
  private Integer tipoFolha;

  // Part of the entity key, and formatted through dbo.dateXML in the select; java.sql.Date keeps
  // no time of day.
  @JayValNotNull(message = "O Campo 'competencia' não pode ser nulo!")
  private Date competencia;

  // Required and at least 0.01, because DecimalMin is inclusive by default. 0.01 passes, while
  // 0.00 or a negative amount fails. The column allows 18 digits, 2 of them after the point,
  // leaving 16 before it.
  @JayValNotNull(message = "O campo 'valor' não pode ser nulo!")
  @DecimalMin(value = "0.01", message = "O campo 'valor' deve ser maior do que 0!")
  @Column(precision = 18, scale = 2)
  private BigDecimal valor;

  // Optional: null passes, but a given value must have 1 to 150 characters, so an empty string
  // fails.
  @Size(min = 1, max = 150, message = "O Campo 'complemento' deve conter de 1 a 150 caracteres!")
  @Column(length = 150)
  private String complemento;

  // The four rate and base fields from here on are optional: null passes, but any given value must
  // be at least 0.01, so an explicit 0.00 is rejected.
  @DecimalMin(value = "0.01", message = "O campo 'aliquotaDesconto' deve ser maior do que 0!")
  @Column(precision = 18, scale = 2)
  private BigDecimal aliquotaDesconto;

  @DecimalMin(value = "0.01", message = "O campo 'aliquotaDescontoPrevidenciario' deve ser maior do que 0!")
  @Column(precision = 18, scale = 2)
  private BigDecimal aliquotaDescontoPrevidenciario;

  @DecimalMin(value = "0.01", message = "O campo 'baseDescontoPrevidenciario' deve ser maior do que 0!")
  @Column(precision = 18, scale = 2)
  private BigDecimal baseDescontoPrevidenciario;

  @DecimalMin(value = "0.01", message = "O campo 'aliquotaContribuicaoPatronal' deve ser maior do que 0!")
  @Column(precision = 18, scale = 2)
  private BigDecimal aliquotaContribuicaoPatronal;

  @DecimalMin(value = "0.01", message = "O campo 'baseDescontoIr' deve ser maior do que 0!")
  @Column(precision = 18, scale = 2)
  private BigDecimal baseDescontoIr;

  // Required Integer code; the nested RegimePrevidenciario enum defines codes 1 and 2.
  @JayValEnum
  @JayValNotNull(message = "O Campo 'regimePrevidenciario' não pode ser nulo!")
  private Integer regimePrevidenciario;

  // Optional: null passes, but an empty string fails the 1 to 200 character range.
  @Size(min = 1, max = 200, message = "O Campo 'observacao' deve conter de 1 a 200 caracteres!")
  @Column(length = 200)
  private String observacao;

  // Required Integer code checked by @JayValEnum.
  @JayValEnum
  @JayValNotNull(message = "O Campo 'jornadaSemanal' não pode ser nulo!")
  private Integer jornadaSemanal;

  // No-argument constructor that JPA needs to instantiate the entity when it reads rows.
  public FolhaPagamento() {
  }

  // Sets only the id, through DefaultEntity's setter, and leaves every other field null.
  public FolhaPagamento(BigInteger id) {
    this.setId(id);
  }

  public String getMatriculaServidor() {
    return matriculaServidor;
  }

  public void setMatriculaServidor(String matriculaServidor) {
    this.matriculaServidor = matriculaServidor;
  }

  public String getNumeroAto() {
    return numeroAto;
  }

  public void setNumeroAto(String numeroAto) {
    this.numeroAto = numeroAto;
  }

  public String getCodigoCargo() {
    return codigoCargo;
  }

  public void setCodigoCargo(String codigoCargo) {
    this.codigoCargo = codigoCargo;
  }

  public Admissao getAdmissao() {
    return admissao;
  }

  public void setAdmissao(Admissao admissao) {
    this.admissao = admissao;
  }

  public String getCodigoFolhaItem() {
    return codigoFolhaItem;
  }

  public void setCodigoFolhaItem(String codigoFolhaItem) {
    this.codigoFolhaItem = codigoFolhaItem;
  }

  public FolhaItem getFolhaItem() {
    return folhaItem;
  }

  public void setFolhaItem(FolhaItem folhaItem) {
    this.folhaItem = folhaItem;
  }

  // Returns the raw Integer; nothing here converts it to a TipoFolha constant.
  public Integer getTipoFolha() {
    return tipoFolha;
  }

  public void setTipoFolha(Integer tipoFolha) {
    this.tipoFolha = tipoFolha;
  }

  public Date getCompetencia() {
    return competencia;
  }

  public void setCompetencia(Date competencia) {
    this.competencia = competencia;
  }

  public BigDecimal getValor() {
    return valor;
  }

  public void setValor(BigDecimal valor) {
    this.valor = valor;
  }

  public String getComplemento() {
    return complemento;
  }

  public void setComplemento(String complemento) {
    this.complemento = complemento;
  }

  public BigDecimal getAliquotaDesconto() {
    return aliquotaDesconto;
  }

  public void setAliquotaDesconto(BigDecimal aliquotaDesconto) {
    this.aliquotaDesconto = aliquotaDesconto;
  }

  public BigDecimal getAliquotaDescontoPrevidenciario() {
    return aliquotaDescontoPrevidenciario;
  }

  public void setAliquotaDescontoPrevidenciario(BigDecimal aliquotaDescontoPrevidenciario) {
    this.aliquotaDescontoPrevidenciario = aliquotaDescontoPrevidenciario;
  }

  public BigDecimal getBaseDescontoPrevidenciario() {
    return baseDescontoPrevidenciario;
  }

  public void setBaseDescontoPrevidenciario(BigDecimal baseDescontoPrevidenciario) {
    this.baseDescontoPrevidenciario = baseDescontoPrevidenciario;
  }

  public BigDecimal getAliquotaContribuicaoPatronal() {
    return aliquotaContribuicaoPatronal;
  }

  public void setAliquotaContribuicaoPatronal(BigDecimal aliquotaContribuicaoPatronal) {
    this.aliquotaContribuicaoPatronal = aliquotaContribuicaoPatronal;
  }

  public BigDecimal getBaseDescontoIr() {
    return baseDescontoIr;
  }

  public void setBaseDescontoIr(BigDecimal baseDescontoIr) {
    this.baseDescontoIr = baseDescontoIr;
  }

  public Integer getRegimePrevidenciario() {
    return regimePrevidenciario;
  }

  public void setRegimePrevidenciario(Integer regimePrevidenciario) {
    this.regimePrevidenciario = regimePrevidenciario;
  }

  public String getObservacao() {
    return observacao;
  }

  public void setObservacao(String observacao) {
    this.observacao = observacao;
  }

  public Integer getJornadaSemanal() {
    return jornadaSemanal;
  }

  public void setJornadaSemanal(Integer jornadaSemanal) {
    this.jornadaSemanal = jornadaSemanal;
  }

  // Codes run from 1 to 13 with no gaps; for example, DeciomoTerceiroSalario is code 4 and
  // Rescisao is code 13.
  public enum TipoFolha implements DefaultEnum<TipoFolha>, Serializable {

    VencimentoPrincipal(1, "1 - Vencimento principal"),
    Ferias(2, "2 - Férias"),
    FeriasIndenizatorias(3, "3 - Férias indenizatórias"),
    DeciomoTerceiroSalario(4, "4 - 13º Salário"),
    AuxilioAlimentacao(5, "5 - Auxílio Alimentação"),
    AuxilioCreche(6, "6 - Auxílio creche"),
    AuxilioMoradia(7, "7 - Auxílio Moradia"),
    Indenizatorias(8, "8 - Indenizatórias"),
    Instrutoria(9, "9 - Instrutoria"),
    DecisaoJudicial(10, "10 - Decisão Judicial"),
    PAE(11, "11 - PAE - Programa de aposentadoria"),
    FolhaComplementar(12, "12 - Folha complementar - Outros"),
    Rescisao(13, "13 - Rescisão");

    private final Integer valor;
    private final String label;

    private TipoFolha(Integer valorOpcao, String labelOpcao) {
      this.valor = valorOpcao;
      this.label = labelOpcao;
    }

    @Override
    public Integer getValor() {
      return this.valor;
    }

    @Override
    public String getLabel() {
      return this.label;
    }

    /**
     * Returns the code alone, e.g. '10' for DecisaoJudicial, while getLabel() returns '10 -
     * Decisão Judicial'.
     */
    @Override
    public String toString() {
      return Integer.toString(this.valor);
    }
  }

  // Two codes: 1 for RPPS and 2 for RGPS.
  public enum RegimePrevidenciario implements DefaultEnum<RegimePrevidenciario>, Serializable {
    
    RPPS(1, "1 - Regime Próprio de Previdência"),
    RGPS(2, "2 - Regime Geral de Previdência");

    private final Integer valor;
    private final String label;

    private RegimePrevidenciario(Integer valorOpcao, String labelOpcao) {
      this.valor = valorOpcao;
      this.label = labelOpcao;
    }

    @Override
    public Integer getValor() {
      return this.valor;
    }

    @Override
    public String getLabel() {
      return this.label;
    }

    @Override
    public String toString() {
      return Integer.toString(this.valor);
    }
  }

  // Codes 1 to 6 and 9; code 4 carries the label '4 - 40', and Outros is code 6 although its label
  // shows 88.
  public enum JornadaSemanal implements DefaultEnum<JornadaSemanal>, Serializable {
    Vinte(1, "1 - 20"),
    Trinta(2, "2 - 30"),
    TrintaECinco(3, "3 - 35"),
    Quarenta(4, "4 - 40"),
    Sessenta(5, "5 - 60"),
    Outros(6, "6 - 88(Outros)"),
    Plantao(9, "9 - 99(Regime de plantão)");

    private final Integer valor;
    private final String label;

    private JornadaSemanal(Integer valorOpcao, String labelOpcao) {
      this.valor = valorOpcao;
      this.label = labelOpcao;
    }

    @Override
    public Integer getValor() {
      return this.valor;
    }

    @Override
    public String getLabel() {
      return this.label;
    }

    /**
     * Outros prints '6' and Plantao prints '9', not the 88 and 99 that appear inside their labels.
     */
    @Override
    public String toString() {
      return Integer.toString(this.valor);
    }
  }
}
