/*
 * Fills labels with the logged-in session's management unit name, user, fiscal year and remittance
 * number, and lists recent update notes held in Session in a three-column table whose dates show
 * as day/month/year. Validation's validate always returns true, so PrincipalController's Avançar
 * button never stops on this screen. Clicking the unit icon label reopens the login dialog, and
 * moving the mouse over it switches its color between Session.AZUL and black.
 */
package br.gov.to.tce.sicapestado.controller;

import br.gov.to.tce.model.InformacaoAtualizacao;
import br.gov.to.tce.sicapestado.application.Session;
import br.gov.to.tce.sicapestado.application.Validation;

import de.jensd.fx.glyphs.materialicons.MaterialIconView;

import java.net.URL;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Paint;

public class InformacoesController implements Initializable, Validation {

	@FXML
	private MaterialIconView iconUnidadeGestora;

	@FXML
	private MaterialIconView iconResponsavel;

	@FXML
	private Label labelUnidadeGestoraIcon;

	@FXML
	public Label labelUnidadeGestora;

	@FXML
	private Label labelResponsavelIcon;

	@FXML
	public Label labelResponsavel;

	@FXML
	public Label labelAno;

	@FXML
	public Label labelRemessa;

	@FXML
	private TableView<InformacaoAtualizacao> tableView;

	@FXML
	private TableColumn<InformacaoAtualizacao, LocalDateTime> tcData;

	@FXML
	private TableColumn<InformacaoAtualizacao, String> tcDescricao;

	@FXML
	private TableColumn<InformacaoAtualizacao, String> tcMotivo;

	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// Session.getAdmAutenticacao() must already be set; PrincipalController loads this screen
		// only after its initialize has shown the blocking login window.
		labelUnidadeGestora.setText(Session.getAdmAutenticacao().getUnidadeGestora().getNome());
		labelResponsavel.setText(Session.getAdmAutenticacao().getUsuario());
		// Concatenating with an empty string turns the numeric year and remittance into label
		// text.
		labelAno.setText(Session.getAdmAutenticacao().getExercicio() + "");
		labelRemessa.setText(Session.getAdmAutenticacao().getRemessa() + "");

		// PropertyValueFactory finds values by reflection, looking for dataProperty() or getData()
		// on InformacaoAtualizacao; renaming those accessors leaves the column empty without any
		// error.
		tcData.setCellValueFactory(new PropertyValueFactory<>("data"));
		tcDescricao.setCellValueFactory(new PropertyValueFactory<>("descricao"));
		tcMotivo.setCellValueFactory(new PropertyValueFactory<>("motivo"));

		// With no list in Session the table has no items and shows the placeholder set below.
		if (Session.getInformacaoAtualizacao() != null) {
			tableView.setItems(FXCollections.observableArrayList(Session.getInformacaoAtualizacao()));
		}

		tableView.setPlaceholder(new Label("N\u00e3o h\u00e1 novas atualiza\u00e7\u00f5es no momento."));
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		// Replaces the default LocalDateTime text with the formatter's pattern, so the time of day
		// is dropped and only day, month and four-digit year appear.
		tcData.setCellFactory(column -> {
			return new TableCell<InformacaoAtualizacao, LocalDateTime>() {

				@Override
				protected void updateItem(LocalDateTime date, boolean empty) {
					super.updateItem(date, empty);

					// Cells are reused while scrolling, so empty or null rows must clear their
					// text or they would keep a previous row's date.
					if ((date == null || empty)) {
						setText(null);
					} else {
						setText(formatter.format(date));
					}
				}
			};
		});

		labelUnidadeGestoraIcon.setTooltip(new Tooltip("Trocar de Unidade"));
	}

	@Override
	public boolean validate() {
		return true;
	}

	/**
	 * abrirLogin shows a modal window and blocks until it closes.
	 */
	@FXML
	void handleMouseClicked(MouseEvent event) {

		LoginController.abrirLogin();

	}

	@FXML
	void handleMouseExited(MouseEvent event) {

		labelUnidadeGestoraIcon.setTextFill(Paint.valueOf("black"));
		iconUnidadeGestora.setFill(Paint.valueOf("black"));

	}

	@FXML
	void handleMouseEntered(MouseEvent event) {

		labelUnidadeGestoraIcon.setTextFill(Paint.valueOf(Session.AZUL));
		iconUnidadeGestora.setFill(Paint.valueOf(Session.AZUL));

	}

}
