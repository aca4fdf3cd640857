/*
 * JPA entity for one entry in the queue of received remessa files: the sending authentication and
 * unit, the file name, the send and processing times, exercicio and remessa, a numeric status with
 * an error text, a hash and a reprocessing flag. Setting the authentication also copies its unit
 * into unidadeGestora, so the two foreign keys stay aligned unless setUnidadeGestora is called
 * afterwards. The InfoRemessa list is the inverse side of a one-to-many, owned by the
 * filaRecebimento field of InfoRemessa.
 */
package br.gov.to.tce.model.adm;

import br.gov.to.tce.model.UnidadeGestora;
import br.gov.to.tce.model.relacional.InfoRemessa;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entrada da fila de remessas recebidas (status: ver AdmFilaRecebimentoRepository).
 */
@Entity
public class AdmFilaRecebimento implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "idAutenticacao")
	private AdmAutenticacao admAutenticacao;

	@ManyToOne
	@JoinColumn(name = "idUnidadeGestora")
	private UnidadeGestora unidadeGestora;

	private String arquivo;

	/**
	 * Both dates are mapped as full timestamps, keeping the time of day as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataEnvio;

	@Temporal(TemporalType.TIMESTAMP)
	private Date dataProcessamento;

	private int exercicio;

	private int remessa;

	private int status;

	private String erroStatus;

	private String hashCastor;

	private boolean reprocessamento;

	/**
	 * There is no setter. JPA fills the list from the InfoRemessa rows, and because this is the
	 * mappedBy side, changes made to the list are not written to the database from here.
	 */
	@OneToMany(mappedBy = "filaRecebimento")
	private List<InfoRemessa> infoRemessas;

	public AdmFilaRecebimento() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public AdmAutenticacao getAdmAutenticacao() {
		return admAutenticacao;
	}

	/**
	 * A null argument is stored first and then throws NullPointerException on the next line,
	 * leaving unidadeGestora unchanged.
	 */
	public void setAdmAutenticacao(AdmAutenticacao admAutenticacao) {
		this.admAutenticacao = admAutenticacao;
		this.unidadeGestora = admAutenticacao.getUnidadeGestora();
	}

	public UnidadeGestora getUnidadeGestora() {
		return unidadeGestora;
	}

	public void setUnidadeGestora(UnidadeGestora unidadeGestora) {
		this.unidadeGestora = unidadeGestora;
	}

	public String getArquivo() {
		return arquivo;
	}

	public void setArquivo(String arquivo) {
		this.arquivo = arquivo;
	}

	public Date getDataEnvio() {
		return dataEnvio;
	}

	public void setDataEnvio(Date dataEnvio) {
		this.dataEnvio = dataEnvio;
	}

	public Date getDataProcessamento() {
		return dataProcessamento;
	}

	public void setDataProcessamento(Date dataProcessamento) {
		this.dataProcessamento = dataProcessamento;
	}

	public int getExercicio() {
		return exercicio;
	}

	public void setExercicio(int exercicio) {
		this.exercicio = exercicio;
	}

	public int getRemessa() {
		return remessa;
	}

	public void setRemessa(int remessa) {
		this.remessa = remessa;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErroStatus() {
		return erroStatus;
	}

	public void setErroStatus(String erroStatus) {
		this.erroStatus = erroStatus;
	}

	public String getHashCastor() {
		return hashCastor;
	}

	public void setHashCastor(String hashCastor) {
		this.hashCastor = hashCastor;
	}

	public boolean isReprocessamento() {
		return reprocessamento;
	}

	public void setReprocessamento(boolean reprocessamento) {
		this.reprocessamento = reprocessamento;
	}

	public List<InfoRemessa> getInfoRemessas() {
		return infoRemessas;
	}
}
