/*
 * Logs in with a key typed into the login window, then may download newer program files and hand
 * over to an external updater, and finally loads session data before opening the main window.
 * handleEntrar runs the Task built by logarAtualizarTask on a daemon thread; its call runs logar,
 * atualizarSistema and atualizarDadosSessao in that order, and any exception stops the chain. A
 * state listener reacts on the FX thread by driving the progress bar, locking the controls and
 * either opening the main window, showing the error or exiting. The static autenticacao and task
 * fields are shared with the static window openers, so closing a window can cancel a login in
 * progress.
 */
package br.gov.to.tce.sicapestado.controller;

import br.gov.to.tce.sicapestado.service.RemessaService;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.Arquivo;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.model.adm.AdmAutenticacao;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.sicapestado.application.ApplicationException;
import br.gov.to.tce.sicapestado.application.Session;
import br.gov.to.tce.sicapestado.atualizacao.ArquivosAtualizacao;
import br.gov.to.tce.sicapestado.main.Tela;
import br.gov.to.tce.sicapestado.service.AtualizacaoService;
import br.gov.to.tce.sicapestado.service.AutenticacaoService;
import br.gov.to.tce.sicapestado.service.InformacaoAtualizacaoService;
import br.gov.to.tce.util.Util;

import com.google.gson.Gson;
import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class LoginController implements Initializable {

	@FXML
	private ProgressIndicator progressIndicator;
	
	@FXML
	public JFXTextField tfChaveAutenticacao;

	@FXML
	private ProgressBar progressBar;

	@FXML
	private JFXButton buttonEntrar;

	@FXML
	private JFXButton buttonLimpar;

	/**
	 * Static so the updater launch and convertAdmAutenticacao both read the result of the most
	 * recent logar call.
	 */
	private static AdmAutenticacao autenticacao = null;

	/**
	 * Most recent login task; the window close handlers and the Limpar button cancel it while it
	 * runs.
	 */
	private static Task<Void> task;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// Puts the shared factory into analyzer mode before any repository is used.
		SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADOR);
		// Only for two specific OS accounts: the key field is prefilled from the first InfoRemessa
		// read from a local folder, as id-exercicio-remessa; a read error or an empty list leaves
		// the field blank.
		if(System.getProperty("user.name").contains("devuser1") || System.getProperty("user.name").contains("devuser2") ) {
			File f = new File("C:\\Users\\devuser1\\Downloads\\1REMESSA\\");
			if(!f.exists()) {
				f = new File("c:\\Users\\devuser2\\Downloads\\1REMESSA");
			}
			if(f.exists() && f.isDirectory()) {
				List<InfoRemessa> lista = null;
				try {
					lista = new InfoRemessaRepository(false).lerXML(f.getAbsolutePath(), new InfoRemessa(), null, false, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(lista == null || lista.size() == 0 ) {
					return;
				}
				tfChaveAutenticacao.setText(lista.get(0).getIdUnidadeGestora() + "-" + lista.get(0).getExercicio() + "-" + lista.get(0).getRemessa());
			}
		}
	}

	/**
	 * The key is entered in a modal utility window; closing it while a task runs cancels the task,
	 * and the listener's CANCELLED branch then ends the process.
	 */
	public static void abrirLogin() {

		try {
			Stage stage = new Stage(StageStyle.UTILITY);
			stage.setResizable(false);

			Parent parent = FXMLLoader.load(LoginController.class.getResource(Tela.LOGIN.getFxml()));
			Scene scene = new Scene(parent, 600, 318);
			scene.getStylesheets().add("/br/gov/to/tce/sicapestado/css/styleLogin.css");
			stage.setTitle("Login");
			stage.setScene(scene);
			stage.initModality(Modality.APPLICATION_MODAL);

			// evento de fechar janela
			stage.setOnCloseRequest(event -> {
				if ((task != null) && (task.isRunning())) {
					task.cancel();
				} else {
					stage.close();
				}
			});
			
			// Blocks the caller until the window closes.
			stage.showAndWait();

		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * PrincipalController calls this when no session exists; unlike abrirLogin, closing it with no
	 * task running exits the process, so the main window never stays open without a login.
	 */
	public static void abrirTelaLoginPrincipal() {
		try {
			Stage stage = new Stage(StageStyle.DECORATED);
			stage.setResizable(false);

			Parent parent = FXMLLoader.load(LoginController.class.getResource(Tela.LOGIN.getFxml()));
			Scene scene = new Scene(parent, 600, 318);
			scene.getStylesheets().add("/br/gov/to/tce/sicapestado/css/styleLogin.css");
			stage.setTitle("Login");
			stage.setScene(scene);
			stage.initModality(Modality.APPLICATION_MODAL);

			// evento de fechar janela
			stage.setOnCloseRequest(event -> {
				if ((task != null) && (task.isRunning())) {
					task.cancel();
				} else {
					System.exit(-1);
				}
			});

			stage.showAndWait();

		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	private void logar() throws IOException, ApplicationException {

		// A key in the test format goes to the test-key service and marks the session as a test
		// key; any other key uses the regular service. Session changes only when a service returns
		// a result.
		if (isChaveTesteValida(tfChaveAutenticacao.getText())) {
			autenticacao = AutenticacaoService.getAdmAutenticacaoTeste(tfChaveAutenticacao.getText());
			if (autenticacao != null) {
				Session.setChaveTeste(true);
				Session.setAdmAutenticacao(autenticacao);
			}
		} else {
			autenticacao = AutenticacaoService.getAdmAutenticacao(tfChaveAutenticacao.getText());
			if (autenticacao != null) {
				Session.setAdmAutenticacao(autenticacao);
				Session.setChaveTeste(false);
			}
		}

		// se ainda for null, não encontrou os dados
		if (autenticacao == null) {
			// A null result from either service becomes this exception, and its message is what
			// the FAILED branch shows in the alert.
			throw new ApplicationException("Chave inv\u00e1lida");
		}

	}

	private void atualizarSistema() throws ApplicationException, Exception {
		// Only a non-empty list from the server triggers the update. executarSicapUpdate ends the
		// process, so in that case atualizarDadosSessao never runs.
		List<Arquivo> arquivosAtualizacao = ArquivosAtualizacao.getArquivosParaAtualizacao();
		if (arquivosAtualizacao != null && !arquivosAtualizacao.isEmpty()) {
			baixarArquivosAtualizacao(arquivosAtualizacao);
			executarSicapUpdate(arquivosAtualizacao);
		}
	}

	private void executarSicapUpdate(List<Arquivo> arquivosAtualizacao) throws ApplicationException {
		try {
			Gson gson = new Gson();
			// The authentication is serialized to JSON and then Base64-encoded, so it travels as a
			// single command-line argument with no spaces or quotes.
			String json = Base64.getEncoder().encodeToString(gson.toJson(autenticacao).getBytes("utf-8"));
			// The updater jar is expected in the working directory.
			String localFile = System.getProperty("user.dir") + File.separator + "SicapUpdate.jar";
			String[] cmd = new String[] { "java", "-jar", localFile, json };
			// Records the file list under the temp folder before the updater starts.
			if (arquivosAtualizacao != null)
				ArquivosAtualizacao.atualizarArquivoVersionDat(System.getProperty("user.dir") + File.separator + "temp",
						arquivosAtualizacao);

			// exec starts the updater without waiting for it; System.exit then ends this process,
			// so nothing after it in the task runs.
			Runtime.getRuntime().exec(cmd);
			System.exit(-111);
		} catch (Exception e) {
			// Any failure, whether encoding, file writing or process start, is reported as this
			// one message.
			throw new ApplicationException(
					"N?o foi poss\u00edvel executar o sicap update. Entrar em contato com o SICAP Cont\u00e1bil.");
		}
	}

	/**
	 * Needs autenticacao from logar. It stores whether the server already has this remittance and
	 * keeps the 20 latest update notes for InformacoesController's table. Setting the selected
	 * files to null clears them.
	 */
	private void atualizarDadosSessao() throws IOException {
		Session.setExisteRemessaAtualNoServidor(RemessaService.existeRemessa(autenticacao.getUnidadeGestora().getId(),
				autenticacao.getExercicio(), autenticacao.getRemessa()));
		Session.setInformacaoAtualizacao(InformacaoAtualizacaoService.ultimasAtualizacoes(20));
		Session.setArquivos(null);
	}

	// logar e atualizar com task
	public Task<Void> logarAtualizarTask() {
		// Runs on the calling thread when handleEntrar builds the task, before the task starts;
		// the probe result is stored in Session.TESTE.
		Session.TESTE = Util.existsUrl(
				"http://localhost:8080/sicaprest/api/autenticacao2/chaveteste/00766709000100-2021-5-48");

		return new Task<Void>() {

			@Override
			protected Void call() throws Exception, ApplicationException {

				// Order matters: the update and session steps need autenticacao from logar, and a
				// thrown exception moves the task to FAILED.
				logar();

				// atualizar
				atualizarSistema();

				// pegar dados
				atualizarDadosSessao();

				return null;
			}

		};
	}

	// botão entrar
	@FXML
	public void handleEntrar(ActionEvent event) throws InterruptedException {

		// criar a task
		task = logarAtualizarTask();

		// o que fazer quando o estado dela for alterado
		task.stateProperty().addListener(new ChangeListener<Worker.State>() {

			@Override
			public void changed(ObservableValue<? extends Worker.State> observableValue, Worker.State oldState,
					Worker.State newState) {
				// Task state changes arrive on the FX application thread, so this listener can
				// change controls and windows directly.
				switch (newState) {
				case READY:
					break;
				// A negative progress value makes the bar indeterminate while the task runs.
				case RUNNING:

					// setar estado barra de progresso
					progressBar.setProgress(-0.3);

					// desabilitar os controles
					controleBotoes(false);
					break;
				case SCHEDULED:
					break;
				// The event source is the Entrar button, so its window is the login stage that
				// gets closed before the main window opens.
				case SUCCEEDED:

					// setar estado barra de progresso
					progressBar.setProgress(1.0);

					// habilitar os controles
					controleBotoes(true);

					// deu certo ai na chamada
					// fechar a janela de login
					Button button = (Button) event.getSource();
					Stage stage = (Stage) button.getScene().getWindow();
					stage.close();

					// abrir a tela principal
					try {
						// A failure to open the main window is only printed; the login window is
						// already closed by then.
						PrincipalController.abrirPrincipal();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				// Shows the message of the exception thrown in call, then focuses the key field
				// and selects its text so it can be retyped at once.
				case FAILED:

					// setar estado barra de progresso
					progressBar.setProgress(0.0);

					// habilitar os controles
					controleBotoes(true);

					// exibir exceção
					br.gov.to.tce.application.Util.informationAlert(task.getException().getMessage()).showAndWait();

					// colocar foco no textfield e selecionar o texto
					tfChaveAutenticacao.requestFocus();
					tfChaveAutenticacao.selectAll();

					System.out.println("failed");
					break;
				// A cancel comes from Cancelar or from closing the window during a run, and it
				// ends the application.
				case CANCELLED:

					progressBar.setProgress(0.0);
					System.exit(-1);

					break;
				}
			}
		});

		// colocar o bind entre a barra de progresso e o valor de progresso da task
		progressBar.progressProperty().bind(task.progressProperty());

		// substituir o valor de indeterminate atual pelo valor de progresso da task
		progressBar.progressProperty().unbind();

		// Criar uma thread não bloqueante para executar a task
		Thread thread = new Thread(task);
		// A daemon thread does not keep the JVM alive after the application exits.
		thread.setDaemon(true);
		thread.start();

	}

	/**
	 * While a task runs, the key field is read-only, Entrar is disabled and Limpar becomes
	 * Cancelar, which is why handleLimpar checks for a running task.
	 */
	private void controleBotoes(boolean ativar) {
		// controlar a sensibilidade dos controles
		tfChaveAutenticacao.setEditable(ativar);
		buttonEntrar.setDisable(!ativar);
		buttonLimpar.setText((ativar) ? "Limpar" : "Cancelar");
	}

	/**
	 * A test key needs at least three dash-separated parts: 14 characters, a 4-character integer
	 * year, a remittance of up to 2 digits, and an optional 2-character system id. For example,
	 * any 14 characters followed by -1234-7 returns true, while -12345-7 returns false.
	 */
	private boolean isChaveTesteValida(String chaveTeste) {

		if (chaveTeste == null)
			return false;

		String[] chaves = chaveTeste.split("-");

		if (chaves == null || chaves.length < 3)
			return false;

		// A part of the wrong length becomes an empty string, and parseInt on it throws, which the
		// catch turns into a rejected key.
		String cnpj = (chaves[0].length() == 14) ? chaves[0] : "";
		String exercicio = (chaves[1].length() == 4) ? chaves[1] : "";
		String remessa = (chaves[2].length() <= 2) ? chaves[2] : "";
		// A fourth part is parsed only when it has exactly 2 characters; a fourth part of any
		// other length is ignored and does not reject the key.
		String sistema = (chaves.length > 3 && chaves[3].length() == 2) ? chaves[3] : "";

		AdmAutenticacao autenticacao = null;
		try {

			// A local object that only tests whether the parts parse; it hides the static field
			// and is thrown away.
			autenticacao = new AdmAutenticacao();
			autenticacao.setExercicio(Integer.parseInt(exercicio));
			autenticacao.setRemessa(Integer.parseInt(remessa));
			if (chaves.length > 3 && !sistema.trim().isEmpty()) {
				autenticacao.setIdSistema(Integer.parseInt(sistema));
			}

		} catch (Exception e) {
			autenticacao = null;
		}

		chaveTeste = chaveTeste.trim();

		return (chaves[0].length() == 14 && autenticacao != null);
	}

	/**
	 * The same button cancels during a run and otherwise clears the field and focuses it.
	 */
	@FXML
	public void handleLimpar(ActionEvent event) {
		if ((task != null) && (task.isRunning())) {
			task.cancel();
		} else {
			tfChaveAutenticacao.setText("");
			tfChaveAutenticacao.requestFocus();
		}
	}

	/**
	 * SicapEstado.jar and SicapAnalisador.exe are fetched to the root path and every other file to
	 * dependency-jars/. The first IOException stops the loop and becomes an ApplicationException.
	 */
	public void baixarArquivosAtualizacao(List<Arquivo> arquivos) throws ApplicationException {
		AtualizacaoService atualizacao = new AtualizacaoService();
		try {
			for (Arquivo arquivo : arquivos) {
				if (arquivo.getNome().equals("SicapEstado.jar") || arquivo.getNome().equals("SicapAnalisador.exe")) {
					atualizacao.baixarArquivo("", arquivo.getNome());
				} else {
					atualizacao.baixarArquivo("dependency-jars/", arquivo.getNome());
				}
			}

		} catch (IOException e) {
			throw new ApplicationException(
					"N?o foi poss?vel executar o arquivo de atualiza??o. Entrar em contato com o SICAP Cont?bil.");
		}
	}

	private boolean verificarArquivosBaixados(List<Arquivo> arquivosServidor) {
		try {
			// para cada arquivo baixado verificar se tem o mesmo nome do arquivo
			File diretorioProjeto = new File(System.getProperty("user.dir") + File.separator + "temp");
			String pathSicapAnalisador_lib = diretorioProjeto + File.separator + "dependency-jars";
			String pathSicapAnalisador = diretorioProjeto + File.separator + "SicapEstado.jar";

			File diretorio = new File(pathSicapAnalisador_lib);
			List<File> arquivosLocal = new ArrayList<>();

			if (diretorio != null && diretorio.exists()) {
				arquivosLocal = new ArrayList<>(Arrays.asList(diretorio.listFiles()));
			}

			File fAnalisador = new File(pathSicapAnalisador);
			if (fAnalisador.exists()) {
				arquivosLocal.add(fAnalisador);
			}

			int cont = 0;
			for (Arquivo arquivo : arquivosServidor) {
				for (int i = 0; i < arquivosLocal.size(); i++) {
					File file = arquivosLocal.get(i);
					if (arquivo.getNome().equals(file.getName())) {
						cont++;
						arquivosLocal.remove(i);
						break;
					}
				}
			}
			if (arquivosServidor.size() != cont) {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * JSON of the last authentication; Gson writes "null" if no login has run yet.
	 */
	public static String convertAdmAutenticacao() {
		Gson gson = new Gson();
		return gson.toJson(autenticacao);
	}

}
