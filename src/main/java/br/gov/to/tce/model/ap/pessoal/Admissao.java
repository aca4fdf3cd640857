/*
 * A JPA entity for the Admissao table that holds a registration number, many-to-one links to Ato,
 * Cargo, Lotacao and Servidor, and inverse one-to-one links to eight records that point back to
 * it. It also carries contract, date and document fields checked by validation annotations. Each
 * linked Ato, Cargo, Lotacao and Servidor is paired with a transient code string that is validated
 * but never stored, so codes and references are set independently. The SicapKey select list passes
 * the four dates through dbo.dateXML and aliases them back to their field names. Three nested
 * enums pair integer codes with labels.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.ap.relacional.Ato;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.model.ap.relacional.Lotacao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * The persistent class for the Admissao database table.
 * 
 */
@Entity
@Table(name = "Admissao")
@SicapKey(keys = "matriculaServidor, ato.numeroAto, cargo.codigoCargo", 
	      keysType = {"String", "String", "String"},
          relationship = { "Ato", "Cargo", "Lotacao", "Servidor" }, 
          select = "matriculaServidor, Ato.numeroAto, Cargo.codigoCargo, Lotacao.codigoLotacao, Servidor.cpfServidor, " +
        		    "tipoAdmissao, numeroEdital, numeroInscricao, prorrogacaoContrato, contratoSuspenso," +
        		    " dbo.dateXML(Admissao.dataPosse) as dataPosse, dbo.dateXML(Admissao.dataExercicio) as dataExercicio," +
        		    " dbo.dateXML(Admissao.dataInicio) as dataInicio," +
        		    "  dbo.dateXML(Admissao.dataFim) as dataFim," +
        		    "  " +
        	        "  contratoValor, contratoMotivo, cnpjOrgaoOrigemCedido, cessaoCnpjOrgaoRemuneracao")
public class Admissao extends DefaultEntity implements Serializable {
	private static final long serialVersionUID = -7329352734136088509L;
	
    // Required by JayValNotNull; it is the first SicapKey key and, unlike the ato and cargo keys,
    // is a column on this row itself.
    @JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;
	
