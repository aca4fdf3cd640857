/*
 * Hosts a four-step wizard in the main window. trocarTela loads each step's FXML into the scroll
 * pane, keeps its controller as the current Validation, and restyles the side menu and buttons to
 * mark the current step. Avançar moves to the next Tela id only when the current controller's
 * validate returns true, and Voltar moves back one id. abrirPrincipal builds this window on
 * Main.primaryStage after login, and desabilitarBotaoVoltar hides the back button through a static
 * copy saved in initialize.
 */
package br.gov.to.tce.sicapestado.controller;

import br.gov.to.tce.sicapestado.application.Session;
import br.gov.to.tce.sicapestado.application.Validation;
import br.gov.to.tce.sicapestado.main.Main;
import br.gov.to.tce.sicapestado.main.Tela;

import com.jfoenix.controls.JFXButton;

import de.jensd.fx.glyphs.materialicons.MaterialIconView;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Paint;
import javafx.stage.Screen;

public class PrincipalController implements Initializable {

	@FXML
	public Label labelInformacoes;

	@FXML
	public Label labelSelecaoArquivos;

	@FXML
	public Label labelValidacao;

	@FXML
	public Label labelTransmissao;
	
	@FXML
	public Label labelTipoSicap;

	@FXML
	private MaterialIconView iconInformacoes;

	@FXML
	private MaterialIconView iconSelecaoArquivos;

	@FXML
	private MaterialIconView iconValidacao;

	@FXML
	private MaterialIconView iconTransmissao;

	@FXML
	public ScrollPane scrollPane;

	@FXML
	public JFXButton btAvancar;

	@FXML
	public JFXButton btVoltar;

	/**
	 * The initial value lets the side menu and buttons be styled before trocarTela(0) loads the
	 * first real screen.
	 */
	private Tela telaAtual = Tela.INFORMACOES;

	/**
	 * Every controller loaded by trocarTela must implement Validation, or the assignment from
	 * getController throws ClassCastException.
	 */
	private Validation controllerAtual;

	/**
	 * Static so that static desabilitarBotaoVoltar can reach an instance's button; it holds the
	 * button of the most recently initialized window.
	 */
	private static JFXButton cloneButtonVoltar;

	@Override
	public void initialize(URL location, ResourceBundle resources) {

		scrollPane.setFitToHeight(true);
		scrollPane.setFitToWidth(true);
		
		//atualizar menu lateral
		atualizarMenuLateral();

		//atualizar botões
		atualizarBotoes();

		// abrirTelaLoginPrincipal blocks until the login window closes, and closing it without a
		// login exits the process, so the screen loaded below sees a session.
		if (Session.getAdmAutenticacao() == null) {
			LoginController.abrirTelaLoginPrincipal();
		}

		trocarTela(0);

		cloneButtonVoltar = btVoltar;

	}

	/**
	 * The current screen decides whether the wizard moves on; a false result from validate leaves
	 * the wizard on that screen.
	 */
	@FXML
	public void buttonAvancar(ActionEvent event) {

		// se a tela atual for validada
		if (controllerAtual.validate()) {
			// avançar para a próxima tela
			trocarTela(telaAtual.getId() + 1);
		}
	}

	/**
	 * atualizarBotoes disables this button on INFORMACOES, so going back stops at that screen.
	 */
	@FXML
	public void buttonVoltar(ActionEvent event) {
		// voltar para a tela anterior
		trocarTela(telaAtual.getId() - 1);
	}

	/**
	 * If loading throws IOException, the screen, controller and styling all stay as they were,
	 * because the fields change only after the load succeeds.
	 */
	private void trocarTela(int idTela) {

		// obter a tela do enum
		Tela tela = Tela.INFORMACOES.getTela(idTela);

		try {

			// fazer load da tela
			FXMLLoader loader = new FXMLLoader(getClass().getResource(tela.getFxml()));
			Parent parent = loader.load();

			// obter a classe controler dessa nova tela
			controllerAtual = loader.getController();

			// Fit-to-width and fit-to-height, set in initialize, make each loaded screen fill the
			// scroll pane.
			scrollPane.setContent(parent);

			telaAtual = tela;

			atualizarMenuLateral();

			atualizarBotoes();

		} catch (IOException e) {
			e.printStackTrace();

		}

	}

