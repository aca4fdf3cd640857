/*
 * Loads a remessa from XML files under a given path into repositories, and removes one again by
 * its key. salvarRemessa first reads the InfoRemessa header in per-record transaction mode and
 * keeps it in the inherited remessa field. It then walks the relational, concurso, personnel and
 * payroll class-name lists. Each name is resolved by reflection to a repository whose lerXML
 * parses that file, and the results of the first three groups are registered through
 * addRelacional. zerarDados checks the header key, then drops the same groups by that key in the
 * opposite order, with InfoRemessa last.
 */
package br.gov.to.tce.application;

import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.util.Envio;
import br.gov.to.tce.util.JayReflection;
import br.gov.to.tce.validation.Validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javafx.scene.control.Label;

public class RemessaAP extends SicapRemessa{

	/**
	 * Overload for callers with progress bars. It passes a new javafx Label as the validation
	 * object only when progressBar is non-null, and null otherwise. When validarDados and aviso
	 * are both set, every collected error becomes an AVISO and its text gets a suffix marking it
	 * as coming from the previous remessa's validation. An error with null text gets "" instead.
	 */
	public void salvarRemessa(String caminho, int exercicio, int remessa,JProgressBar progressBar, JProgressBar progressBarDetalhado) throws Exception {
		salvarRemessa(caminho, exercicio, remessa, progressBar ==null ? null :new Label() , progressBar, progressBarDetalhado);
		if(validarDados) {
			if(aviso && getErros() != null  && getErros().size() >0) {
				getErros().forEach(o -> {o.setTipo(Mensagem.Tipo.AVISO);
				o.setConteudo(o.getConteudo() != null ? o.getConteudo() + " - Validação de Remessa Anterior. " : "");
				});
			}
		}
	}
	
	/**
	 * Save order within the relational group. Each name is also the prefix of a repository class
	 * in the group's package, so renaming an entry changes which repository is loaded.
	 */
	public static final List<String> arquivosRelacionais = Arrays.asList("Ato", "Lei", "CargoNome", "Cargo",
			"UnidadeAdministrativa", "Lotacao", "FolhaItemESocial", "FolhaItem");
	public static final List<String> arquivosMensais = Arrays.asList("FolhaPagamento", "RecolhimentoPrevidenciario");
	public static final List<String> arquivosPessoal = Arrays.asList("Servidor", "Admissao", "Desligamento",
			"Readaptacao", "Reconducao", "Reintegracao", "Aposentadoria", "Pensao", "Pensionista", "Licenca",
			"DesignacaoFuncao", "Cessao", "Disponibilidade", "Aproveitamento");
	public static final List<String> arquivosConcurso = Arrays.asList("Edital", "EmpresaOrganizadora",
			"EditalHomologacao", "EditalVaga", "EditalAprovado");

	/**
	 * The validation object is kept as validationController and passed to every lerXML call. Both
	 * progress bars are stored only when the detailed bar is non-null. Nothing beyond the header
	 * is saved when the header file yields no InfoRemessa.
	 */
	public void salvarRemessa(String caminho, int exercicio, int remessa, Object validation, 
			JProgressBar progressBar, JProgressBar progressBarDetalhado) throws Exception {
		validationController = validation;
		if(progressBarDetalhado != null) {
			progressBarDetalhado.setVisible(true);
			this.progressBarDetalhado = progressBarDetalhado;
			this.progressBar = progressBar;
		}
		currentPkg = "br.gov.to.tce.model.ap.relacional";
		filePath = caminho;
		SicapFactory.ModoTransaction modo = SicapFactory.getModoTransaction();
		arquivoAtual = "InfoRemessa";
		// InfoRemessa is read in PORREGISTRO mode. The mode held before the call is put back once
		// the header is read, also when the load ends there.
		if (!modo.equals(SicapFactory.ModoTransaction.PORREGISTRO)) {
			modo = SicapFactory.getModoTransaction();
			SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORREGISTRO);
		}
		InfoRemessaRepository remessaRepository = new InfoRemessaRepository();
		// The remessa field as it stood before this call is passed in, together with the shared
		// relacionais map.
		List<InfoRemessa> infoRemessa = remessaRepository.lerXML(caminho, this.remessa, relacionais, validationController);
		if (infoRemessa == null
				|| infoRemessa.size() == 0) {
			SicapFactory.setModoTransaction(modo);
			return;
		}
		// Only the first header record is used; any further records are ignored.
		this.remessa = infoRemessa.get(0);	
		
