/*
 * Runs a hard-coded list of validation rules against a RemessaContabil and invokes each rule
 * method by reflection when the remessa falls inside that rule's period. validate reports progress
 * through the static status label and returns early in descarga mode or when
 * RemessaContabil.validarDados is false. Otherwise it runs the default fund-source check, then
 * walks getRegras in list order. Before each call it stores the current rule and a severity on the
 * object, so the rule method can read them. A rule that throws adds an error message to the
 * object's error list, and the remaining rules still run.
 */
package br.gov.to.tce.validation;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.model.validation.AdmRegra;
import br.gov.to.tce.util.JayReflection;
import br.gov.to.tce.validation.contestado.mensal.BalanceteReceitaValidation;
import br.gov.to.tce.validation.contestado.mensal.BalanceteVerificacaoValidation;
import br.gov.to.tce.validation.contestado.mensal.ContaDisponibilidadeValidation;
import br.gov.to.tce.validation.contestado.mensal.EmpenhoValidation;
import br.gov.to.tce.validation.contestado.mensal.MovimentoContabilValidation;
import br.gov.to.tce.validation.contestado.mensal.PagamentoFinanceiroValidation;
import br.gov.to.tce.validation.contestado.mensal.PagamentoValidation;
import br.gov.to.tce.validation.contestado.orcamentario.LoaReceitaValidation;
import br.gov.to.tce.validation.contestado.relacional.FonteRecursoValidation;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

public class ValidaRemessaValidation {
	
	public static JProgressBar progressBarDetalhado;
	/**
	 * Label that setAndamento writes to; while it is null, progress text is dropped.
	 */
	public static JLabel status;
	
	/**
	 * Does nothing in descarga mode, even when a label is set.
	 */
	public static void setAndamento(String msg) {
		if (status!=null && !SicapFactory.isModoDescarga()) {
			status.setText(msg);
		}
	}
	/**
	 * As regras listam no maximo 20 linhas do resultado; acima disso a mensagem diz quantas foram
	 * encontradas.
	 */
	public static String mensagemCompletarTamanho(List<Object[]> resultado, String erro) {
		// With 25 rows, "Foram exibidos 20 de 25 registros encontrados." is appended; a null list
		// or one with exactly 20 rows returns erro unchanged.
		if (resultado != null && resultado.size() > 20) {
			erro += "\n Foram exibidos 20 de " + resultado.size() + " registros encontrados.";
		}
		return erro;
	}

	/**
	 * A regra de Validation.regraExiste (contas do arquivo que faltam no BalanceteVerificacao da
	 * remessa), devolvendo a mensagem encontrada, ou null.
	 */
	public Mensagem regraExiste(InfoRemessa remessa, String tabela) {
		// A new instance per call keeps messages from separate calls apart.
		Validation<Object> validacao = new Validation<Object>() {
		};
		validacao.regraExiste(remessa, tabela);
		// Only the first message is returned; any further ones are discarded.
		return validacao.getListMessages().isEmpty() ? null : validacao.getListMessages().get(0);
	}

