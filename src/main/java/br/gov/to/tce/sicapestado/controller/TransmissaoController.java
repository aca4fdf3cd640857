/*
 * Final wizard step. It locks the back button, then summarises the remessa and the warning count
 * from ValidacaoController's last run. Its validate ends the program instead of advancing.
 */
package br.gov.to.tce.sicapestado.controller;

import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.sicapestado.application.Session;
import br.gov.to.tce.sicapestado.application.Validation;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;

public class TransmissaoController implements Initializable, Validation {

	@FXML
	private Label labelResultado;

	@FXML
	private Label labelDetalhe;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// depois da validacao aceita nao se volta mais
		PrincipalController.desabilitarBotaoVoltar();

		List<Mensagem> mensagens = ValidacaoController.getMensagens();
		// mensagens stays null until a validation finishes, and in that case the count shows 0.
		long avisos = mensagens == null ? 0
				: mensagens.stream().filter(o -> Mensagem.AVISO.equals(o.getTipo())).count();

		labelResultado.setText("Remessa " + Session.getAdmAutenticacao().getRemessa() + "/"
				+ Session.getAdmAutenticacao().getExercicio() + " de "
				+ Session.getAdmAutenticacao().getUnidadeGestora().getNome() + " validada sem erros.");
		labelDetalhe.setText(avisos + " aviso(s). Clique em Finalizar para encerrar o programa.");
	}

	@Override
	public boolean validate() {
		// Finalizar encerra o programa
		Platform.exit();
		// The process ends here, so the return below is never reached by a caller.
		System.exit(0);
		return false;
	}

}
