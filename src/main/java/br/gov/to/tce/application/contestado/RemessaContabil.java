/*
 * Loads one accounting remittance from files at a given path into the database, and deletes a
 * remittance's stored data. Saving first reads the InfoRemessa header under per-record
 * transactions, then the relational files, then the budget or monthly files, and finally runs
 * validation. Each file is read by a repository found by name through reflection, and that
 * repository's errors replace the current error list. The files read depend on the remittance
 * number, the current remittance and the import, reinsertion and reprocessing flags. Package and
 * file state is held in inherited fields that salvar reads.
 */
package br.gov.to.tce.application.contestado;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.repository.relacional.MensagemRepository;
import br.gov.to.tce.repository.contestado.relacional.PublicacaoRepository;
import br.gov.to.tce.util.Envio;
import br.gov.to.tce.util.JayReflection;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.Label;

public class RemessaContabil extends SicapRemessa {

	/**
	 * salva uma remessa
	 * 
	 * @param caminho
	 * @param exercicio
	 * @param remessa
	 * @param progressBar
	 * @param progressBarDetalhado
	 * @throws Exception
	 */
	public void salvarRemessa(String caminho, int exercicio, int remessa, JProgressBar progressBar,
			JProgressBar progressBarDetalhado) throws Exception {
		// A new Label is passed as the validation controller only when a main bar is given, so
		// runs without a bar get null.
		salvarRemessaContabil(caminho, exercicio, remessa, progressBar == null ? null : new Label(), progressBar,
				progressBarDetalhado);
		// When data validation and warnings are both on, every collected error is turned into a
		// warning and marked as coming from the previous remittance's validation; an error with
		// null content ends up with empty content.
		if (validarDados && SicapRemessa.aviso && getErros() != null && getErros().size() > 0) {
			getErros().forEach(erro -> {
				erro.setTipo(Mensagem.Tipo.AVISO);
				erro.setConteudo(
						erro.getConteudo() != null ? erro.getConteudo() + " - Validação de Remessa Anterior. " : "");
			});
		}
	}

	public void salvarRemessaContabil(String caminho, int exercicio, int remessa, Object validation,
			JProgressBar progressBar, JProgressBar progressBarDetalhado) throws Exception {
		validationController = validation;

		if (progressBarDetalhado != null) {
			progressBarDetalhado.setVisible(true);
			this.progressBarDetalhado = progressBarDetalhado;
			this.progressBar = progressBar;
		}

		// currentPkg must be set before each salvar call, since salvar turns it into the
		// repository package.
		currentPkg = "br.gov.to.tce.model.relacional";
		SicapRemessa.filePath = caminho;
		SicapFactory.ModoTransaction modo = SicapFactory.getModoTransaction();
		if (!SicapFactory.isModoReInsercao()) {
			SicapRemessa.arquivoAtual = "InfoRemessa";
			// InfoRemessa is read with per-record transactions; modo keeps the mode found on entry
			// so it is restored after the read, including on the early return.
			if (!modo.equals(SicapFactory.ModoTransaction.PORREGISTRO)) {
				modo = SicapFactory.getModoTransaction();
				SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORREGISTRO);
			}
			List<Object> infoRemessa = salvar(caminho, SicapRemessa.arquivoAtual);
			// With no InfoRemessa read, nothing else is loaded.
			if (infoRemessa == null || infoRemessa.size() == 0) {
				SicapFactory.setModoTransaction(modo);
				return;
			}
			this.remessa = ((InfoRemessa) infoRemessa.get(0));
			idUnidadeGestora = this.remessa.getIdUnidadeGestora();
		}

		SicapFactory.setModoTransaction(modo);
		SicapRemessa.infoRemessa = this.remessa;
		currentPkg = "br.gov.to.tce.model.contestado.relacional";
		List<String> relacionais = (remessaAtual <= 13) ? new ArrayList(
				Arrays.asList(new String[] { "Credor", "ContaContabil", "FonteRecurso", "RubricaDespesa",
						"ContaReceitaOrcamentaria" }))
				: new ArrayList(Arrays.asList(new String[] { "ContaContabil", "FonteRecurso" }));
		