	public static void validate(RemessaContabil objeto) {
		setAndamento("Verificando RemessaContabil...........");
		// The progress text is set before this check, so it is shown even when validation is
		// skipped.
		if (SicapFactory.isModoDescarga() || !RemessaContabil.validarDados) return;

		// Runs before the rule list and does not depend on any rule's period.
		FonteRecursoValidation.verificaFontePadrao_v1(objeto);
	

		// getRegras builds a new list on each call, and rules run in the order they were added.
		getRegras(objeto.getRemessa()).forEach(o -> {
			try {
				// A rule applies when the remessa is at or after its start and, if both end values
				// are set, at or before its end; if either end value is null, the rule has no end.
				// Example: RegraBV2_v1 (2019/8 to 2019/12) runs for remessa 2019/10 but not for
				// 2019/13.
				if (( o.getExercicioFinal() == null || o.getRemessaFinal() == null || objeto.getRemessa().isRemessaMenorIgualQue(o.getExercicioFinal(), o.getRemessaFinal()) )
						 && objeto.getRemessa().isRemessaMaiorIgualQue(o.getExercicioInicial(), o.getRemessaInicial())) {
					// Set before the call so the rule method can read it; after the loop it still
					// holds the last rule that applied.
					objeto.regraAtual = o;
					

					// ERRO when the remessa is at or after the impeditive period, otherwise AVISO.
					// Every rule listed here passes null for the last two constructor arguments,
					// so the result rests on how isRemessaMaiorIgualQue handles nulls.
					objeto.mensagem = objeto.getRemessa().isRemessaMaiorIgualQue(o.getExercicioImpeditiva(),o.getRemessaImpeditiva()) ? Mensagem.Tipo.ERRO : Mensagem.Tipo.AVISO;
					
					// The method is looked up by name with one RemessaContabil parameter, so each
					// listed rule method must have that signature.
					JayReflection.executeMethod(o.getClasse(), o.getMetodo(),
							Arrays.asList(RemessaContabil.class), new Object[] {objeto });
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Reflection wraps an exception thrown by the rule in InvocationTargetException,
				// so the wrapped cause is used when the outer exception carries no message.
				Throwable causa = e instanceof InvocationTargetException ? ((InvocationTargetException) e).getTargetException() : e;
				String message = e.getMessage() != null ? e.getMessage()
						: causa.getMessage() != null ? causa.getMessage()
						: causa.toString();
				// Produces, for example, "RegraBV2_v1 - <text>" under the title "Validações
				// Auxiliares".
				objeto.getErros().add(new Mensagem("Validações Auxiliares",Mensagem.ERRO, o.getMetodo() + " - " + message));
			}
		});
	}
	
	/**
	 * Each entry gives the class and method name, a start exercicio and remessa, and an optional
	 * end. All entries share the same BigInteger id of 1.
	 */
	protected static List<AdmRegra> getRegras(InfoRemessa remessa) {
		List<AdmRegra> list = new ArrayList<>();
		
		/*
		 * Define as validacoes que serao executadas e periodo que serao validadas
		 * Execucao na remessa 1/2019 ate 1/2020
		 * Atencao para parametros
		 *   exercicio inicial, remessa inicial, exercicio final e remessa final, remessa
		 *   impeditiva, exercicio impeditivo (define se e aviso ou e erro)
		 */
		list.add(new AdmRegra(new BigInteger("1"), LoaReceitaValidation.class.getName(), "RegraLOR3_v1"," ",
				2019,1,2020,1,null,null));
		
		/*
		 * BR2 - Balancete Receita
		 */
		list.add(new AdmRegra(new BigInteger("1"), BalanceteReceitaValidation.class.getName(), "RegraBR2_v1"," ",
				2019,9,2019,12,null,null));
	
		
		/*
		 * BV - Balancete de Verificacao
		 */
		list.add(new AdmRegra(new BigInteger("1"), BalanceteVerificacaoValidation.class.getName(), "RegraBV1_v1","",
				2019,9,2019,12,null,null));
		list.add(new AdmRegra(new BigInteger("1"), BalanceteVerificacaoValidation.class.getName(), "RegraBV2_v1","",
				2019,8,2019,12,null,null));
		list.add(new AdmRegra(new BigInteger("1"), BalanceteVerificacaoValidation.class.getName(), "RegraBV5_v1","",
				2019,9,2019,12,null,null));
		list.add(new AdmRegra(new BigInteger("1"), BalanceteVerificacaoValidation.class.getName(), "RegraBV6_v1","",
				2019,9,2019,12,null,null));
		list.add(new AdmRegra(new BigInteger("1"), BalanceteVerificacaoValidation.class.getName(), "RegraBV7_v1","",
				2019,14,2019,14,null,null));
		list.add(new AdmRegra(new BigInteger("1"), BalanceteVerificacaoValidation.class.getName(), "RegraBV8_v1","",
				2019,9,2019,14,null,null));
		
		list.add(new AdmRegra(new BigInteger("1"), BalanceteVerificacaoValidation.class.getName(), "RegraBV11_v1","",
				2019,9,2019,14,null,null));
		list.add(new AdmRegra(new BigInteger("1"), BalanceteVerificacaoValidation.class.getName(), "RegraBV12_v1","",
				2019,9,2019,14,null,null));
		// Adds six rules, RegraBV22_v1 through RegraBV27_v1, each active from 2019/9 to 2019/14.
		for (int i = 22; i <= 27; i++) {
			list.add(new AdmRegra(new BigInteger("1"), BalanceteVerificacaoValidation.class.getName(), "RegraBV"+i+"_v1","",
					2019,9,2019,14,null,null));
		}
		// From 2019/1 with no end: each rule checks which remessas it applies to.
		for (String regra : new String[] { "RegraBV10_v1", "RegraBV18_v1", "RegraBV32_v1", "RegraBV33_v1", "RegraBV34_v1" }) {
			list.add(new AdmRegra(new BigInteger("1"), BalanceteVerificacaoValidation.class.getName(), regra,"",
					2019,1,null,null,null,null));
		}
		/*
		 * CD - Conta Disponibilidade
		 */
		list.add(new AdmRegra(new BigInteger("1"), ContaDisponibilidadeValidation.class.getName(),"RegraCD3_v1","",
				2019,9,2019,12,null,null));
		list.add(new AdmRegra(new BigInteger("1"), ContaDisponibilidadeValidation.class.getName(), "RegraCD4_v1","",
				2019,9,2019,12,null,null));
		
		/*
		 * PAS - Pagamento Orcamentario
		 */
		list.add(new AdmRegra(new BigInteger("1"), PagamentoValidation.class.getName(), "RegraPAG3_v1","",
				2019,9,2019,12,null,null));
		
		
		
		/*
		 * EMP - Empenho
		 */
		list.add(new AdmRegra(new BigInteger("1"), EmpenhoValidation.class.getName(), "RegraEMP3_v1","",
				2019,1,null,null,null,null));
		
		/*
		 * Movimento Contabil
		 */
		list.add(new AdmRegra(new BigInteger("1"), MovimentoContabilValidation.class.getName(), "RegraMOV3_v1","",
				2019,2,2019,12,null,null));
		list.add(new AdmRegra(new BigInteger("1"), MovimentoContabilValidation.class.getName(), "RegraMOV4_v1","",
				2019,9,2019,12,null,null));
		
		/*
		 * PGF- Pagamento Financeiro
		 */
		list.add(new AdmRegra(new BigInteger("1"), PagamentoFinanceiroValidation.class.getName(), "RegraPGF2_v1","",
				2019,9,2019,12,null,null));
		list.add(new AdmRegra(new BigInteger("1"), PagamentoFinanceiroValidation.class.getName(), "RegraPGF3_v1","",
				2019,9,2019,12,null,null));
		list.add(new AdmRegra(new BigInteger("1"), PagamentoFinanceiroValidation.class.getName(), "RegraPGF4_v1","",
				2019,9,2019,12,null,null));
		
	
		// The list order is the execution order; an entry added twice would run twice.
		return list;
		
	}
}
