/*
 * Wizard step for choosing the remessa's XML files. Chosen files are copied into a per-remessa
 * folder, which keeps only them, and the resulting list is stored in Session. That lets initialize
 * show the list again and validate refuse to advance while it is empty. The folder path comes from
 * the authenticated exercicio, unit id and remessa, so Session.getAdmAutenticacao must be set
 * before any method here runs.
 */
package br.gov.to.tce.sicapestado.controller;

import br.gov.to.tce.application.Util;
import br.gov.to.tce.sicapestado.application.Session;
import br.gov.to.tce.sicapestado.application.Validation;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.stage.FileChooser;

import org.apache.commons.io.FileUtils;

public class SelecaoArquivosController implements Initializable, Validation {

	@FXML
	private Label labelPasta;

	@FXML
	private ListView<File> listViewArquivos;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		labelPasta.setText(getPastaRemessa().getAbsolutePath());
		listViewArquivos.setPlaceholder(new Label("Nenhum arquivo selecionado."));
		// Restores the earlier selection when the user comes back to this step.
		if (Session.getArquivos() != null) {
			listViewArquivos.getItems().setAll(Session.getArquivos());
		}
	}

	@Override
	public boolean validate() {
		// sem arquivos a remessa nao pode ser validada
		if (Session.getArquivos() == null || Session.getArquivos().isEmpty()) {
			Util.informationAlert("Selecione os arquivos XML da remessa.").showAndWait();
			return false;
		}
		return true;
	}

	@FXML
	void handleSelecionarArquivos(ActionEvent event) {
		FileChooser fileChooser = new FileChooser();
		fileChooser.setTitle("Arquivos da remessa");
		fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Arquivos XML", "*.xml", "*.XML"));

		List<File> arquivos = fileChooser.showOpenMultipleDialog(listViewArquivos.getScene().getWindow());
		// A null result means the dialog was cancelled, so the previous selection and folder stay
		// untouched.
		if (arquivos == null || arquivos.isEmpty()) {
			return;
		}

		try {
			Session.setArquivos(copiarArquivos(arquivos));
			listViewArquivos.getItems().setAll(Session.getArquivos());
		} catch (IOException e) {
			e.printStackTrace();
			Util.informationAlert("N\u00e3o foi poss\u00edvel copiar os arquivos: " + e.getMessage()).showAndWait();
		}
	}

	// pasta que o analisador le: <user.dir>/xml/<exercicio>/<cnpj>/<remessa>
	public static File getPastaRemessa() {
		return new File(System.getProperty("user.dir") + File.separator + "xml" + File.separator
				+ Session.getAdmAutenticacao().getExercicio() + File.separator
				+ Session.getAdmAutenticacao().getUnidadeGestora().getId() + File.separator
				+ Session.getAdmAutenticacao().getRemessa());
	}

	// copia os arquivos escolhidos para a pasta da remessa, que fica apenas com eles
	public static List<File> copiarArquivos(List<File> arquivos) throws IOException {
		File pasta = getPastaRemessa();
		List<File> copiados = new ArrayList<>();
		for (File arquivo : arquivos) {
			// Two chosen files with the same name map to one destination: the later copy wins and
			// the list holds that path twice.
			copiados.add(new File(pasta, arquivo.getName()));
		}

		// Deletes every entry not named among the chosen files. File.equals compares paths, so a
		// same-named old file survives here and is overwritten below. listFiles gives null when
		// the folder does not exist.
		File[] antigos = pasta.listFiles();
		if (antigos != null) {
			for (File antigo : antigos) {
				if (!copiados.contains(antigo)) {
					FileUtils.deleteQuietly(antigo);
				}
			}
		}

		for (File arquivo : arquivos) {
			File destino = new File(pasta, arquivo.getName());
			// Skips files the user picked from inside the remessa folder itself, since copyFile
			// refuses to copy a file onto itself.
			if (!arquivo.getCanonicalFile().equals(destino.getCanonicalFile())) {
				FileUtils.copyFile(arquivo, destino);
			}
		}
		return copiados;
	}

}
