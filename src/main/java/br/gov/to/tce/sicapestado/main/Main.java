/*
 * JavaFX entry point. start keeps the stage and an empty AnchorPane in static fields for the other
 * screens, then opens the login screen through LoginController.
 */
package br.gov.to.tce.sicapestado.main;

import br.gov.to.tce.sicapestado.controller.LoginController;

import javafx.application.Application;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class Main extends Application {

	public static Stage primaryStage;

	private static AnchorPane root;

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage primaryStage) {
		Main.primaryStage = primaryStage;
		root = new AnchorPane();
		LoginController.abrirTelaLoginPrincipal();
	}

	public static AnchorPane getRoot() {
		return root;
	}

}