		// The unit id is taken from the header before any other file is read.
		this.idUnidadeGestora = this.remessa.getIdUnidadeGestora();
		SicapFactory.setModoTransaction(modo);

		this.infoRemessa = this.remessa;
		if (this.remessa != null && this.remessa.getRemessa() == remessaAtual)
			System.out.println(this.remessa.getRemessa());
		//SalvaDados

		for (String clazz : arquivosRelacionais) {
			// Names listed in naoDelete are skipped when saving, just as they are when deleting.
			if (naoDelete.contains(clazz))
				continue;
			arquivoAtual = clazz;
			// The saved records are registered under their class name before the next file of the
			// loop is read.
			this.addRelacional(clazz, this.salvar(caminho, clazz));
		}
		//Concursos

		currentPkg = "br.gov.to.tce.model.ap.concurso";
		for (String clazz : arquivosConcurso) {
			if (naoDelete.contains(clazz))
				continue;
			arquivoAtual = clazz;
			this.addRelacional(clazz, this.salvar(caminho, clazz));
		}

		//Pessoal
		currentPkg = "br.gov.to.tce.model.ap.pessoal";
		for (String clazz : arquivosPessoal) {
			if (naoDelete.contains(clazz))
				continue;
			arquivoAtual = clazz;
			this.addRelacional(clazz, this.salvar(caminho, clazz));
		}

		currentPkg = "br.gov.to.tce.model.ap.folha";
		for (String clazz : arquivosMensais) {
			if (naoDelete.contains(clazz))
				continue;
			arquivoAtual = clazz;
			// Payroll results are saved but, unlike the other groups, not registered through
			// addRelacional.
			this.salvar(caminho, clazz);
		}

		// This leaves currentPkg on a contestado package. The remessa parameter decides which: 1
		// or less gives orcamentario, 2 or more gives mensal.
		currentPkg = remessa > 1 ? "br.gov.to.tce.model.contestado.mensal" : "br.gov.to.tce.model.contestado.orcamentario";

		List<String> bimestraisNecessarios = remessaAtual <= 13 ? new ArrayList<>(Arrays.asList("Empenho","EmpenhoResto","EmpenhoMovimento","EmpenhoTransferencia","Liquidacao","LiquidacaoResto","LiquidacaoComprovante","Pagamento","PagamentoFinanceiro","PagamentoOficio","ContaDisponibilidade","DecretoAlteracaoOrcamentaria","BalanceteVerificacao","BalanceteReceita")) : new ArrayList<>(Arrays.asList("BalanceteVerificacao"));