	private void atualizarMenuLateral() {
		// The title shows the current value of Session.sistema and is refreshed on every screen
		// change.
		labelTipoSicap.setText("SICAP Analisador - " + Session.sistema);
		//colocar underline de acordo com a tela atual
		labelInformacoes.setUnderline(telaAtual.equals(Tela.INFORMACOES));
		labelSelecaoArquivos.setUnderline(telaAtual.equals(Tela.SELECAO_ARQUIVOS));
		labelValidacao.setUnderline(telaAtual.equals(Tela.VALIDACAO));
		labelTransmissao.setUnderline(telaAtual.equals(Tela.TRANSMISSAO));

		//colocar cores de acordo com a tela atual
		labelInformacoes.setTextFill(telaAtual.equals(Tela.INFORMACOES) ? Paint.valueOf(Session.AZUL) : Paint.valueOf("black"));
		labelSelecaoArquivos.setTextFill(telaAtual.equals(Tela.SELECAO_ARQUIVOS) ? Paint.valueOf(Session.AZUL) : Paint.valueOf("black"));
		labelValidacao.setTextFill(telaAtual.equals(Tela.VALIDACAO) ? Paint.valueOf(Session.AZUL) : Paint.valueOf("black"));
		labelTransmissao.setTextFill(telaAtual.equals(Tela.TRANSMISSAO) ? Paint.valueOf(Session.AZUL) : Paint.valueOf("black"));

		iconInformacoes.setFill(telaAtual.equals(Tela.INFORMACOES) ? Paint.valueOf(Session.AZUL) : Paint.valueOf("black"));
		iconSelecaoArquivos.setFill(telaAtual.equals(Tela.SELECAO_ARQUIVOS) ? Paint.valueOf(Session.AZUL) : Paint.valueOf("black"));
		iconValidacao.setFill(telaAtual.equals(Tela.VALIDACAO) ? Paint.valueOf(Session.AZUL) : Paint.valueOf("black"));
		iconTransmissao.setFill(telaAtual.equals(Tela.TRANSMISSAO) ? Paint.valueOf(Session.AZUL) : Paint.valueOf("black"));
	}

	private void atualizarBotoes() {
		// On TRANSMISSAO the next button reads Finalizar, but clicking it still goes through
		// validate and then trocarTela with the next id.
		btVoltar.setDisable(telaAtual.equals(Tela.INFORMACOES));
		if(telaAtual.equals(Tela.TRANSMISSAO)) {
			btAvancar.setText("Finalizar");
		} else {
			btAvancar.setText("Avan\u00e7ar");
		}
	}

	public static void desabilitarBotaoVoltar() {
		cloneButtonVoltar.setVisible(false);
	}



	/**
	 * Loading the PRINCIPAL FXML creates a new controller, and its initialize loads the first
	 * screen. The stage is then sized to the primary screen's visible area, overriding the 600x600
	 * scene size.
	 */
	public static void abrirPrincipal() throws Exception {

			AnchorPane root = Main.getRoot();
			root = FXMLLoader.load(PrincipalController.class.getResource(Tela.PRINCIPAL.getFxml()));

			Scene scene = new Scene(root, 600, 600);

			Main.primaryStage.setTitle("SICAP Estado");
			Main.primaryStage.setScene(scene);
			Main.primaryStage.setHeight(Screen.getPrimary().getVisualBounds().getHeight());
			Main.primaryStage.setWidth(Screen.getPrimary().getVisualBounds().getWidth());
			Main.primaryStage.show();
		

	}

}
