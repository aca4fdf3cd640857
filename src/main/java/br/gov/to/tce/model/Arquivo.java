package br.gov.to.tce.model;

/**
 * Arquivo de atualização listado pelo portal (e guardado em version.dat): nome, tamanho em bytes e
 * data da última modificação em milissegundos.
 */
public class Arquivo {

	private String nome;

	private long tamanho;

	private long ultimaModificacao;

	public Arquivo() {
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public long getTamanho() {
		return tamanho;
	}

	public long getUltimaModificacao() {
		return ultimaModificacao;
	}

	public void setUltimaModificacao(long ultimaModificacao) {
		this.ultimaModificacao = ultimaModificacao;
	}
}
