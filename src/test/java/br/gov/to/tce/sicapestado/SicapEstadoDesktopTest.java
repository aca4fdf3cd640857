/*
 * Drives the desktop program end to end on a live JavaFX toolkit, with an API stub process
 * answering on port 8080 and user.dir pointed at a temporary folder so copied remessa XML files
 * and the updater jar land outside the project. Tests post UI actions with Platform.runLater and
 * read state back through fx, which runs a callable on the FX thread and blocks for its result.
 * esperar repeats such reads until one is non-null, and fecharAlerta and cena find dialogs and
 * scenes by scanning Window.getWindows(). The stub process and the saved user.dir are static state
 * shared by setup and teardown.
 */
package br.gov.to.tce.sicapestado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.AmostraTeste;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.sicapestado.application.Session;
import br.gov.to.tce.sicapestado.application.SicapContabilEstado;
import br.gov.to.tce.sicapestado.controller.LoginController;
import br.gov.to.tce.sicapestado.controller.SelecaoArquivosController;
import br.gov.to.tce.sicapestado.main.Main;
import br.gov.to.tce.sicapestado.service.AutenticacaoService;

import com.jfoenix.controls.JFXTextField;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives the real views and controllers of the desktop program (needs a display: run under
 * xvfb-run) against the stand-in API (stubs/), started here when it is not already running.
 */
class SicapEstadoDesktopTest {

	/**
	 * Null when something already answered on the port, so terminar destroys only a process this
	 * class started.
	 */
	private static Process stub;

	private static String userDir;

	@BeforeAll
	static void iniciar() throws Exception {
		stub = AmostraTeste.standIn(8080); // o cliente procura localhost:8080

		// as pastas xml/ das remessas ficam numa pasta temporaria
		userDir = System.getProperty("user.dir");
		// Later code builds the xml/ paths and the SicapUpdate.jar location from user.dir, so all
		// of them resolve inside this temporary folder.
		System.setProperty("user.dir", Files.createTempDirectory("sicapestado-ui").toString());

		// Keeps the FX runtime alive after every window closes, so later tests can still post work
		// with runLater.
		Platform.setImplicitExit(false);
		// Starts the toolkit without an Application subclass; it can be started only once per JVM,
		// which is why this runs in BeforeAll.
		Platform.startup(() -> {
		});
	}

	@AfterAll
	static void terminar() throws Exception {
		fx(() -> {
			// Copies the list first because hiding a window removes it from the live list that
			// getWindows returns.
			new ArrayList<>(Window.getWindows()).forEach(Window::hide);
			return null;
		});
		System.setProperty("user.dir", userDir);
		if (stub != null) {
			stub.destroy();
		}
	}

