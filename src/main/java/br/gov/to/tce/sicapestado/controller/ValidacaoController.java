/*
 * Validation step: initialize runs the analysis of the session's remessa on a daemon background
 * Task. It picks the SicapAp or the contabil pipeline from SicapFactory.getSistema, then fills the
 * table with the resulting Mensagem list. The list sits in a static field so TransmissaoController
 * can read it after this screen is gone. It is null while a run is in progress, which validate
 * treats as not passing. BarraProgresso carries analyser progress onto the FX thread, and the back
 * button is disabled while the task runs.
 */
package br.gov.to.tce.sicapestado.controller;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.application.Util;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.sicapestado.application.Session;
import br.gov.to.tce.sicapestado.application.SicapAp;
import br.gov.to.tce.sicapestado.application.SicapContabilEstado;
import br.gov.to.tce.sicapestado.application.Validation;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

public class ValidacaoController implements Initializable, Validation {

	@FXML
	private Label labelStatus;

	@FXML
	private ProgressBar progressBar;

	@FXML
	private ProgressBar progressBarDetalhado;

	@FXML
	private TableView<Mensagem> tableView;

	@FXML
	private TableColumn<Mensagem, String> tcArquivo;

	@FXML
	private TableColumn<Mensagem, Mensagem.Tipo> tcTipo;

	@FXML
	private TableColumn<Mensagem, String> tcConteudo;

	// mensagens da ultima validacao (null enquanto nao terminou)
	private static List<Mensagem> mensagens = null;

	private Task<List<Mensagem>> task;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		tcArquivo.setCellValueFactory(new PropertyValueFactory<>("arquivo"));
		tcTipo.setCellValueFactory(new PropertyValueFactory<>("tipo"));
		tcConteudo.setCellValueFactory(new PropertyValueFactory<>("conteudo"));
		tableView.setPlaceholder(new Label("Nenhuma mensagem."));

		validarRemessa();
	}

	public static List<Mensagem> getMensagens() {
		return mensagens;
	}

	@Override
	public boolean validate() {
		if (task != null && task.isRunning()) {
			Util.informationAlert("Aguarde o t\u00e9rmino da valida\u00e7\u00e3o.").showAndWait();
			return false;
		}
		// null means no run has finished yet, which counts as not passing.
		if (mensagens == null || Mensagem.possuiErros(mensagens)) {
			Util.informationAlert("A remessa possui erros. Corrija os arquivos e valide novamente.").showAndWait();
			return false;
		}
		return true;
	}

	// carrega e valida a remessa da sessao numa task, com as duas barras de progresso
	private void validarRemessa() {
		// Cleared first so validate and TransmissaoController never see results from an earlier
		// run while this one is working.
		mensagens = null;
		// The main bar gets no label, so only the detailed bar writes the current file name into
		// labelStatus.
		BarraProgresso barra = new BarraProgresso(progressBar, null);
		BarraProgresso barraDetalhada = new BarraProgresso(progressBarDetalhado, labelStatus);
		progressBar.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
		progressBarDetalhado.setProgress(0);
		labelStatus.setText("Validando a remessa...");

		task = new Task<List<Mensagem>>() {

			@Override
			protected List<Mensagem> call() throws Exception {
				SicapRemessa remessa;
				if (SicapFactory.Sistema.SicapAp.equals(SicapFactory.getSistema())) {
					RemessaAP remessaAP = new RemessaAP();
					SicapAp.executar(remessaAP, barra, barraDetalhada);
					remessa = remessaAP;
				} else {
					RemessaContabil remessaContabil = new RemessaContabil();
					SicapContabilEstado.executar(remessaContabil, barra, barraDetalhada);
					remessa = remessaContabil;
				}

				// Copied so an extra error can be inserted without touching the remessa's own
				// list.
				List<Mensagem> lista = new ArrayList<>(remessa.getErros());
				// sem o InfoRemessa da remessa escolhida nada foi lido
				if (remessa.getRemessa() == null
						|| remessa.getRemessa().getRemessa() != Session.getAdmAutenticacao().getRemessa()) {
					// Added when no InfoRemessa was read or its remessa number differs from the
					// one chosen at login. For example, remessa 3 chosen but InfoRemessa saying 2
					// adds it. Index 0 puts it at the head of the table.
					lista.add(0, new Mensagem("InfoRemessa", Mensagem.ERRO,
							"A remessa n\u00e3o foi lida: confira o arquivo InfoRemessa.xml."));
				}
				return lista;
			}
		};

		// Task handlers run on the FX thread, so they may change the controls directly.
		task.setOnRunning(e -> desabilitarVoltar(true));
		task.setOnSucceeded(e -> {
			mensagens = task.getValue();
			long erros = mensagens.stream().filter(o -> Mensagem.ERRO.equals(o.getTipo())).count();
			long avisos = mensagens.stream().filter(o -> Mensagem.AVISO.equals(o.getTipo())).count();
			tableView.getItems().setAll(mensagens);
			labelStatus.setText("Valida\u00e7\u00e3o conclu\u00edda: " + erros + " erro(s), " + avisos + " aviso(s).");
			terminar();
		});
		task.setOnFailed(e -> {
			task.getException().printStackTrace();
			mensagens = new ArrayList<>();
			// The failure becomes a one-item ERRO list, leaving mensagens non-null. String.valueOf
			// turns a null exception message into the text "null".
			mensagens.add(new Mensagem("Remessa", Mensagem.ERRO, String.valueOf(task.getException().getMessage())));
			tableView.getItems().setAll(mensagens);
			labelStatus.setText("A valida\u00e7\u00e3o falhou.");
			terminar();
		});

		Thread thread = new Thread(task);
		// Daemon, so a validation still running does not keep the JVM alive after the window
		// closes.
		thread.setDaemon(true);
		thread.start();
	}

	private void terminar() {
		progressBar.setProgress(1.0);
		progressBarDetalhado.setProgress(1.0);
		desabilitarVoltar(false);
	}

	private void desabilitarVoltar(boolean desabilitar) {
		// The scene may not be attached yet when the task starts from initialize; the lookup is
		// then skipped and the button keeps its state.
		Node voltar = progressBar.getScene() == null ? null : progressBar.getScene().lookup("#btVoltar");
		if (voltar != null) {
			voltar.setDisable(desabilitar);
		}
	}

	// leva os valores que o analisador poe na barra para a barra da tela
	private static class BarraProgresso extends JProgressBar {

		private final ProgressBar barra;

		/**
		 * null for the main bar, which then shows progress without any text.
		 */
		private final Label status;

		BarraProgresso(ProgressBar barra, Label status) {
			this.barra = barra;
			this.status = status;
		}

		@Override
		public void setMaximum(double maximo) {
			super.setMaximum(maximo);
			atualizar();
		}

		@Override
		public void setValue(double valor) {
			super.setValue(valor);
			atualizar();
		}

		@Override
		public void setVisible(boolean visivel) {
			super.setVisible(visivel);
			// Only visibility is forwarded here, while value changes go through atualizar from
			// setMaximum and setValue.
			Platform.runLater(() -> barra.setVisible(visivel));
		}

		private void atualizar() {
			// Progress and file name are read on the analyser thread and only these copies go to
			// runLater, because the FX controls must be changed on the FX thread.
			double progresso = getProgresso();
			String arquivo = SicapRemessa.arquivoAtual;
			Platform.runLater(() -> {
				barra.setProgress(progresso);
				if (status != null) {
					status.setText("Lendo " + arquivo);
				}
			});
		}
	}

}
