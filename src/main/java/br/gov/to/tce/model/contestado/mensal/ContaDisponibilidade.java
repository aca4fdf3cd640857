/*
 * Maps, with JPA, one record holding an account identifier, bank code, branch, account number,
 * type code and opening and closing balances, linked many-to-one to four related entities. Each
 * link is held twice: a public transient String id that is never written to the table, and a
 * persisted entity reference joined on a column of the same name. Nothing in the class copies
 * between the two, so callers set each side on their own. Standard Bean Validation annotations and
 * the project's own JayVal annotations state the field rules, and two nested enums list the
 * allowed type codes and bank codes with their display labels.
 */
package br.gov.to.tce.model.contestado.mensal;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.contestado.relacional.ContaContabil;
import br.gov.to.tce.model.contestado.relacional.FonteRecurso;
import br.gov.to.tce.model.contestado.relacional.Orgao;
import br.gov.to.tce.model.contestado.relacional.UnidadeOrcamentaria;
import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * The SicapKey annotation names idConta and tipo as its keys and the four related entity types as
 * its relationship list; what reads this annotation is not in this class.
 */
@Entity
@SicapKey(keys = "idConta, tipo", relationship = {"Orgao", "UnidadeOrcamentaria", "FonteRecurso", "ContaContabil"})
public class ContaDisponibilidade extends DefaultEntity{
	
	private static final long serialVersionUID = 8948841151109471880L;
	// Static accessor exposing the serialization id, which stays fixed so that serialized
	// instances remain compatible with this class shape.
	public static long getSerialVersionUID() {
	    return serialVersionUID;
	  }

	// The two constraints work together. The pattern alone also accepts the empty string, but the
	// size rule rejects it, so a value must be 1 to 9 digits. For example, "123456789" passes, ""
	// fails on size and "12a" fails on pattern. Under Bean Validation a null value passes both
	// checks.
	@Pattern(regexp= "^[0-9]*$", 
			message = "O Campo 'idConta' deve conter apenas numeros")
	@Size(min = 1, max = 9, message = "O campo 'idConta' deve conter de 1 a 9 caracteres!")
	private String idConta;
	// The accessor pair is spelled getIdconta/setIdconta, with a lowercase c, while the field is
	// named idConta.
	public String getIdconta() {
		return idConta;
	}
	public void setIdconta(String idconta) {
		this.idConta = idconta;
	}
	
	// Transient, so JPA neither reads nor writes it. It carries the raw id as text next to the
	// orgao association, which is persisted through the idOrgao column.
	@Transient
	@JayValNotNull(message = "O Campo 'idOrgao' não pode ser nulo!")
	public String idOrgao;
	public String getIdOrgao() {
		return idOrgao;
	}
	public void setIdOrgao(String idOrgao) {
		this.idOrgao = idOrgao;
	}
	
	// No cascade is declared here. Under JPA the referenced Orgao must already be persisted or
	// managed when this record is saved; the same holds for UnidadeOrcamentaria and ContaContabil.
	// Only fonteRecurso below cascades.
	@ManyToOne
	@JoinColumn(name = "idOrgao")
	@JayValNotNull(message = "O Campo 'idOrgao' não pode ser nulo!")
	private Orgao orgao;
	public Orgao getOrgao() {
		return orgao;
	}
	public void setOrgao(Orgao orgao) {
		this.orgao = orgao;
	}	
	
	// Transient text id, kept next to the unidadeOrcamentaria association, which persists through
	// the column of the same name.
	@Transient
	@JayValNotNull(message = "O Campo 'idUnidadeOrcamentaria' não pode ser nulo!")
	public String idUnidadeOrcamentaria;
	public String getIdUnidadeOrcamentaria() {
		return idUnidadeOrcamentaria;
	}
	public void setIdUnidadeOrcamentaria(String idUnidadeOrcamentaria) {
		this.idUnidadeOrcamentaria = idUnidadeOrcamentaria;
	}
	
	// The foreign-key column is named idUnidadeOrcamentaria, the same name as the transient String
	// field above. The two stay independent: the field is not mapped, and the column is.
	@ManyToOne
	@JoinColumn(name = "idUnidadeOrcamentaria")
	@JayValNotNull(message = "O Campo 'idUnidadeOrcamentaria' não pode ser nulo!")
	private UnidadeOrcamentaria unidadeOrcamentaria;
	public UnidadeOrcamentaria getUnidadeOrcamentaria() {
		return unidadeOrcamentaria;
	}
	public void setUnidadeOrcamentaria(UnidadeOrcamentaria unidadeOrcamentaria) {
		this.unidadeOrcamentaria = unidadeOrcamentaria;
	}
	