	@Test
	void entraComChaveEValidaRemessa() throws Exception {
		Platform.runLater(() -> new Main().start(new Stage()));
		// The wait succeeds only once a showing scene contains the key field, with up to 20
		// seconds allowed.
		Scene login = esperar(() -> cena("#tfChaveAutenticacao"), 20);

		// chave vazia: alerta e a janela de login continua
		Platform.runLater(() -> {
			((TextField) login.lookup("#tfChaveAutenticacao")).setText("");
			((Button) login.lookup("#buttonEntrar")).fire();
		});
		// fecharAlerta also closes the dialog, so the next wait cannot find this same alert again.
		assertEquals("Chave inv\u00e1lida", fecharAlerta());
		assertTrue(fx(() -> login.getWindow().isShowing()));

		// chave de Contabil Estado do stand-in: abre a janela principal em Informacoes
		Platform.runLater(() -> {
			((TextField) login.lookup("#tfChaveAutenticacao")).setText("CE2019R2A1B2C3D4");
			((Button) login.lookup("#buttonEntrar")).fire();
		});
		Scene principal = esperar(() -> Main.primaryStage.isShowing() ? cena("#labelUnidadeGestora") : null, 30);
		assertEquals("Secretaria de Exemplo da Fazenda", fx(() -> ((Label) principal.lookup("#labelUnidadeGestora")).getText()));
		assertEquals("2", fx(() -> ((Label) principal.lookup("#labelRemessa")).getText()));

		// Selecao de arquivos: sem arquivos nao avanca
		avancar(principal);
		// The first avancar opens file selection; the test waits for its list before pressing
		// again with no files chosen.
		esperar(() -> principal.lookup("#listViewArquivos"), 10);
		avancar(principal);
		assertEquals("Selecione os arquivos XML da remessa.", fecharAlerta());
		assertNotNull(fx(() -> principal.lookup("#listViewArquivos")));

		File amostra = new File(SicapEstadoDesktopTest.class.getResource("/sicapestado/remessa2/InfoRemessa.xml").toURI()).getParentFile();
		// Uses the controller's own copy routine, so the check below also confirms where it places
		// files under user.dir.
		List<File> copiados = SelecaoArquivosController.copiarArquivos(Arrays.asList(amostra.listFiles()));
		Session.setArquivos(copiados);
		assertTrue(new File(System.getProperty("user.dir") + "/xml/2019/12345678000100/2/Credor.xml").exists());

		// Validacao: baixa a remessa 1 do stand-in, carrega a 2 e lista o erro do Credor
		avancar(principal);
		Label status = (Label) esperar(() -> principal.lookup("#labelStatus"), 10);
		// The status check maps false to null because esperar treats only non-null as done;
		// validation gets up to 180 seconds.
		esperar(() -> status.getText().startsWith("Valida\u00e7\u00e3o conclu\u00edda") ? status : null, 180);
		@SuppressWarnings("unchecked")
		TableView<Mensagem> tabela = (TableView<Mensagem>) principal.lookup("#tableView");
		assertTrue(fx(() -> tabela.getItems().stream().anyMatch(m -> Mensagem.ERRO.equals(m.getTipo())
				&& m.getArquivo().startsWith("Credor") && m.getConteudo().contains("12345678900"))),
				() -> "mensagens: " + tabela.getItems().stream().map(m -> m.getArquivo() + " " + m.getTipo() + " " + m.getConteudo()).toList());

		// com erros nao passa para a Transmissao
		avancar(principal);
		assertTrue(fecharAlerta().startsWith("A remessa possui erros"));
		assertNotNull(fx(() -> principal.lookup("#labelStatus")));
	}