		if(this.remessa != null && this.remessa.getRemessa() == remessaAtual)
			System.out.println(this.remessa.getRemessa());

		for (String clazz : getArquivosRelacionais(exercicio, remessa, true)) {
			if (!naoDelete.contains(clazz)) {
				SicapRemessa.arquivoAtual = clazz;
				// Relational files listed in naoDelete are skipped. The rest are read and
				// registered with addRelacional only for remessa up to 2, remessa 15, the First
				// flag, a reprocessing queue entry, or a header whose number matches remessaAtual.
				if ((remessa <= 2 || SicapRemessa.First) || remessa == 15
						|| ((this.remessa != null && this.remessa.getAdmFilaRecebimento() != null
								&& this.remessa.getAdmFilaRecebimento().isReprocessamento())
								|| (this.remessa != null && this.remessa.getRemessa() == remessaAtual)))
					addRelacional(clazz, salvar(caminho, clazz));
			}
		}

		// Remessa 1 or lower reads the budget package; later ones read the monthly package.
		currentPkg = (remessa <= 1) ? "br.gov.to.tce.model.contestado.orcamentario"
				: "br.gov.to.tce.model.contestado.mensal";
		// Only these names are read when none of the broader conditions below holds; from
		// remessaAtual 14 on, only BalanceteVerificacao is left.
		List<String> bimestraisNecessarios = (remessaAtual <= 13)
				? new ArrayList(Arrays.asList(new String[] {
						"Empenho", "EmpenhoResto", "EmpenhoMovimento", "EmpenhoTransferencia", "Liquidacao",
						"LiquidacaoResto", "LiquidacaoComprovante", "Pagamento", "PagamentoFinanceiro",
						"PagamentoOficio", "ContaDisponibilidade", "DecretoAlteracaoOrcamentaria",
						"BalanceteVerificacao", "BalanceteReceita" }))
				: new ArrayList(Arrays.asList(new String[] { "BalanceteVerificacao" }));
		bimestraisNecessarios = bimestraisNecessarios.stream().distinct().collect(Collectors.toList());
		for (String clazz : getArquivosMensal(remessa > 1, exercicio, remessa)) {
			SicapRemessa.arquivoAtual = clazz;
			// arquivoAtual keeps the file's own name, while the Resto files of a monthly
			// remittance are read by the Empenho or Liquidacao repository.
			if (remessa > 1) {
				if (clazz.toLowerCase().contains("empenhoresto"))
					clazz = "Empenho";
				if (clazz.toLowerCase().contains("liquidacaoresto"))
					clazz = "Liquidacao";
			}
			boolean executa = false;

			if (SicapFactory.isModoImport() || remessa == 1
					|| ((this.remessa != null && this.remessa.getRemessa() == remessaAtual) || (this.remessa != null && this.remessa.getAdmFilaRecebimento() != null
							&& this.remessa.getAdmFilaRecebimento().isReprocessamento()))) {
				executa = true;
			} else {
				// Example: for remessa 5 that is neither current nor reprocessing, EmpenhoResto
				// becomes Empenho, which is in the list, so it is read. The copy exists because
				// the lambda needs an effectively final variable.
				String finalClazz = clazz;
				if (bimestraisNecessarios.stream()
						.anyMatch(nome -> nome.toLowerCase().equalsIgnoreCase(finalClazz.toLowerCase()))) {
					executa = true;
				} 
			}
			if (executa) {
				salvar(caminho, clazz);
			}
		}
		validar();
		if (progressBarDetalhado != null) {
			progressBarDetalhado.setVisible(false);
		}
	}

	private List<String> getArquivosMensal(boolean mensal, int exercicio, int remessa) {
		// In reinsertion mode a non-empty stored list replaces the one computed by Validation.
		if (SicapFactory.isModoReInsercao() && SicapRemessa.arquivosMensais != null
				&& SicapRemessa.arquivosMensais.size() > 0) {
			return SicapRemessa.arquivosMensais;
		} else {
			return mensal ? Validation.getDemaisArquivos(exercicio, remessa)
					: Validation.getOrcamento(exercicio, remessa);
		}
	}

	private List<String> getArquivosRelacionais(int exercicio, int remessa, boolean insert) {
		// Unlike getArquivosMensal, the stored relational list is used only if the stored monthly
		// list is non-empty too.
		if (SicapFactory.isModoReInsercao() && SicapRemessa.arquivosRelacionais != null
				&& SicapRemessa.arquivosRelacionais.size() > 0 && SicapRemessa.arquivosMensais != null
				&& SicapRemessa.arquivosMensais.size() > 0) {
			return SicapRemessa.arquivosRelacionais;
		} else {
			return Validation.getRelacionais(exercicio, remessa, insert);
		}
	}

	public void validar() {
		if (SicapRemessa.validarDados) {
			ValidaRemessaValidation.validate(this);
		}

	}

	private List<Object> salvar(String caminho, String clazz) throws Exception {
		// Maps package and file to a repository class, e.g. br.gov.to.tce.model.contestado.mensal
		// and Empenho give br.gov.to.tce.repository.contestado.mensal.EmpenhoRepository.
		Object object = JayReflection.newInstance(currentPkg.replace("model", "repository") + "." + clazz + "Repository");

		if (progressBarDetalhado != null)
			JayReflection.setObject(object, "jProgressBar", progressBarDetalhado);
		// lerXML is found by its exact parameter types and receives the path, the InfoRemessa held
		// in this.remessa, the relational map and the validation controller.
		List<Object> registros = (List) JayReflection.executeMethod(object, "lerXML",
				Arrays.asList(new Class[] { String.class, InfoRemessa.class, HashMap.class, Object.class }),
				new Object[] { caminho, remessa, relacionais, validationController });
		// The label gains the count, e.g. Empenho(120 registros).
		SicapRemessa.arquivoAtual += "(" + registros.size() + " registros)";
		// Replaces the error list with this repository's list instead of adding to it.
		setErros((List) JayReflection.getObject(object, "listaErros"));
		return registros;
	}

	/**
	 * Logs and prints a message instead of deleting when the remittance is null or its key is null
	 * or empty; numeroLock only tags the queue log lines.
	 */
	public void zerarDados(InfoRemessa remessa, int numeroLock) {
		if (remessa == null) {

			Envio.salvarLogFila("logFila", " Remessa ja esta limpa ou não existe ao tentar usar ZerarDados");
			System.out.println("Remessa ja esta limpa ou não existe ao tentar usar ZerarDados:");
		} else if (remessa.getChave() == null || remessa.getChave().isEmpty()) {
			Envio.salvarLogFila("logFila", " Chave invalida para limpar dados da remessa.");
			System.out.println("Chave invalida para limpar dados da remessa.");
		} else {
			limpar(remessa, numeroLock);
		}
	}

	/**
	 * Deletion order is monthly or budget files, then relational files except InfoRemessa, then
	 * Mensagem, then InfoRemessa last. Any exception is printed and reported in the error list,
	 * and the remaining steps are skipped.
	 */
	private void limpar(InfoRemessa remessa, int numeroLock) {
		Object total = 0;

		Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
				" Dados da Remessa--->" + remessa.getExercicio() + "/" + remessa.getRemessa());

		try {

			// se a remessa tiver dados... realiza a limpeza
			if (remessa != null) {

				// Remessa 1 deletes through the budget repositories; every other number uses the
				// monthly ones.
				for (String arquivo : getArquivosMensal(remessa.getRemessa() != 1, remessa.getExercicio(),
						remessa.getRemessa())) {
					// Resto files share their base repository, e.g. EmpenhoResto deletes through
					// EmpenhoRepository; the suffix check ignores case but the replace does not.
					if (arquivo.toLowerCase().endsWith("resto")) {
						arquivo = arquivo.replace("Resto", "");
					}
					if (!naoDelete.contains(arquivo)) {
						// The line before each drop shows the count from the previous step,
						// starting at 0; the line after shows the count returned for this file.
						Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
								" Limpando--->" + arquivo + "-> qtd:" + total);
						total = JayReflection.executeMethod("br.gov.to.tce.repository.contestado."
								+ ((remessa.getRemessa() != 1) ? "mensal" : "orcamentario") + "." + arquivo
								+ "Repository", "dropSchema", Arrays.asList(new Class[] { String.class }),
								new Object[] { remessa.getChave() });
						Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
								" Limpando--->" + arquivo + "-> qtd:" + total);
					}
				}

				List<String> relacionais = getArquivosRelacionais(remessa.getExercicio(), remessa.getRemessa(), false);
				if (relacionais != null && relacionais.size() > 0) {
					// InfoRemessa is left out here so it can be deleted last.
					for (String arquivo : relacionais.stream().filter(nome -> !nome.equalsIgnoreCase("inforemessa"))
							.collect(Collectors.toList())) {
						if (!naoDelete.contains(arquivo)) {
							Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
									" Limpando--->" + arquivo + "-> qtd:" + total);
							total = JayReflection.executeMethod("br.gov.to.tce.repository.contestado.relacional."
									+ arquivo + "Repository", "dropSchema",
									Arrays.asList(new Class[] { String.class }), new Object[] { remessa.getChave() });
							Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
									" Limpando--->" + arquivo + "-> qtd:" + total);
						}
					}
				}

				total = (new MensagemRepository()).dropSchema(remessa.getChave());
				Envio.salvarLogFila("logFila", String.valueOf(numeroLock), " Limpando--->Mensagem-> qtd:" + total);

				// InfoRemessa is kept in reinsertion mode. Otherwise it is deleted when the queue
				// entry is not a reprocessing, or when there is no entry and the application runs
				// as ANALISADOR.
				if (!SicapFactory.isModoReInsercao()
						&& ((remessa.getAdmFilaRecebimento() == null
								&& SicapFactory.modo() == SicapFactory.ModoAplicacao.ANALISADOR)
								|| !remessa.getAdmFilaRecebimento().isReprocessamento())) {
					total = (new InfoRemessaRepository()).dropSchema(remessa.getChave());
					Envio.salvarLogFila("logFila", String.valueOf(numeroLock), " Limpando--->InfoRemessa-> qtd:" + total);
				} else {
					Envio.salvarLogFila("logFila", String.valueOf(numeroLock),
							" InfoRemessa não sera apagada (Modo de ReInsercao) ");
				}

			} else {
				Envio.salvarLogFila("logFila", " Remessa ja esta limpa ou não existe ao tentar usar ZerarDados!");
				System.out.println("Remessa ja esta limpa ou não existe ao tentar usar ZerarDados!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The message shows the exception's cause when there is one, else the exception
			// itself.
			setErros(new Mensagem("InfoRemessa", Mensagem.ERRO, "Não foi possível limpar os dados da remessa: " + (e.getCause() != null ? e.getCause() : e)));
		}
	}

	/**
	 * Same checks as the two-argument form; deletion logs use lock number 0.
	 */
	public void zerarDados(InfoRemessa remessa) {
		if (remessa == null) {

			Envio.salvarLogFila("logFila", " Remessa ja esta limpa ou não existe ao tentar usar ZerarDados");
			System.out.println("Remessa ja esta limpa ou não existe ao tentar usar ZerarDados:");
		} else if (remessa.getChave() == null || remessa.getChave().isEmpty()) {
			Envio.salvarLogFila("logFila", " Chave invalida para limpar dados da remessa.");
			System.out.println("Chave invalida para limpar dados da remessa.");
		} else {
			limpar(remessa);
		}
	}

	private void limpar(InfoRemessa remessa) {
		limpar(remessa, 0);
	}

	/**
	 * Deletes publications by key only in import mode and returns the repository's result;
	 * otherwise nothing is deleted and -1 is returned.
	 */
	public int zerarPublicacao(String chave) {
		if (SicapFactory.isModoImport()) {
			return new PublicacaoRepository().dropSchema(chave);
		}
		return -1;
	}
}
