/*
 * Maps a job position to the Cargo table as a JPA entity and declares the format each incoming
 * field must meet, through Bean Validation and the JayVal annotations. Identifying values arrive
 * as strings (codigoCargo, numeroLei, idCargoNome). The related Lei and CargoNome rows are held as
 * many-to-one references, and the string keys for those relations are transient, so only the idLei
 * and idCargoNome join columns are stored. Coded fields are plain Integers. The nested enums list
 * each code with its display label, and their toString yields just the code.
 */
package br.gov.to.tce.model.ap.relacional;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@Entity
@Table(name = "Cargo")
@SicapKey(
		keys = "codigoCargo",
		keysType = "String",
		relationship = {"Lei", "CargoNome"},
		select = "codigoCargo, Lei.numeroLei, nomeCargo, atribuicaoCargo,"
				+ " CargoNome.idCargoNome, regimeJuridico, vinculoCargo, jornadaSemanal,"
				+ " descricaoJornadaSemanal, quantidadeVagas, natureza, vencimentoInicial,"
				+ " vencimentoFinal, escolaridade, classe")
public class Cargo extends DefaultEntity implements Serializable {

	private static final long serialVersionUID = -7329352734136088509L;

	// Must be exactly four characters and match the pattern, which allows leading whitespace
	// followed by at least one digit. For example "0042" and " 042" pass, "42" fails on size and
	// "4A42" fails on pattern. Under Bean Validation a null passes Size and Pattern, so null is
	// left to JayValNotNull.
	@Size(min = 4, max = 4, message = "O Campo 'codigoCargo' deve conter 4 caracteres!")
	@Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'codigoCargo' deve conter apenas números!")
	@Column(length = 4)
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	private String codigoCargo;
	
	// Transient, so it is never written to the table: it carries the law number as given. The
	// stored link is the lei reference below, through the idLei column.
	@Transient
	@JayValNotNull(message = "O Campo 'numeroLei' não pode ser nulo!")
    private String numeroLei;
	
	// With only MERGE cascaded, merging a Cargo also merges its Lei, but persisting a Cargo does
	// not persist the Lei.
	@ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idLei")
	private Lei lei;
	
	// The 3 to 80 size range ends at the column width of 80, so any value that validates fits the
	// column.
	@Size(min = 3, max = 80, message = "O Campo 'nomeCargo' deve conter de 3 a 80 caracteres!")
	@Column(length = 80)
	@JayValNotNull(message = "O Campo 'nomeCargo' não pode ser nulo!")
	private String nomeCargo;
	
	// Has no Column annotation, so its column takes the JPA default length of 255 while validation
	// caps it at 150.
	@Size(min = 1, max = 150, message = "O Campo 'atribuicaoCargo' deve conter de 1 a 150 caracteres!")
	@JayValNotNull(message = "O Campo 'atribuicaoCargo' não pode ser nulo!")
	private String atribuicaoCargo;
	
	// Shares its name with the join column of cargoNome. Because this field is transient it maps
	// no column of its own, and the stored idCargoNome value comes from the cargoNome reference.
	@Transient
	@JayValNotNull(message = "O Campo 'idCargoNome' não pode ser nulo!")
	private String idCargoNome;
    
