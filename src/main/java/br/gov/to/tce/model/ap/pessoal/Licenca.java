/*
 * Maps rows of the Licenca table to a JPA entity whose id is shared with one Admissao and which
 * points to the Ato granting the leave. Transient matricula, admission-act and position codes
 * identify the admission but are never stored, and each must be non-null. The stored data is the
 * reason code, the start and end dates and the paid flag. Two nested enums, LicencaMotivo and
 * Remunerado, define the allowed integer codes and their labels. There is no declared constructor,
 * so only the implicit no-argument one exists.
 */
package br.gov.to.tce.model.ap.pessoal;

import br.gov.to.tce.validation.JayValEnum;
import br.gov.to.tce.validation.JayValNotNull;
import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.DefaultEnum;
import br.gov.to.tce.model.ap.relacional.Ato;

import java.io.Serializable;
import java.math.BigInteger;
import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "Licenca")
@SicapKey(keys = "admissao.matriculaServidor, ato.numeroAto", keysType = {"String", "String"},
	relationship = { "Ato", "Cargo", "Admissao" },
	select = "Admissao.matriculaServidor, Admissao.Ato.numeroAtoAdmissao, Admissao.Cargo.codigoCargo, "
				+ "Ato.numeroAto, licencaMotivo, "
				+ "dbo.dateXML(Licenca.dataInicio) as dataInicio, "
				+ "dbo.dateXML(Licenca.dataFim) as dataFim, remunerado")
public class Licenca extends DefaultEntity implements Serializable {
	
	private static final long serialVersionUID = -7329352734136088509L;
	
	// Identificador
	@Id
	private BigInteger id;

	@Transient
	@JayValNotNull(message = "O Campo 'matriculaServidor' não pode ser nulo!")
	private String matriculaServidor;
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAtoAdmissao' não pode ser nulo!")
	public String numeroAtoAdmissao;
	@Transient
	@JayValNotNull(message = "O Campo 'codigoCargo' não pode ser nulo!")
	public String codigoCargo;
	// @MapsId derives the id from the linked Admissao's id via column id, so one Admissao maps to
	// at most one Licenca through this shared key. The Admissao has to be set before persisting.
	@OneToOne
	@JoinColumn(name = "id")
	@MapsId("id")
	@SicapKey(keys = "matriculaServidor, numeroAtoAdmissao, codigoCargo", keysType = { "String", "String", "String" })
	private Admissao admissao;
	
	@Transient
	@JayValNotNull(message = "O Campo 'numeroAto' não pode ser nulo!")
	public String numeroAto;
	// Joined on idAto; merging a Licenca also merges this Ato, but other operations do not
	// cascade.
	@ManyToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "idAto")
	private Ato ato;
	
	// Integer reason code from LicencaMotivo, for example 8 for Capacitacao.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'licencaMotivo' não pode ser nulo!")
	private Integer licencaMotivo;
	
	// Both dates are required by their not-null rules. No check in this class orders dataInicio
	// against dataFim.
	@JayValNotNull(message = "O Campo 'dataInicio' não pode ser nulo!")
	private Date dataInicio;
	
	@JayValNotNull(message = "O Campo 'dataFim' não pode ser nulo!")
	private Date dataFim;
	
	// Stores 1 or 0 as defined by Remunerado below, not the enum itself.
	@JayValEnum
	@JayValNotNull(message = "O Campo 'remunerado' não pode ser nulo!")
	private Integer remunerado;
	
	
	public BigInteger getId() {
		return id;
	}

	@Override
	public void setId(BigInteger id) {
		this.id = id;
	}
	
	public String getMatriculaServidor() {
		return matriculaServidor;
	}

	public void setMatriculaServidor(String matriculaServidor) {
		this.matriculaServidor = matriculaServidor;
	}
	
	public String getNumeroAtoAdmissao() {
		return numeroAtoAdmissao;
	}
	
	public void setNumeroAtoAdmissao(String numeroAtoAdmissao) {
		this.numeroAtoAdmissao = numeroAtoAdmissao;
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
	
	public Integer getLicencaMotivo() {
		return licencaMotivo;
	}

	public void setLicencaMotivo(Integer licencaMotivo) {
		this.licencaMotivo = licencaMotivo;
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
	
	public Integer getRemunerado() {
		return remunerado;
	}

	public void setRemunerado(Integer remunerado) {
		this.remunerado = remunerado;
	}
	
	// Codes run from 1 to 14 with no gaps. valor is what the Integer field holds and label is the
	// display text, e.g. Maternidade is 2 with label "2 - Licença maternidade".
	public enum LicencaMotivo implements DefaultEnum<LicencaMotivo>, Serializable {	
		TratamentoSaude(1, "1 - Licença para tratamento de saúde"), 
		Maternidade(2, "2 - Licença maternidade"), 
		DoencaPessoaFamilia(3, "3 - Licença por motivo de doença em pessoa da família"), 
		TutoriaAdocao(4, "4 - Licença por tutoria ou adoção"),
		AfastamentoConjuge(5, "5 - Licença por motivo de afastamento do cônjuge ou companheiro"),
		ServicoMilitar(6, "6 - Licença para o serviço militar"),
		AtividadePolitica(7, "7 - Licença para atividade política"),
		Capacitacao(8, "8 - Licença para capacitação"),
		MandatoClassista(9, "9 - Licença para desempenho de mandato classista"),
		ServirOutroOrgao(10, "10 - Licença para servir a outro órgão ou entidade"),
		MandatoEletivo(11, "11 - Licença para exercer mandato eletivo"),
		Estudar(12, "12 - Licença para estudar no país ou no exterior"),
		MissaoOficial(13, "13 - Licença para realizar missão oficial no exterior"),
		InteressesParticulares(14, "14 - Licença para tratar de interesses particulares"),
		;	
		
		
		private final Integer valor;
		private final String label;
		
		LicencaMotivo(final Integer valorOpcao, final String labelOpcao) {
			valor = valorOpcao;
			label = labelOpcao;
		}
		
		public Integer getValor() { return valor; }
		public String getLabel() {	return label; }
		/**
		 * Returns only the numeric code, so MissaoOficial prints "13" and not its label.
		 */
		@Override public String toString() { return Integer.toString(valor); }
	}
	
	// Same code-and-label shape as LicencaMotivo, with Sim as 1 and Nao as 0; toString gives "1"
	// or "0".
	public enum Remunerado implements DefaultEnum<Remunerado>, Serializable {	
		Sim(1, "1 - Sim"), 
		Nao(0, "0 - Não")
		;		
		
		private final Integer valor;
		private final String label;
		
		Remunerado(final Integer valorOpcao, final String labelOpcao) {
			valor = valorOpcao;
			label = labelOpcao;
		}
		
		public Integer getValor() { return valor; }
		public String getLabel() {	return label; }
		@Override public String toString() { return Integer.toString(valor); }
	}

}