	// Transient text id paired with the contaContabil association. Both carry the same non-null
	// validation message.
	@Transient
	@JayValNotNull(message = "O Campo 'idContaContabil' não pode ser nulo!")
	public String idContaContabil;
	public String getIdContaContabil() {
		return idContaContabil;
	}
	public void setIdContaContabil(String idContaContabil) {
		this.idContaContabil = idContaContabil;
	}
	
	// Joined on the idContaContabil column with no cascade, so saving this record never creates or
	// updates the ContaContabil row.
	@ManyToOne
	@JoinColumn(name = "idContaContabil")
	@JayValNotNull(message = "O Campo 'idContaContabil' não pode ser nulo!")
	private ContaContabil contaContabil;
	public ContaContabil getContaContabil() {
		return contaContabil;
	}
	public void setContaContabil(ContaContabil contaContabil) {
		this.contaContabil = contaContabil;
	}
	
	// Transient text id paired with the cascading fonteRecurso association below.
	@Transient
	@JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
	public String idFonteRecurso;
	public String getIdFonteRecurso() {
		return idFonteRecurso;
	}
	public void setIdFonteRecurso(String idFonteRecurso) {
		this.idFonteRecurso = idFonteRecurso;
	}
	
	// Persist, merge, refresh and detach cascade to the FonteRecurso; removal does not. Saving this
	// record therefore also saves or merges its FonteRecurso.
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	@JoinColumn(name = "idFonteRecurso")
	@JayValNotNull(message = "O Campo 'idFonteRecurso' não pode ser nulo!")
	private FonteRecurso fonteRecurso;
	public FonteRecurso getFonteRecurso() {
		return fonteRecurso;
	}
	public void setFonteRecurso(FonteRecurso fonteRecurso) {
		this.fonteRecurso = fonteRecurso;
	}
	
	// The bank is stored as a String, the same type as the valor codes in the nested Banco enum.
	// This keeps codes such as "001" intact, with their leading zeros. The shown code does not tie
	// the field to Banco; any such check would rest on the JayValEnum validator.
	@JayValEnum
	@JayValNotNull
	private String banco;
	public String getBanco() {
		return banco;
	}
	public void setBanco(String banco) {
		this.banco = banco;
	}