	// Cascades only MERGE, as lei does, so a new CargoNome is not persisted along with a persisted
	// Cargo.
	@ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "idCargoNome")
    private CargoNome cargoNome;
    
    // Holds the numeric code, which in the RegimeJuridico enum runs from 1 to 5, not the enum
    // constant itself.
    @JayValEnum
    @JayValNotNull(message = "O Campo 'regimeJuridico' não pode ser nulo!")
    private Integer regimeJuridico;
    
    @JayValEnum
    @JayValNotNull(message = "O Campo 'vinculoCargo' não pode ser nulo!")
    private Integer vinculoCargo;
    
    // Stores the code, not the label's figure: the 40 option is stored as 4
    // (JornadaSemanal.Quarenta), and the 99 option as 9.
    @JayValEnum
    @JayValNotNull(message = "O Campo 'jornadaSemanal' não pode ser nulo!")
    private Integer jornadaSemanal;
    
    // When present it must be exactly two digits, e.g. "40" passes and "4" fails on size. It has
    // no not-null marker, and a null passes both Size and Pattern.
    @Size(min = 2, max = 2, message = "O Campo 'descricaoJornadaSemanal' deve conter 2 caracteres!")
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'descricaoJornadaSemanal' deve conter apenas números!")
    @Column(length = 2)
    private String descricaoJornadaSemanal;
    
    // A count kept as text of 1 to 4 digits, so the largest value it can hold is "9999".
    // Comparisons on it are textual unless parsed.
    @Size(min = 1, max = 4, message = "O Campo 'quantidadeVagas' deve conter de 1 a 4 caracteres!")
    @Pattern(regexp = "[\\s]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]*[0-9]+", message = "O Campo 'quantidadeVagas' deve conter apenas números!")
    @Column(length = 4)
    @JayValNotNull(message = "O Campo 'quantidadeVagas' não pode ser nulo!")
    private String quantidadeVagas;
    
    @JayValEnum
    @JayValNotNull(message = "O Campo 'natureza' não pode ser nulo!")
    private Integer natureza;
    
    // DecimalMin is inclusive: 0.01 passes, while 0.00 and negatives fail. Precision 18 with scale
    // 2 leaves 16 digits before the decimal point.
    @JayValNotNull(message = "O campo 'vencimentoInicial' não pode ser nulo!")
    @DecimalMin(value = "0.01", message = "O campo 'vencimentoInicial' deve ser maior do que 0!")
    @Column(precision  =18, scale =2)
    private BigDecimal vencimentoInicial;
    
    // Same floor and column shape as vencimentoInicial, but nullable. No constraint in this class
    // relates its value to vencimentoInicial.
    @DecimalMin(value = "0.01", message = "O campo 'vencimentoFinal' deve ser maior do que 0!")
    @Column(precision  =18, scale =2)
    private BigDecimal vencimentoFinal;
    
    @JayValEnum
    @JayValNotNull(message = "O Campo 'escolaridade' não pode ser nulo!")
    private Integer escolaridade;
    
    @JayValEnum
    @JayValNotNull(message = "O Campo 'classe' não pode ser nulo!")
    private Integer classe;
		
    // JPA needs a no-argument constructor to instantiate the entity when loading rows.
    public Cargo() {
	}
    
    // Builds an instance carrying only the inherited id, with every other field null. This is
    // useful for referring to an existing row by key.
    public Cargo(BigInteger id) {
        this.setId(id);
    }
    
    
	public String getCodigoCargo() {
		return codigoCargo;
	}

	public void setCodigoCargo(String codigoCargo) {
		this.codigoCargo = codigoCargo;
	}

	public String getNumeroLei() {
		return numeroLei;
	}

	public void setNumeroLei(String numeroLei) {
		this.numeroLei = numeroLei;
	}

	public Lei getLei() {
		return lei;
	}

	public void setLei(Lei lei) {
		this.lei = lei;
	}

	public String getNomeCargo() {
		return nomeCargo;
	}

	public void setNomeCargo(String nomeCargo) {
		this.nomeCargo = nomeCargo;
	}

	public String getAtribuicaoCargo() {
		return atribuicaoCargo;
	}

	public void setAtribuicaoCargo(String atribuicaoCargo) {
		this.atribuicaoCargo = atribuicaoCargo;
	}

	public String getIdCargoNome() {
		return idCargoNome;
	}

	public void setIdCargoNome(String idCargoNome) {
		this.idCargoNome = idCargoNome;
	}

	public CargoNome getCargoNome() {
		return cargoNome;
	}

	public void setCargoNome(CargoNome cargoNome) {
		this.cargoNome = cargoNome;
	}

	public Integer getRegimeJuridico() {
		return regimeJuridico;
	}

	public void setRegimeJuridico(Integer regimeJuridico) {
		this.regimeJuridico = regimeJuridico;
	}

	public Integer getVinculoCargo() {
		return vinculoCargo;
	}

	public void setVinculoCargo(Integer vinculoCargo) {
		this.vinculoCargo = vinculoCargo;
	}

	public Integer getJornadaSemanal() {
		return jornadaSemanal;
	}

	public void setJornadaSemanal(Integer jornadaSemanal) {
		this.jornadaSemanal = jornadaSemanal;
	}

	public String getDescricaoJornadaSemanal() {
		return descricaoJornadaSemanal;
	}

	public void setDescricaoJornadaSemanal(String descricaoJornadaSemanal) {
		this.descricaoJornadaSemanal = descricaoJornadaSemanal;
	}

	public String getQuantidadeVagas() {
		return quantidadeVagas;
	}

	public void setQuantidadeVagas(String quantidadeVagas) {
		this.quantidadeVagas = quantidadeVagas;
	}

	public Integer getNatureza() {
		return natureza;
	}

	public void setNatureza(Integer natureza) {
		this.natureza = natureza;
	}

	public BigDecimal getVencimentoInicial() {
		return vencimentoInicial;
	}

	public void setVencimentoInicial(BigDecimal vencimentoInicial) {
		this.vencimentoInicial = vencimentoInicial;
	}

	public BigDecimal getVencimentoFinal() {
		return vencimentoFinal;
	}

	public void setVencimentoFinal(BigDecimal vencimentoFinal) {
		this.vencimentoFinal = vencimentoFinal;
	}

	public Integer getEscolaridade() {
		return escolaridade;
	}

	public void setEscolaridade(Integer escolaridade) {
		this.escolaridade = escolaridade;
	}

	public Integer getClasse() {
		return classe;
	}

	public void setClasse(Integer classe) {
		this.classe = classe;
	}

	// Codes start at 1, so they differ from the ordinal: Estagiario has code 5 and ordinal 4.
	// Anything keyed by ordinal() will not match the stored Integer.
	public enum RegimeJuridico implements DefaultEnum<RegimeJuridico>, Serializable {
		
		Estatutario(1, "1 - Estatutario"),
		Celetista(2, "2 - Celetista"),
		Politico(3, "3 - Político"),
		RegimeEspecial(4, "4 - Regime Especial"),
		Estagiario(5, "5 - Estagiário");
		
		private final Integer valor;
		private final String label;
		
		private RegimeJuridico(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}
		
		public Integer getValor() {
			return valor;
		}
		
		public String getLabel() {
			return label;
		}
		
		/**
		 * String concatenation and String.valueOf therefore give "1" for Estatutario, not its name
		 * or label. name() still returns the constant name.
		 */
		@Override
    	public String toString() {
    		return Integer.toString(this.valor);
    	}
		
	}
	
	public enum VinculoCargo implements DefaultEnum<VinculoCargo>, Serializable {
		
		Efetivo(1, "1 - Efetivo"),
		Contratado(2, "2 - Contratado"),
		Comissionado(3, "3 - Comissionado"),
		Eletivo(4, "4 - Eletivo");
		
		private final Integer valor;
		private final String label;
		
		private VinculoCargo(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}
		
		public Integer getValor() {
			return valor;
		}
		
		public String getLabel() {
			return label;
		}
		
		@Override
    	public String toString() {
    		return Integer.toString(this.valor);
    	}
		
	}
	
	// Codes skip 7 and 8, and Plantao has code 9 at ordinal 6, so a code cannot be used as an
	// index into values().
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
		
		public Integer getValor() {
			return valor;
		}
		
		public String getLabel() {
			return label;
		}
		
		@Override
    	public String toString() {
    		return Integer.toString(this.valor);
    	}
		
	}

	// Codes are 1, 2, 3 and 9, so Outros has code 9 at ordinal 3.
	public enum Natureza implements DefaultEnum<Natureza>, Serializable {
		
		SuperiorTecnico(1, "1 - Superior/técnico"),
		Saude(2, "2 - Profissional de saúde"),
		Professor(3, "3 - Professor"),
		Outros(9, "9 - Outros");
		
		private final Integer valor;
		private final String label;
		
		private Natureza(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}
		
		public Integer getValor() {
			return valor;
		}
		
		public String getLabel() {
			return label;
		}
		
		@Override
    	public String toString() {
    		return Integer.toString(this.valor);
    	}
		
	}
	
    // Codes are consecutive from 1, so here each code equals the ordinal plus one, e.g. Doutorado
    // has code 6 and ordinal 5.
    public enum Escolaridade implements DefaultEnum<Escolaridade>, Serializable {
		
		Fundamental(1, "1 - Fundamental"),
		Medio(2, "2 - Médio"),
		Superior(3, "3 - Superior"),
		Pos(4, "4 - Pós Lato Sensu"),
		Mestrado(5, "5 - Mestrado"),
		Doutorado(6, "6 - Doutorado");
		
		private final Integer valor;
		private final String label;
		
		private Escolaridade(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}
		
		public Integer getValor() {
			return valor;
		}
		
		public String getLabel() {
			return label;
		}
		
		@Override
    	public String toString() {
    		return Integer.toString(this.valor);
    	}
		
	}
	
    // Two codes only: 1 for Civil and 2 for Militar.
    public enum Classe implements DefaultEnum<Classe>, Serializable {
		
		Civil(1, "1 - Civil"),
		Militar(2, "2 - Militar");
		
		private final Integer valor;
		private final String label;
		
		
		private Classe(Integer valorOpcao, String labelOpcao) {
			this.valor = valorOpcao;
			this.label = labelOpcao;
		}
		
		public Integer getValor() {
			return valor;
		}
		
		public String getLabel() {
			return label;
		}
		
		@Override
    	public String toString() {
    		return Integer.toString(this.valor);
    	}
		
	}
    
}