    // mappedBy makes Desligamento the owning side, so the foreign key is written from its admissao
    // field; setting only this field does not link the rows. Cascading MERGE and PERSIST means
    // saving an Admissao also saves an attached Desligamento. The next seven one-to-one fields
    // follow the same pattern.
    @OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = {CascadeType.MERGE, CascadeType.PERSIST})
    private Desligamento desligamento;
    
    @OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = {CascadeType.MERGE, CascadeType.PERSIST})
    private Aposentadoria aposentadoria;
    
    @OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = {CascadeType.MERGE, CascadeType.PERSIST})
    private Reintegracao reintegracao;
    
    @OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = {CascadeType.MERGE, CascadeType.PERSIST})
    private Readaptacao readaptacao;
    
    @OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = {CascadeType.MERGE, CascadeType.PERSIST})
    private DesignacaoFuncao designacaoFuncao;
    
    @OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = {CascadeType.MERGE, CascadeType.PERSIST})
    private Reconducao reconducao;
    
    @OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = {CascadeType.MERGE, CascadeType.PERSIST})
    private Pensao pensao;
    
    @OneToOne(mappedBy = "admissao", fetch = FetchType.LAZY, cascade = {CascadeType.MERGE, CascadeType.PERSIST})
    private Pensionista pensionista;
    
    // Transient, so it is never written to the table; setCodigoLotacao stores only this string and
    // leaves lotacao untouched, so the two can hold different values.
    @Transient
    @JayValNotNull(message = "O Campo 'codigoLotacao' não pode ser nulo!")
    public String codigoLotacao;
    
    // Stored as the idLotacao foreign key; the cascade is MERGE only, so merging this row merges
    // the Lotacao, but persisting a new Admissao does not persist a new Lotacao.
    @JoinColumn(name = "idLotacao")
    @ManyToOne(cascade = CascadeType.MERGE)
    private Lotacao lotacao;
    
    // Transient like codigoLotacao; the SicapKey key reads ato.numeroAto through the ato
    // reference, not this copy.
    @Transient
    @JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
    public String numeroAto;
    
    @JoinColumn(name = "idAto")
    @ManyToOne(cascade = CascadeType.MERGE)
    private Ato ato;
    
    // Transient code for the Servidor reference; the select list fetches Servidor.cpfServidor from
    // the joined table.
    @Transient
    @JayValNotNull(message = "O Campo 'cpfServidor' não pode ser nulo!")
    public String cpfServidor;
    
    @JoinColumn(name = "idServidor")
    @ManyToOne(cascade = CascadeType.MERGE)
    private Servidor servidor;
    
    // Required integer code; the TipoAdmissao enum below defines codes 1 to 8 with their labels.
    @JayValEnum
    @JayValNotNull(message = "O Campo 'tipoAdmissao' não pode ser nulo!")
	private Integer tipoAdmissao;
    
    // Bean Validation treats null as valid for both Size and Pattern, so this field is optional
    // but, when given, must be exactly 10 characters. Pattern must match the whole string: any
    // leading whitespace, then at least one digit. "   1234567" (3 spaces, 7 digits) passes,
    // "12345-6789" fails Pattern and "12345" fails Size.
    @Size(min = 10, max = 10, message = "O Campo 'numeroEdital' deve conter 10 caracteres!")
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'numeroEdital' deve conter apenas números!")
    @Column(length = 10)
	private String numeroEdital;
    
    // Same whitespace-then-digits pattern with a 5 to 10 length range; "  123" passes as 5
    // characters, "1234" fails Size, and null passes both checks.
    @Size(min = 5, max = 10, message = "O Campo 'numeroInscricao' deve conter de 5 a 10 caracteres!")
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'numeroInscricao' deve conter apenas números!")
    @Column(length = 10)
	private String numeroInscricao;

    // Transient code; the SicapKey key uses cargo.codigoCargo from the Cargo reference, not this
    // string.
    @Transient
    @JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
    public String codigoCargo;
	
    // Stored as idCargo with the same MERGE-only cascade as lotacao.
    @JoinColumn(name = "idCargo")
    @ManyToOne(cascade = CascadeType.MERGE)
    private Cargo cargo;
    
    // Optional code; ProrrogacaoContrato below defines 1 for Sim and 0 for Nao.
    @JayValEnum
	private Integer prorrogacaoContrato;
    
    @JayValEnum
	private Integer contratoSuspenso;
    
    // The three required dates are java.sql.Date, which carries no time of day; the select list
    // converts each through dbo.dateXML.
    @JayValNotNull(message = "O Campo 'dataPosse' não pode ser nulo!")
	private Date dataPosse;
    
    @JayValNotNull(message = "O Campo 'dataExercicio' não pode ser nulo!")
	private Date dataExercicio;   
    
    @JayValNotNull(message = "O Campo 'dataInicio' não pode ser nulo!")
	private Date dataInicio;
	
	// Optional end date with no annotation, so nothing here checks it against dataInicio.
	private Date dataFim;
	
	// Null passes DecimalMin; otherwise 0.00 fails and 0.01 passes. Precision 18 with scale 2
	// leaves up to 16 digits before the decimal point.
	@DecimalMin(value = "0.01", message = "O campo 'contratoValor' deve ser maior do que 0!")
	@Column(precision = 18, scale = 2)
	private BigDecimal contratoValor;
	
	@Column(length = 50)
	private String contratoMotivo;
	
    // Null passes; otherwise it must be 14 characters of optional leading whitespace followed by
    // digits, so a 14-digit string passes while one with dots or a slash fails Pattern.
    @Size(min = 14, max = 14, message = "O Campo 'cnpjOrgaoOrigemCedido' deve conter 14 caracteres!")
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cnpjOrgaoOrigemCedido' deve conter apenas números!")
    @Column(length = 14)
	private String cnpjOrgaoOrigemCedido;
    
    // Same 14-character whitespace-then-digits rule as cnpjOrgaoOrigemCedido.
    @Size(min = 14, max = 14, message = "O Campo 'cessaoCnpjOrgaoRemuneracao' deve conter 14 caracteres!")
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'cessaoCnpjOrgaoRemuneracao' deve conter apenas números!")
    @Column(length = 14)
	private String cessaoCnpjOrgaoRemuneracao;
    
    // Up to 200 characters, and the only column here left out of the SicapKey select list.
    @Column(length = 200)
	private String observacao;

    // No-argument constructor, which JPA needs to instantiate the entity when loading rows.
    public Admissao() {
    }
    
    // Builds an instance carrying only an id, set through DefaultEntity, with every other field
    // null.
    public Admissao(BigInteger id) {
    	super.setId(id);
    }
    
	public String getMatriculaServidor() {
		return matriculaServidor;
	}

	public void setMatriculaServidor(String matriculaServidor) {
		this.matriculaServidor = matriculaServidor;
	}

	public Desligamento getDesligamento() {
		return desligamento;
	}

	public void setDesligamento(Desligamento desligamento) {
		this.desligamento = desligamento;
	}

	public Aposentadoria getAposentadoria() {
		return aposentadoria;
	}

	public void setAposentadoria(Aposentadoria aposentadoria) {
		this.aposentadoria = aposentadoria;
	}

	public Reintegracao getReintegracao() {
		return reintegracao;
	}

	public void setReintegracao(Reintegracao reintegracao) {
		this.reintegracao = reintegracao;
	}

	public Readaptacao getReadaptacao() {
		return readaptacao;
	}

	public void setReadaptacao(Readaptacao readaptacao) {
		this.readaptacao = readaptacao;
	}

	public DesignacaoFuncao getDesignacaoFuncao() {
		return designacaoFuncao;
	}

	public void setDesignacaoFuncao(DesignacaoFuncao designacaoFuncao) {
		this.designacaoFuncao = designacaoFuncao;
	}

	public Reconducao getReconducao() {
		return reconducao;
	}

	public void setReconducao(Reconducao reconducao) {
		this.reconducao = reconducao;
	}

	public Pensao getPensao() {
		return pensao;
	}

	public void setPensao(Pensao pensao) {
		this.pensao = pensao;
	}

	public Pensionista getPensionista() {
		return pensionista;
	}

	public void setPensionista(Pensionista pensionista) {
		this.pensionista = pensionista;
	}

	public String getCodigoLotacao() {
		return codigoLotacao;
	}

	public void setCodigoLotacao(String codigoLotacao) {
		this.codigoLotacao = codigoLotacao;
	}

	public Lotacao getLotacao() {
		return lotacao;
	}

	public void setLotacao(Lotacao lotacao) {
		this.lotacao = lotacao;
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

	public String getCpfServidor() {
		return cpfServidor;
	}

	public void setCpfServidor(String cpfServidor) {
		this.cpfServidor = cpfServidor;
	}

	public Servidor getServidor() {
		return servidor;
	}

	public void setServidor(Servidor servidor) {
		this.servidor = servidor;
	}

	public Integer getTipoAdmissao() {
		return tipoAdmissao;
	}

	public void setTipoAdmissao(Integer tipoAdmissao) {
		this.tipoAdmissao = tipoAdmissao;
	}

	public String getNumeroEdital() {
		return numeroEdital;
	}

	public void setNumeroEdital(String numeroEdital) {
		this.numeroEdital = numeroEdital;
	}

	public String getNumeroInscricao() {
		return numeroInscricao;
	}

	public void setNumeroInscricao(String numeroInscricao) {
		this.numeroInscricao = numeroInscricao;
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

	public Integer getProrrogacaoContrato() {
		return prorrogacaoContrato;
	}

	public void setProrrogacaoContrato(Integer prorrogacaoContrato) {
		this.prorrogacaoContrato = prorrogacaoContrato;
	}

	public Integer getContratoSuspenso() {
		return contratoSuspenso;
	}

	public void setContratoSuspenso(Integer contratoSuspenso) {
		this.contratoSuspenso = contratoSuspenso;
	}

	public Date getDataPosse() {
		return dataPosse;
	}

	public void setDataPosse(Date dataPosse) {
		this.dataPosse = dataPosse;
	}

	public Date getDataExercicio() {
		return dataExercicio;
	}

	public void setDataExercicio(Date dataExercicio) {
		this.dataExercicio = dataExercicio;
	}

	public Date getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(Date dataInicio) {
		this.dataInicio = dataInicio;
	}

	public Date getDataFim() {
		return dataFim;
	}

	public void setDataFim(Date dataFim) {
		this.dataFim = dataFim;
	}

	public BigDecimal getContratoValor() {
		return contratoValor;
	}

	public void setContratoValor(BigDecimal contratoValor) {
		this.contratoValor = contratoValor;
	}

	public String getContratoMotivo() {
		return contratoMotivo;
	}

	public void setContratoMotivo(String contratoMotivo) {
		this.contratoMotivo = contratoMotivo;
	}

	public String getCnpjOrgaoOrigemCedido() {
		return cnpjOrgaoOrigemCedido;
	}

	public void setCnpjOrgaoOrigemCedido(String cnpjOrgaoOrigemCedido) {
		this.cnpjOrgaoOrigemCedido = cnpjOrgaoOrigemCedido;
	}

	public String getCessaoCnpjOrgaoRemuneracao() {
		return cessaoCnpjOrgaoRemuneracao;
	}

	public void setCessaoCnpjOrgaoRemuneracao(String cessaoCnpjOrgaoRemuneracao) {
		this.cessaoCnpjOrgaoRemuneracao = cessaoCnpjOrgaoRemuneracao;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
	
    // Maps each admission type to an integer code and a label prefixed with that number; ordinal()
    // equals valor minus one for every constant, for example Efetivo has ordinal 0 and valor 1.
    public static enum TipoAdmissao implements DefaultEnum<TipoAdmissao>, Serializable {
        Efetivo (1, "1 - Efetivo"),
        Comissionado (2,"2 - Comissionado"),
        Contratado (3,"3 - Contratado"),
        ContratadoProcessoSeletivo (4,"4 - Contratado Por Processo Seletivo"),
        Eletivo (5, "5 - Eletivo"),
        Estagiario (6, "6 - Estagiário"),
        Estabilizado (7, "7 - Estabilizado"),
        Requisitado (8, "8 - Requisitado");

        private final Integer valor;
        private final String label;
        
        private TipoAdmissao(final Integer valorOpcao,final String labelOpcao) {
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
         * Returns the numeric code rather than the constant name, so Comissionado prints as "2"
         * and TipoAdmissao.valueOf cannot parse that output.
         */
        @Override
        public String toString() {
            return Integer.toString(valor);
        }
    }
    
    
    // Yes/no code where ordinal and valor differ: Sim has ordinal 0 but valor 1, and Nao has
    // ordinal 1 but valor 0, so storing by ordinal would invert the meaning.
    public static enum ProrrogacaoContrato implements DefaultEnum<ProrrogacaoContrato>, Serializable {
        Sim (1, "1 - Sim"),
        Nao (0,"0 - Não");

        private final Integer valor;
        private final String label;
        
        private ProrrogacaoContrato(final Integer valorOpcao,final String labelOpcao) {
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
         * Gives "1" for Sim and "0" for Nao.
         */
        @Override
        public String toString() {
            return Integer.toString(valor);
        }
    }
    
    // Same codes, labels and ordinal-versus-valor mismatch as ProrrogacaoContrato, defined as a
    // separate type.
    public static enum ContratoSuspenso implements DefaultEnum<ContratoSuspenso>, Serializable {
        Sim (1, "1 - Sim"),
        Nao (0,"0 - Não");

        private final Integer valor;
        private final String label;
        
        private ContratoSuspenso(final Integer valorOpcao,final String labelOpcao) {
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
            return Integer.toString(valor);
        }
    }

}
