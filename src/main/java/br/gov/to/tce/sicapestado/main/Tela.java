/*
 * Screens paired with FXML resource paths under one view folder. Only the four wizard steps get
 * ids 0 to 3, while LOGIN and PRINCIPAL keep -1.
 */
package br.gov.to.tce.sicapestado.main;

public enum Tela {

	LOGIN("Login.fxml"),
	PRINCIPAL("Principal.fxml"),
	INFORMACOES(0, "Informacoes.fxml"),
	SELECAO_ARQUIVOS(1, "SelecaoArquivos.fxml"),
	VALIDACAO(2, "Validacao.fxml"),
	TRANSMISSAO(3, "Transmissao.fxml");

	private static final String PASTA = "/br/gov/to/tce/sicapestado/view/";

	private int id = -1;

	private String fxml;

	Tela(String fxml) {
		this.fxml = PASTA + fxml;
	}

	Tela(int id, String fxml) {
		this.id = id;
		this.fxml = PASTA + fxml;
	}

	public int getId() {
		return id;
	}

	public String getFxml() {
		return fxml;
	}

	// tela do passo com o id informado
	public Tela getTela(int id) {
		for (Tela tela : values()) {
			// The result does not depend on the receiver. id >= 0 keeps a lookup of -1 from
			// returning LOGIN; an unknown id gives null.
			if (tela.id >= 0 && tela.id == id) {
				return tela;
			}
		}
		return null;
	}

}