	@Test
	void atualizacaoNaEntradaLevaAChaveAoAtualizador() throws Exception {
		// com o proxy a entrada baixa a atualizacao, lanca o atualizador e termina o programa: aqui a saida vira
		// excecao e guarda os argumentos do atualizador (um SicapUpdate.jar sem classe, que so sobe a JVM e termina)
		Manifest manifesto = new Manifest();
		manifesto.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifesto.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "SicapUpdate");
		new JarOutputStream(new FileOutputStream(new File(System.getProperty("user.dir"), "SicapUpdate.jar")), manifesto).close();
		List<String> argumentos = new ArrayList<>();
		// Sends HTTP requests through the stub port as a proxy for the whole JVM.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "8080");
		// checkPermission allows everything; checkExit records the arguments of child processes
		// started with -jar and then throws, so the exit attempt becomes an exception.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permissao) {
			}

			@Override
			public void checkExit(int status) {
				ProcessHandle.current().children().map(p -> p.info().arguments().orElse(new String[0]))
						.filter(a -> a.length > 0 && a[0].equals("-jar")).forEach(a -> argumentos.addAll(Arrays.asList(a)));
				throw new SecurityException("saida " + status);
			}
		});
		try {
			LoginController login = new LoginController();
			login.tfChaveAutenticacao = new JFXTextField("00766709000100-2019-2");
			// Runs the task directly on the test thread, so the exit attempt happens before the
			// finally block removes the security manager.
			login.logarAtualizarTask().run();
		} finally {
			// These settings are JVM-wide, so they are reset even when the task throws, keeping
			// them from leaking into other tests.
			System.setSecurityManager(null);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// Takes the last recorded argument as Base64 of UTF-8 text; the check requires the typed
		// key inside it as a JSON chave field.
		String autenticacao = new String(Base64.getDecoder().decode(argumentos.get(argumentos.size() - 1)), StandardCharsets.UTF_8);
		assertTrue(autenticacao.contains("\"chave\":\"00766709000100-2019-2\""), autenticacao);
	}

	@Test
	void falhaNaCargaApareceComoErro() throws Exception {
		Session.TESTE = true;
		// Sets the authentication directly, so no login screen is needed for this test.
		Session.setAdmAutenticacao(AutenticacaoService.getAdmAutenticacao("CE2019R2A1B2C3D4"));
		File amostra = new File(SicapEstadoDesktopTest.class.getResource("/sicapestado/remessa2/InfoRemessa.xml").toURI()).getParentFile();
		SelecaoArquivosController.copiarArquivos(Arrays.asList(amostra.listFiles()));

		// a remessa 1 do servidor nao se decifra com outra chave: a carga para e a falha e listada
		System.setProperty("sicap.chave.aes", "outra chave");
		RemessaContabil remessa = new RemessaContabil();
		try {
			SicapContabilEstado.executar(remessa, null, null);
		} finally {
			// Cleared in finally so the second run below uses the normal setting.
			System.clearProperty("sicap.chave.aes");
		}
		assertTrue(remessa.getErros().stream().anyMatch(m -> Mensagem.ERRO.equals(m.getTipo()) && m.getConteudo().contains("remessa 1")));

		// um XML quebrado da remessa escolhida
		Files.writeString(Path.of(System.getProperty("user.dir"), "xml/2019/12345678000100/2/Credor.xml"), "<Credor><registro>");
		// A new RemessaContabil keeps the errors from the first run from satisfying this check.
		RemessaContabil quebrada = new RemessaContabil();
		SicapContabilEstado.executar(quebrada, null, null);
		assertTrue(quebrada.getErros().stream().anyMatch(m -> Mensagem.ERRO.equals(m.getTipo()) && m.getConteudo().contains("Credor.xml")));
	}

	private static void avancar(Scene principal) {
		// Only posts the click and returns at once; callers wait for the result themselves.
		Platform.runLater(() -> ((Button) principal.lookup("#btAvancar")).fire());
	}

	// espera o alerta, devolve o texto e o fecha
	private static String fecharAlerta() throws Exception {
		// A showing window whose root is a DialogPane is taken as the alert; the first one found
		// wins.
		DialogPane alerta = esperar(() -> Window.getWindows().stream().filter(Window::isShowing)
				.map(w -> w.getScene().getRoot()).filter(DialogPane.class::isInstance).map(DialogPane.class::cast)
				.findFirst().orElse(null), 30);
		String texto = fx(alerta::getContentText);
		Window janela = fx(() -> alerta.getScene().getWindow());
		Platform.runLater(() -> {
			// Fires the first button type, then waits until the window is hidden before returning
			// the text.
			ButtonType tipo = alerta.getButtonTypes().get(0);
			((Button) alerta.lookupButton(tipo)).fire();
		});
		esperar(() -> janela.isShowing() ? null : janela, 10);
		return texto;
	}

	// cena de uma janela aberta que tem o no procurado
	private static Scene cena(String seletor) {
		return Window.getWindows().stream().filter(Window::isShowing).map(Window::getScene)
				.filter(s -> s != null && s.lookup(seletor) != null).findFirst().orElse(null);
	}

	/**
	 * Every poll reads on the FX thread and sleeps 200 ms between tries; with segundos 10 that is
	 * about 50 tries before the AssertionError.
	 */
	private static <T> T esperar(Supplier<T> condicao, int segundos) throws Exception {
		long fim = System.currentTimeMillis() + segundos * 1000L;
		while (System.currentTimeMillis() < fim) {
			T valor = fx(condicao::get);
			if (valor != null) {
				return valor;
			}
			Thread.sleep(200);
		}
		throw new AssertionError("tempo esgotado esperando a tela");
	}

	private static <T> T fx(Callable<T> acao) throws Exception {
		CompletableFuture<T> futuro = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				futuro.complete(acao.call());
			} catch (Throwable e) {
				futuro.completeExceptionally(e);
			}
		});
		// Waits at most 30 seconds for the FX thread; an exception thrown by the callable comes
		// out wrapped in an ExecutionException.
		return futuro.get(30, TimeUnit.SECONDS);
	}
}