	// The column allows 5 characters, and validation requires 1 to 5. An empty string fails, and
	// so does a six-character branch such as "123456". A null value passes the size check.
	@Column(length = 5)
	@Size(min = 1, max = 5, message = "O campo 'agencia' deve conter até 5 caracteres!")
	private String agencia;
	public String getAgencia() {
		return agencia;
	}
	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	// Length 1 to 20 characters. Unlike idConta, no pattern is applied, so letters, dashes and
	// other characters are allowed.
	@Column(length = 20)
	@Size(min = 1, max = 20, message = "O campo 'numeroConta' deve conter de 1 a 20 caracteres!")
	private String numeroConta;	
	public String getNumeroConta() {
		return numeroConta;
	}
	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}
	
	// The type is a primitive int, matching the int valor of the nested Tipo enum, for example 2
	// for BancoContaMovimento. Because it is primitive, an unset record holds 0, which is not
	// among Tipo's codes.
	@JayValEnum
	@JayValNotNull
	private int tipo;
	public int getTipo() {
		return tipo;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	
	// A precision of 18 with a scale of 2 leaves room for 16 digits before the decimal point and 2
	// after, so the largest column value is 9999999999999999.99.
	@JayValNotNull(message = "O campo 'saldoFonteInicial' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal saldoFonteInicial;
	public BigDecimal getSaldoFonteInicial() {
		return saldoFonteInicial;
	}
	public void setSaldoFonteInicial(BigDecimal saldoFonteInicial) {
		this.saldoFonteInicial = saldoFonteInicial;
	}
	
	// Same column shape as saldoFonteInicial: precision 18, scale 2, and it may not be null.
	@JayValNotNull(message = "O campo 'saldoFonteFinal' não pode ser nulo!")
	@Column(precision = 18, scale = 2)
	private BigDecimal saldoFonteFinal;
	public BigDecimal getSaldoFonteFinal() {
		return saldoFonteFinal;
	}
	public void setSaldoFonteFinal(BigDecimal saldoFonteFinal) {
		this.saldoFonteFinal = saldoFonteFinal;
	}

	// Enumerates the account type codes. Each constant pairs an int code with a label that starts
	// with that code, for example Caixa → 1 and "1-Caixa".
	public static enum Tipo implements DefaultEnum<Banco>,  Serializable{
		
		Caixa(1,"1-Caixa"),
		BancoContaMovimento(2,"2-Banco Conta Movimento"),
		BancoContaAplicacao(3,"3-Banco Conta Aplicação"),
		DepositosSentencasJudiciais(4,"4-Depósitos Sentenças Judiciais"),
		DepositosJudiciaisDeRetosAPagar(5,"5-Depósitos Judiciais de Restos à Pagar"),
		DireitoAReceberPorRepasseDaUnidadeTesouro(6,"6-Direito a Receber por Repasse da Unidade Tesouro"),
		/**
		 * The codes run 1 through 6 and then jump to 9; no constant uses 7 or 8.
		 */
		Outros(9,"9-Outros");
		
		private final int valor;				
	    private final String label;
	    		    	
	    /**
	     * Private constructor, so the instances are fixed to the constants listed above.
	     */
	    private Tipo(int valorOpcao, String labelOpcao){
	        this.valor = valorOpcao;
	        this.label = labelOpcao;
	    }

		/**
		 * Declared as Integer to match the DefaultEnum contract. The int field is autoboxed on
		 * return.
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
		 * Returns only the numeric code as text, not the label. For example, Outros.toString()
		 * gives "9" and DepositosSentencasJudiciais gives "4", so string conversion yields the
		 * stored code.
		 */
		public String toString() {
			 return Integer.toString(this.valor);
		}
	}
	
	
	// Enumerates bank codes. Each constant holds a String code and a display label that begins
	// with a form of that code.
	public static enum Banco implements Serializable{
		
		/**
		 * The constants are named az1 through az145 in list order. Code that works with them uses
		 * getValor and getLabel rather than the constant names.
		 */
		az1("654","654 - Banco A.J.Renner S.A. "),
		az2("246","246 - Banco ABC Brasil S.A. "),
		az3("075","75 - Banco ABN AMRO S.A. "),
		az4("121","121 - Banco Agibank S.A. "),
		az5("025","25 - Banco Alfa S.A. "),
		az6("641","641 - Banco Alvorada S.A. "),
		az7("65","65 - Banco Andbank (Brasil) S.A. "),
		az8("213","213 - Banco Arbi S.A. "),
		/**
		 * The code keeps its leading zero while the label drops it: "096" becomes "96 - ...". Code
		 * that compares against the label text therefore sees a different string than the one
		 * returned by getValor.
		 */
		az9("096","96 - Banco B3 S.A. "),
		az10("024","24 - Banco BANDEPE S.A. "),
		az11("318","318 - Banco BMG S.A. "),
		az12("752","752 - Banco BNP Paribas Brasil S.A. "),
		az13("107","107 - Banco BOCOM BBM S.A. "),
		az14("063","63 - Banco Bradescard S.A. "),
		az15("036","36 - Banco Bradesco BBI S.A. "),
		az16("122","122 - Banco Bradesco BERJ S.A. "),
		az17("204","204 - Banco Bradesco Cartões S.A. "),
		az18("394","394 - Banco Bradesco Financiamentos S.A. "),
		az19("237","237 - Banco Bradesco S.A. "),
		az20("218","218 - Banco BS2 S.A. "),
		az21("208","208 - Banco BTG Pactual S.A. "),
		az22("473","473 - Banco Caixa Geral - Brasil S.A. "),
		az23("412","412 - Banco Capital S.A. "),
		az24("040","40 - Banco Cargill S.A. "),
		az25("266","266 - Banco Cédula S.A. "),
		az26("739","739 - Banco Cetelem S.A. "),
		az27("233","233 - Banco Cifra S.A. "),
		az28("745","745 - Banco Citibank S.A. "),
		az29("241","241 - Banco Clássico S.A. "),
		az30("095","95 - Banco Confidence de Câmbio S.A. "),
		az31("756","756 - Banco Cooperativo do Brasil S.A. - BANCOOB "),	
		az32("748","748 - Banco Cooperativo Sicredi S.A. "),	
		az33("222","222 - Banco Credit Agricole Brasil S.A. "),	
		az34("505","505 - Banco Credit Suisse (Brasil) S.A. "),	
		az35("069","69 - Banco Crefisa S.A. "),	
		az36("003","3 - Banco da Amazônia S.A. "),	
		az37("083","83 - Banco da China Brasil S.A. "),	
		az38("707","707 - Banco Daycoval S.A. "),	
		az39("300","300 - Banco de La Nacion Argentina "),	
		az40("495","495 - Banco de La Provincia de Buenos Aires "),
		az41("494","494 - Banco de La Republica Oriental del Uruguay "),
		az42("001","1 - Banco do Brasil S.A. "),
		az43("047","47 - Banco do Estado de Sergipe S.A. "),
		az44("037","37 - Banco do Estado do Pará S.A. "),
		az45("041","41 - Banco do Estado do Rio Grande do Sul S.A. "),
		az46("004","4 - Banco do Nordeste do Brasil S.A. "),
		az47("265","265 - Banco Fator S.A. "),
		az48("224","224 - Banco Fibra S.A. "),
		az49("626","626 - Banco Ficsa S.A. "),
		az50("094","94 - Banco Finaxis S.A. "),
		az51("612","612 - Banco Guanabara S.A. "),
		az52("012","12 - Banco INBURSA de Investimentos S.A. "),
		az53("604","604 - Banco Industrial do Brasil S.A. "),
		az54("653","653 - Banco Indusval S.A. "),
		az55("077","77 - Banco Inter S.A. "),
		az56("630","630 - Banco Intercap S.A. "),
		az57("249","249 - Banco Investcred Unibanco S.A. "),
		az58("184","184 - Banco Itaú BBA S.A. "),
		az59("29","29 - Banco Itaú Consignado S.A. "),
		az60("479","479 - Banco ItauBank S.A "),
		az61("376","376 - Banco J. P. Morgan S.A. "),
		az62("074","74 - Banco J. Safra S.A. "),
		az63("217","217 - Banco John Deere S.A. "),
		az64("076","76 - Banco KDB S.A. "),
		az65("757","757 - Banco KEB HANA do Brasil S.A. "),
		az66("600","600 - Banco Luso Brasileiro S.A. "),
		az67("243","243 - Banco Máxima S.A. "),
		az68("720","720 - Banco Maxinvest S.A. "),
		az69("389","389 - Banco Mercantil do Brasil S.A. "),
		az70("370","370 - Banco Mizuho do Brasil S.A. "),
		az71("746","746 - Banco Modal S.A. "),
		az72("066","66 - Banco Morgan Stanley S.A. "),
		az73("456","456 - Banco MUFG Brasil S.A. "),
		az74("007","7 - Banco Nacional de Desenvolvimento Econômico e Social - BNDES "),
		az75("169","169 - Banco Olé Bonsucesso Consignado S.A. "),
		az76("079","79 - Banco Original do Agronegócio S.A. "),
		az77("212","212 - Banco Original S.A. "),	
		az78("712","712 - Banco Ourinvest S.A. "),	
		az79("623","623 - Banco PAN S.A. "),
		az80("611","611 - Banco Paulista S.A. "),
		az81("643","643 - Banco Pine S.A. "),
		az82("658","658 - Banco Porto Real de Investimentos S.A. "),
		az83("747","747 - Banco Rabobank International Brasil S.A. "),
		az84("633","633 - Banco Rendimento S.A. "),
		az85("741","741 - Banco Ribeirão Preto S.A. "),
		az86("120","120 - Banco Rodobens S.A. "),
		az87("422","422 - Banco Safra S.A. "),
		az88("33","33 - Banco Santander (Brasil) S.A. "),
		az89("743","743 - Banco Semear S.A. "),
		az90("754","754 - Banco Sistema S.A. "),
		az91("366","366 - Banco Société Générale Brasil S.A. "),
		az92("637","637 - Banco Sofisa S.A. "),
		az93("464","464 - Banco Sumitomo Mitsui Brasileiro S.A. "),
		az94("082","82 - Banco Topázio S.A. "),
		az95("634","634 - Banco Triângulo S.A. "),
		az96("018","18 - Banco Tricury S.A. "),
		az97("655","655 - Banco Votorantim S.A. "),
		az98("610","610 - Banco VR S.A. "),
		az99("119","119 - Banco Western Union do Brasil S.A. "),
		az100("124","124 - Banco Woori Bank do Brasil S.A. "),
		az101("021","21 - BANESTES S.A. Banco do Estado do Espírito Santo "),
		az102("755","755 - Bank of America Merrill Lynch Banco Múltiplo S.A. "),
		az103("081","81 - BBN Banco Brasileiro de Negócios S.A. "),
		az104("250","250 - BCV - Banco de Crédito e Varejo S.A. "),
		az105("144","144 - BEXS Banco de Câmbio S.A. "),
		az106("017","17 - BNY Mellon Banco S.A. "),
		az107("126","126 - BR Partners Banco de Investimento S.A. "),
		az108("125","125 - Brasil Plural S.A. - Banco Múltiplo "),
		az109("070","70 - BRB - Banco de Brasília S.A. "),
		az110("092","92 - Brickell S.A. Crédito, Financiamento e Investimento "),
		az111("104","104 - Caixa Econômica Federal "),
		/**
		 * Some codes contain a dash and a trailing space, such as "114-7 ". An exact string
		 * comparison against getValor must include that trailing space.
		 */
		az112("114-7 ","114-7  - Central das Cooperativas de Economia e Crédito Mútuo do Estado do Espírito Santo Ltda. "),
		az113("320","320 - China Construction Bank (Brasil) Banco Múltiplo S.A. "),	
		az114("477","477 - Citibank N.A. "),
		az115("163","163 - Commerzbank Brasil S.A. - Banco Múltiplo "),
		az116("136","136 - CONFEDERACAO NACIONAL DAS COOPERATIVAS CENTRAIS UNICREDS "),
		az117("097","97 - Cooperativa Central de Crédito Noroeste Brasileiro Ltda. "),
		az118("085-x ","085-x  - Cooperativa Central de Crédito Urbano-CECRED "),
		az119("090-2 ","090-2  - Cooperativa Central de Economia e Crédito Mutuo - SICOOB UNIMAIS "),
		az120("087-6 ","087-6  - Cooperativa Central de Economia e Crédito Mútuo das Unicreds de Santa Catarina e Paraná "),
		az121("089-2 ","089-2  - Cooperativa de Crédito Rural da Região da Mogiana "),	
		az122("098-1 ","098-1  - CREDIALIANÇA COOPERATIVA DE CRÉDITO RURAL "),	
		az123("487","487 - Deutsche Bank S.A. - Banco Alemão "),	
		az124("064","64 - Goldman Sachs do Brasil Banco Múltiplo S.A. "),	
		az125("135","135 - Gradual Corretora de Câmbio,Títulos e Valores Mobiliários S.A. "),	
		az126("078","78 - Haitong Banco de Investimento do Brasil S.A. "),	
		az127("062","62 - Hipercard Banco Múltiplo S.A. "),	
		az128("269","269 - HSBC Brasil S.A. - Banco de Investimento "),
		az129("132","132 - ICBC do Brasil Banco Múltiplo S.A. "),
		az130("492","492 - ING Bank N.V. "),
		az131("139","139 - Intesa Sanpaolo Brasil S.A. - Banco Múltiplo "),
		az132("652","652 - Itaú Unibanco Holding S.A. "),
		az133("341","341 - Itaú Unibanco S.A. "),
		az134("488","488 - JPMorgan Chase Bank, National Association "),
		az135("399","399 - Kirton Bank S.A. - Banco Múltiplo "),
		az136("128","128 - MS Bank S.A. Banco de Câmbio "),
		az137("014","14 - Natixis Brasil S.A. Banco Múltiplo "),
		az138("753","753 - Novo Banco Continental S.A. - Banco Múltiplo "),
		az139("613","613 - Omni Banco S.A. "),
		az140("254","254 - Paraná Banco S.A. "),
		az141("751","751 - Scotiabank Brasil S.A. Banco Múltiplo "),
		az142("118","118 - Standard Chartered Bank (Brasil) S/A?Bco Invest. "),
		az143("129","129 - UBS Brasil Banco de Investimento S.A. "),
		az144("091-4 ","091-4  - Unicred Central do Rio Grande do Sul "),
		az145("084","84 - Uniprime Norte do Paraná - Coop de Economia e Crédito Mútuo dos Médicos, Profissionais das Ciências ");
		
		/**
		 * Both fields are final and set once in the constructor, so each constant's code and label
		 * never change at run time.
		 */
		private final String valor;				
	    private final String label;
	  
		private Banco(String valorOpcao, String labelOpcao){
	        this.valor = valorOpcao;
	        this.label = labelOpcao;
	    }

	    /**
	     * Returns the code exactly as written in the constant, leading zeros, dashes and trailing
	     * spaces included.
	     */
	    public String getValor(){
	        return this.valor;
	    }
	    
	    /**
	     * Returns the display label, which ends with a trailing space in every entry listed.
	     */
	    public String getLabel(){
			return this.label;
		}
	}
		
}