		// The detailed bar is hidden only after validar returns. An exception thrown earlier
		// leaves it visible.
		validar();
		if(progressBarDetalhado != null)
			progressBarDetalhado.setVisible(false);
	}

	/**
	 * arquivosMensais is a fixed two-element list, so the emptiness test never holds. The result
	 * therefore depends only on reinsertion mode: outside it, Validation supplies the list for the
	 * exercicio and remessa (getDemaisArquivos when mensal, getOrcamento otherwise); inside it,
	 * the payroll list is returned.
	 */
	private List<String> getArquivosMensal(boolean mensal, int exercicio, int remessa) {
		if(!SicapFactory.isModoReInsercao() ||(arquivosMensais == null || arquivosMensais.size() <= 0))
			return mensal ? Validation.getDemaisArquivos(exercicio,remessa) : Validation.getOrcamento(exercicio,remessa);
		else
			return arquivosMensais;
		
	}

	/**
	 * Both static lists are fixed and non-empty, so outside reinsertion mode
	 * Validation.getRelacionais decides the list, and inside it arquivosRelacionais is returned.
	 */
	private List<String> getArquivosRelacionais(int exercicio, int remessa, boolean insert){
		if(!SicapFactory.isModoReInsercao() ||(arquivosRelacionais == null || arquivosRelacionais.size() <= 0)||(arquivosMensais == null || arquivosMensais.size() <= 0))
			return Validation.getRelacionais(exercicio, remessa,insert);
		else
			return  arquivosRelacionais;
	}
	
	public void validar() {
		if(!validarDados)
			return;
	}

	/**
	 * For currentPkg "br.gov.to.tce.model.ap.pessoal" and clazz "Servidor", the class built is
	 * br.gov.to.tce.repository.ap.pessoal.ServidorRepository.
	 */
	private List<Object> salvar(String caminho, String clazz) throws Exception {
		Object object = JayReflection.newInstance(this.currentPkg.replace("model","repository") + "." + clazz + "Repository");
		if(progressBarDetalhado != null) {
			JayReflection.setObject(object, "jProgressBar" , progressBarDetalhado);
		}
		// lerXML is looked up with the runtime class of remessa as its second parameter type, so
		// remessa must be non-null here.
		List<Object> li = (List<Object>) JayReflection.executeMethod(object,"lerXML", Arrays.asList(String.class, remessa.getClass(), HashMap.class, Object.class), new Object[] { caminho, remessa, relacionais,validationController});
		// arquivoAtual was just set to the class name, so 12 records yield "Servidor(12
		// registros)".
		this.arquivoAtual = this.arquivoAtual + "(" + li.size() + " registros)";
		// The repository's listaErros is handed to setErros after every file.
		this.setErros((List<Mensagem>) JayReflection.getObject(object, "listaErros"));
		return li;
	}	

	/**
	 * The delete lists run in the reverse of the save order, so records saved last are dropped
	 * first.
	 */
	public static final List<String> arquivosMensaisDelete = Arrays.asList("FolhaPagamento", "RecolhimentoPrevidenciario");
	public static final List<String> arquivosPessoalDelete = Arrays.asList("Aproveitamento", "Disponibilidade", "Cessao", "DesignacaoFuncao",
			"Licenca", "Pensionista", "Pensao", "Aposentadoria", "Reintegracao", "Reconducao", "Readaptacao",
			"Desligamento", "Admissao", "Servidor");

	/**
	 * Runs from EditalAprovado back to Edital, opposite to arquivosConcurso.
	 */
	public static final List<String> arquivosConcursoDelete = Arrays.asList("EditalAprovado", "EditalVaga", "EditalVaga",
			"EditalHomologacao", "EmpresaOrganizadora", "Edital");

	public static final List<String> arquivosRelacionaisDelete = Arrays.asList("FolhaItem", "FolhaItemESocial", "Lotacao",
			"UnidadeAdministrativa", "Cargo", "CargoNome", "Lei", "Ato");

	/**
	 * Logs and returns without dropping anything when the remessa is null or has a null or empty
	 * key. numeroLock only tags the log lines.
	 */
	public void zerarDados(InfoRemessa remessa, int numeroLock) {
		if (remessa == null) {
			Envio.salvarLogFila("logFila", ( " Remessa ja esta limpa ou não existe ao tentar usar ZerarDados"));
			System.out.println("Remessa ja esta limpa ou não existe ao tentar usar ZerarDados:");
			return;
		}

		if (remessa.getChave() == null || remessa.getChave().isEmpty()) {
			Envio.salvarLogFila("logFila", ( " Chave invalida para limpar dados da remessa."));
			System.out.println("Chave invalida para limpar dados da remessa.");
			return;
		}
		limpar(remessa, numeroLock);
	}

	/**
	 * Group order is payroll, personnel, concurso, relational, then InfoRemessa. Each repository's
	 * dropSchema is called by reflection with the remessa key.
	 */
	private void limpar(InfoRemessa r, int numeroLock) {
		Object total = 0;
		Envio.salvarLogFila("logFila", String.valueOf(numeroLock), ( " Dados da Remessa--->" + r.getExercicio() + "/" + r.getRemessa()));
		try {
			if (r != null) {
				// Limpando Mensais
				
				for (String arquivo : arquivosMensaisDelete) {
					if (!naoDelete.contains(arquivo)) {
						// This line logs the count from the previous drop, 0 for the first one.
						// The line after the call logs the count just returned.
						Envio.salvarLogFila("logFila", String.valueOf(numeroLock), ( " Limpando--->" + arquivo + "-> qtd:" + total));
						total =JayReflection.executeMethod(("br.gov.to.tce.model.ap.folha").replace("model","repository") + "." + arquivo + "Repository","dropSchema", Arrays.asList(String.class), new Object[] { r.getChave() });
						Envio.salvarLogFila("logFila", String.valueOf(numeroLock), ( " Limpando--->" + arquivo + "-> qtd:" + total));
					}
				}
				for (String arquivo : arquivosPessoalDelete) {
					if (!naoDelete.contains(arquivo)) {
						Envio.salvarLogFila("logFila", String.valueOf(numeroLock), ( " Limpando--->" + arquivo + "-> qtd:" + total));
						total =JayReflection.executeMethod(("br.gov.to.tce.model.ap.pessoal").replace("model","repository") + "." + arquivo + "Repository","dropSchema", Arrays.asList(String.class), new Object[] { r.getChave() });
						Envio.salvarLogFila("logFila", String.valueOf(numeroLock), ( " Limpando--->" + arquivo + "-> qtd:" + total));
					}
				}

				for (String arquivo : arquivosConcursoDelete) {
					if (!naoDelete.contains(arquivo)) {
						Envio.salvarLogFila("logFila", String.valueOf(numeroLock), ( " Limpando--->" + arquivo + "-> qtd:" + total   ));
						total =JayReflection.executeMethod(("br.gov.to.tce.model.ap.concurso").replace("model","repository") + "." + arquivo + "Repository","dropSchema", Arrays.asList(String.class), new Object[] { r.getChave() });
						Envio.salvarLogFila("logFila", String.valueOf(numeroLock), ( " Limpando--->" + arquivo + "-> qtd:" + total));
					}
				}

				for (String arquivo : arquivosRelacionaisDelete) {
					if (!naoDelete.contains(arquivo)) {
						Envio.salvarLogFila("logFila", String.valueOf(numeroLock), ( " Limpando--->" + arquivo + "-> qtd:" + total));
						total =JayReflection.executeMethod(("br.gov.to.tce.model.ap.relacional").replace("model","repository") + "." + arquivo + "Repository","dropSchema", Arrays.asList(String.class), new Object[] { r.getChave() });
						Envio.salvarLogFila("logFila", String.valueOf(numeroLock), ( " Limpando--->" + arquivo + "-> qtd:" + total));
					}
				}
				// The header is dropped only after every group, so it still exists while the
				// groups are being removed.
				total = new InfoRemessaRepository().dropSchema(r.getChave());
				Envio.salvarLogFila("logFila", String.valueOf(numeroLock), ( " Limpando--->InfoRemessa-> qtd:" + total));
			}else {
				Envio.salvarLogFila("logFila", ( " Remessa ja esta limpa ou não existe ao tentar usar ZerarDados!"));
				System.out.println("Remessa ja esta limpa ou não existe ao tentar usar ZerarDados!");
				return;
			}
		} catch (Exception e) {
			// An exception stops the remaining drops; it is reported in the error list.
			e.printStackTrace();
			setErros(new Mensagem("InfoRemessa", Mensagem.ERRO, "Não foi possível limpar os dados da remessa: " + (e.getCause() != null ? e.getCause() : e)));
		}

	}

	/**
	 * Same guards as the locked overload; logs are tagged with lock number 0.
	 */
	public void zerarDados(InfoRemessa remessa) {
		if (remessa == null) {
			Envio.salvarLogFila("logFila", ( " Remessa ja esta limpa ou não existe ao tentar usar ZerarDados"));
			System.out.println("Remessa ja esta limpa ou não existe ao tentar usar ZerarDados:");
			return;
		}

		if (remessa.getChave() == null || remessa.getChave().isEmpty()) {
			Envio.salvarLogFila("logFila", ( " Chave invalida para limpar dados da remessa."));
			System.out.println("Chave invalida para limpar dados da remessa.");
			return;
		}
		limpar(remessa);
	}

	private void limpar(InfoRemessa remessa) {
		limpar(remessa,0);
	}
}
