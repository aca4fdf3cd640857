/*
 * Validates BalanceteVerificacao data. validate checks one record: the Orgao and
 * UnidadeOrcamentaria lookups, the superávit indicator on accounts under 111 and 115 (BV13, BV14),
 * and the placement and sign of balances (BV3); then it runs the model rules. Each RegraBV method
 * checks a whole remessa. It builds SQL from the RemessaContabil's unidade gestora, exercicio and
 * remessa number, runs it through BalanceteVerificacaoRepository, and adds messages to
 * objeto.getErros(). RegraBV_MC holds the shared logic for BV22 and BV23, and
 * RegraBV_DecAlterOrcamentaria for BV24 to BV27. Where a rule filters tipoBalancete, remessas up
 * to 13 use 1 and later remessas use 2.
 */
package br.gov.to.tce.validation.mensal;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.RemessaContabil;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.mensal.BalanceteVerificacao;
import br.gov.to.tce.model.relacional.ContaContabil;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.mensal.BalanceteVerificacaoRepository;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.util.Util;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BalanceteVerificacaoValidation extends Validation<BalanceteVerificacao> {

	@Override
	public void validate(BalanceteVerificacao objeto) throws ValidationException {
		setModel(objeto);
		// conta is null when idContaContabil matches no loaded account. BV13 and BV14 test for
		// that before reading it.
		ContaContabil conta = objeto.getContaContabil();
		// idOrgao must not be null. A set id that matches no Orgao is reported as ERRO whatever
		// the remessa.
		if (!objeto.idOrgao.isEmpty() && objeto.getOrgao() == null)
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
								"Órgão inserido no Balancete Verificação não foi encontrada no arquivo relacional Orgao: "
									+ "idOrgao - " + objeto.idOrgao + "." + getKey()));
		// BV13 and BV14 use this type: ERRO from remessa 2019/12 onward, AVISO before it. The
		// Orgao, UnidadeOrcamentaria and BV3 messages are fixed at ERRO.
		Mensagem.Tipo mensagem =objeto.getChave().isRemessaMaiorIgualQue(2019, 12) ? Mensagem.ERRO : Mensagem.AVISO; 
		
		// BV13 covers only escrituração 'S' accounts under 111 whose indicator is not null. For
		// example, indicator 'P' is reported, 'f' passes because the test ignores case, and a null
		// indicator is not checked here.
		if (conta != null && conta.getIdContaContabil().startsWith("111") && conta.getEscrituracao().equalsIgnoreCase("S") 
				&& conta.getIndicadorSuperavitFinanceiro() != null && !conta.getIndicadorSuperavitFinanceiro().equalsIgnoreCase("F"))
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", mensagem, 
				"BV13 - No Balancete de Verificação a conta 1.1.1 - caixa e equivalente de caixa tem que ter indicador de superávit 'F', todas as Remessas. " + getKey()));

		// BV14 mirrors BV13 for accounts under 115, which must carry 'P', so 'F' is reported. The
		// checks are not chained with else, so one record can receive several messages.
		if (conta != null && conta.getIdContaContabil().startsWith("115") && conta.getEscrituracao().equalsIgnoreCase("S") 
				&& conta.getIndicadorSuperavitFinanceiro() != null && !conta.getIndicadorSuperavitFinanceiro().equalsIgnoreCase("P"))
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", mensagem, 
				"BV14 - No Balancete de Verificação a conta 1.1.5 - Estoque tem que ter indicador de superávit 'P', todas as Remessas. " + getKey()));

		// Same lookup check as for Orgao; idUnidadeOrcamentaria must not be null.
		if (!objeto.idUnidadeOrcamentaria.isEmpty() && objeto.getUnidadeOrcamentaria() == null)
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
								"Unidade Orçamentária inserido no Balancete Verificação não foi encontrada no arquivo relacional UnidadeOrcamentaria: "
									+ "idUnidadeOrcamentaria - " + objeto.idUnidadeOrcamentaria + "." + getKey()));

		// compareTo == 1 means greater than zero and == -1 means less than zero. BV3 fires when
		// both previous balances are positive, when both current balances are positive, or when
		// any balance or movement is negative. Example: previous credit 10 with previous debit 5
		// fires, while current credit 0 with current debit 20 does not. The later clauses call
		// compareTo without null tests, so those values must not be null.
		if ((objeto.getSaldoAnteriorContaCredora() != null
				&& objeto.getSaldoAnteriorContaCredora().compareTo(BigDecimal.ZERO) == 1
				&& objeto.getSaldoAtualContaDevedora() != null
				&& objeto.getSaldoAnteriorContaDevedora().compareTo(BigDecimal.ZERO) == 1)
				|| (objeto.getSaldoAnteriorContaCredora() != null
						&& objeto.getSaldoAtualContaCredora().compareTo(BigDecimal.ZERO) == 1
						&& objeto.getSaldoAtualContaDevedora() != null
						&& objeto.getSaldoAtualContaDevedora().compareTo(BigDecimal.ZERO) == 1)
				|| (objeto.getSaldoAnteriorContaCredora() != null
						&& objeto.getSaldoAtualContaDevedora() != null
						&& objeto.getSaldoAnteriorContaCredora()
								.compareTo(BigDecimal.ZERO) == -1)
				|| objeto.getSaldoAnteriorContaDevedora()
						.compareTo(BigDecimal.ZERO) == -1
				|| objeto.getSaldoAtualContaCredora()
						.compareTo(BigDecimal.ZERO) == -1
				|| objeto.getSaldoAtualContaDevedora()
						.compareTo(BigDecimal.ZERO) == -1
				|| objeto.getMovimentoContaCredora()
						.compareTo(BigDecimal.ZERO) == -1
				|| objeto.getMovimentoContaDevedora()
						.compareTo(BigDecimal.ZERO) == -1)
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
					"BV3 - No Balancete de Verificação os saldos não podem estar dispostos tanto em credor como em devedor "
							+ "na mesma conta, como o sinal também não pode estar presente." + getKey()));

		// Valida regras de colunas e validações na tabela
		validateModel();

		// Writes the current message count to standard output whenever there is at least one
		// message; the messages themselves are not changed.
		if (super.getListMessages().size() > 0)
			System.out.println(super.getListMessages().size());

	}

	/**
	 * BV1 lists every record of this remessa and unit whose account starts with 1 or 2 and whose
	 * indicadorSuperavitFinanceiro contradicts its escrituração. That means 'N' with a non-empty
	 * indicator, or 'S' with a null or empty one. escrituração is upper-cased, so 'n' and 's'
	 * count too.
	 */
	public void RegraBV1_v1(RemessaContabil objeto) throws ApplicationException {
		//SE o BALANCETE VERIFICAÇÃO.ESCRITURACAO ='N', NÃO INFORMAR"INDICADOR DE SUPERAVIT FINANCEIRO". 
		//SE O BALANCETE VERIFICAÇÃO.ESCRITURACAO ='S', É OBRIGATÓRIO INFORMAR "INDICADOR DE SUPERAVIT FINANCEIRO" -APENAS PARA CONTAS DO ATIVO/PASSIVO.(CONTAS QUE INICIA COM 1 E 2)
   
		ValidaRemessaValidation.setAndamento("Verificando saldos das contas 5 e 6 e 7 e 8");

		// Shared with the lambda below; a StringBuffer can be appended inside it, whereas a String
		// local could not be reassigned.
		StringBuffer erro = new StringBuffer();

		// The selected columns are the SicapKey keys string of BalanceteVerificacao, so each
		// result row holds the key values in that order. The loop below splits the same string to
		// label them.
		String query = "SELECT " + BalanceteVerificacao.class.getAnnotation(SicapKey.class).keys() + " from "
				+ "BalanceteVerificacao o "
				+ " INNER JOIN InfoRemessa i ON o.chave = i.chave "
				+ " INNER JOIN orgao  ON orgao.id = o.idorgao "
				+ " INNER JOIN UnidadeOrcamentaria ON UnidadeOrcamentaria.id = o.idUnidadeOrcamentaria "
				+ " INNER JOIN ContaContabil  ON o.idContaContabil = ContaContabil.id  "
				+ "where i.exercicio=" + objeto.getRemessa().getExercicio() + "  and i.remessa="
				+ objeto.getRemessa().getRemessa() + "  and i.idUnidadeGestora = ?1   and (     "
				+ " 	(ContaContabil.idContaContabil like '1%' or ContaContabil.idContaContabil like '2%') and   "
				+ " 	(  	 "
				+ "	(UPPER(escrituracao) = 'N' and (indicadorSuperavitFinanceiro is not null and length(indicadorSuperavitFinanceiro) > 0)) or  "
				+ "	(UPPER(escrituracao) = 'S' and (indicadorSuperavitFinanceiro is null or length(indicadorSuperavitFinanceiro) = 0))  "
				+ "	) "
				+ "	)";

	
		// Only the unidade gestora is bound as ?1; exercicio and remessa are concatenated.
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(query, objeto.getRemessa().getIdUnidadeGestora());
		String mensagem = "BV1 - Se a escrituração for N, não informar \"indicadorSuperavitFinanceiro\" (EX:<indicadorSuperavitFinanceiro></indicadorSuperavitFinanceiro>). Se for S, obrigatório informar \"indicadorSuperavitFinanceiro\" Apenas para contas do ativo/passivo.(contas que inicia com 1 e 2):  \n \n";

		if (resultado != null && resultado.size() > 0) {
			resultado.forEach(objects -> {
				// Adds the heading before the first row only.
				if (erro.toString().isEmpty()) erro.append("Valores encontrados: " + "\n");
				int i = 0;
				// Labels come from the same comma-separated list as the SELECT, so index i lines
				// up with the columns. A qualified key such as "o.idContaContabil" is shown as
				// "idContaContabil".
				for(String key:BalanceteVerificacao.class.getAnnotation(SicapKey.class).keys().split(",")) { 
					key = (key.contains(".")?key.split("\\.")[1].trim():key.trim());
					
					erro.append( key + " = " + objects[i] +", ");i++;
				}
				// Replaces the trailing ", " of the whole buffer with "; ", so each row ends with
				// a semicolon: "a = 1, b = 2, " becomes "a = 1, b = 2; ".
				erro.replace(0, erro.length(), erro.substring(0, erro.length() - 2) + "; ");
			});
		}

		// The BV1 text is put in front only when at least one row was written.
		if (erro.toString().length() > 0)
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, mensagem + erro.toString()));

	}


	/**
	 * BV2 sums movimentoContaDevedora and movimentoContaCredora over escrituração 'S' records of
	 * this remessa, with tipoBalancete 1 below remessa 14 and 2 from remessa 14 on. With no GROUP
	 * BY, HAVING applies to the whole set, so the query returns at most one row, and only when the
	 * sums differ. For example, a debit of 1.000 against a credit of 900 gives one row.
	 */
	public void RegraBV2_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("BV2 ");
		StringBuffer erro = new StringBuffer();
		// A soma do 'movimentoContaDevedora' deve ser igual a soma do 'movimentoContaCredora' nas contas escrituráveis
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(
				"	select  sum(movimentoContaDevedora), sum(movimentoContaCredora)" + 
				"	from BalanceteVerificacao o INNER JOIN " + 
				"		InfoRemessa i ON o.chave = i.chave INNER JOIN " + 
				"		ContaContabil c ON o.idContaContabil = c.id  where  i.idUnidadeGestora='"
				+ objeto.getRemessa().getIdUnidadeGestora() + "' and " + 
				"		i.exercicio=" +			objeto.getRemessa().getExercicio() + " and i.remessa="	+ objeto.getRemessa().getRemessa() + 
				" 	and UPPER(escrituracao) = 'S' " + 
				" and o.tipoBalancete =  " + (objeto.getRemessa().getRemessa() < 14 ? "1" : "2") +
                "	having sum(movimentoContaCredora) <> sum(movimentoContaDevedora) ");
		
		// Each returned row adds its two totals, formatted by Util.mascararDinheiro, to a single
		// message.
		if (resultado != null && resultado.size() > 0) {
			erro.append(
					"BV2 - A soma do 'movimentoContaDevedora' deve ser (=) a soma do 'movimentoContaCredora'. Para 'tipoBalancete' = 1 (2ª à 14ª Remessa) e 'tipoBalancete' = 2 (14ª e 15ª Remessa), com escrituração 'S'.\n Valores encontrados: " + "\n  ");
			for (Object[] object : resultado) {
				erro.append("Total 'movimentoContaDevedora': " + Util.mascararDinheiro.format(object[0])
						+ "; Total 'movimentoContaCredora': " + Util.mascararDinheiro.format(object[1]) + "\n ");
			}
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}

	/**
	 * BV6 runs only for remessas 2 through 13. On tipoBalancete 1 it compares the debit balance of
	 * top-level accounts 1 and 3 with the credit balance of top-level accounts 2 and 4. Example:
	 * ativo 500 plus VPD 200 against passivo 650 plus VPA 50 gives 700 on both sides, so the outer
	 * WHERE returns no row.
	 */
	public void RegraBV6_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() < 2 ||objeto.getRemessa().getRemessa() > 13 ) return;
		ValidaRemessaValidation.setAndamento("BV6 ");
		StringBuffer erro = new StringBuffer();
	
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(
		"select * from ("
		+ "select  sum(case when c.idContaContabil in ('10000000000000000', '30000000000000000') then saldoAtualContaDevedora else 0 end) devedor,  " + 
				" sum(case when c.idContaContabil in ('20000000000000000', '40000000000000000') then saldoAtualContaCredora else 0 end) credor " + 
				"	from BalanceteVerificacao o INNER JOIN " + 
				"		InfoRemessa i ON o.chave = i.chave INNER JOIN " + 
				"		ContaContabil c ON o.idContaContabil = c.id  where  i.idUnidadeGestora='"
				+ objeto.getRemessa().getIdUnidadeGestora() + "' and " + 
				"		i.exercicio=" +			objeto.getRemessa().getExercicio() + " and i.remessa="	+ objeto.getRemessa().getRemessa() + 
                " 	and c.idContaContabil in ('10000000000000000', '30000000000000000', '20000000000000000', '40000000000000000') and 	o.tipoBalancete = 1 ) as t 	" + 
				 "where devedor <> credor");
		
		if (resultado != null && resultado.size() > 0) {
			erro.append( "BV6 - O 'saldoAtualContaDevedora' da conta 10000000000000000 - Ativo (+) 30000000000000000-  Variação Patrimonial Diminutiva deve ser igual ao 'saldoAtualContaCredora' da conta 20000000000000000 - Passivo (+) 40000000000000000 - Variação Patrimonial Aumentativa no BalanceteVerificacao do 'tipoBalancete' = 1 da 2ª a 13ª Remessa.\n Valores encontrados: " + "\n  ");
			for (Object[] object : resultado) {
				erro.append("Total 'saldoAtualContaDevedora': " + Util.mascararDinheiro.format(object[0])
						+ "; Total 'saldoAtualContaCredora': " + Util.mascararDinheiro.format(object[1]) + "\n ");
			}
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}	
	
	/**
	 * BV7 applies from remessa 14 on and uses tipoBalancete 2. It compares only the ativo debit
	 * balance with the passivo credit balance, with the same single-row shape as BV6.
	 */
	public void RegraBV7_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() < 14 ) return;
		ValidaRemessaValidation.setAndamento("BV7 ");
		StringBuffer erro = new StringBuffer();
	
				List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(
				"select * from ("
		+ "select  sum(case when c.idContaContabil in ('10000000000000000') then saldoAtualContaDevedora else 0 end) devedor,  " + 
		" sum(case when c.idContaContabil in ('20000000000000000') then saldoAtualContaCredora else 0 end) credor " + 
		"	from BalanceteVerificacao o INNER JOIN " + 
		"		InfoRemessa i ON o.chave = i.chave INNER JOIN " + 
		"		ContaContabil c ON o.idContaContabil = c.id  where  i.idUnidadeGestora='"
		+ objeto.getRemessa().getIdUnidadeGestora() + "' and " + 
		"		i.exercicio=" +			objeto.getRemessa().getExercicio() + " and i.remessa="	+ objeto.getRemessa().getRemessa() + 
		" 	and c.idContaContabil in ('10000000000000000', '20000000000000000') and 	o.tipoBalancete = 2 ) as t 	" + 
		 "where devedor <> credor");

		if (resultado != null && resultado.size() > 0) {
			erro.append("BV7 - O 'saldoAtualContaDevedora' da conta 10000000000000000 - Ativo deve ser igual ao 'saldoAtualContaCredora' da conta 20000000000000000 - Passivo no BalanceteVerificacao do 'tipoBalancete' = 2 da 14ª e 15ª Remessa.\n Valores encontrados: " + "\n  ");
			for (Object[] object : resultado) {
				erro.append("Total 'saldoAtualContaDevedora': " + Util.mascararDinheiro.format(object[0])+ "; Total 'saldoAtualContaCredora': " + Util.mascararDinheiro.format(object[1]) + "\n ");
			}
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}	
		
	/**
	 * BV5 compares, account by account, this remessa's opening balances with the closing balances
	 * of the comparison remessa chosen below. The first remessa returns at once because there is
	 * nothing to compare it with.
	 */
	public void RegraBV5_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() == 1) return;

		ValidaRemessaValidation.setAndamento("Verificando saldos Atual/Anterior");
		// Remessa de comparação: 2ª e 14ª usam a 14ª do exercício anterior, 15ª usa a 15ª do exercício anterior,
		// as demais usam a remessa imediatamente anterior do mesmo exercício
		InfoRemessa remessaAnteriorAux;
		// For example, remessa 7 of an exercicio is compared with remessa 6 of the same exercicio,
		// and remessa 2 with remessa 14 of the exercicio before.
		if (objeto.getRemessa().getRemessa() == 2 || objeto.getRemessa().getRemessa() == 14)
			remessaAnteriorAux = new InfoRemessa(objeto.getRemessa().getIdUnidadeGestora(),
					objeto.getRemessa().getExercicio() - 1, 14);
		else if (objeto.getRemessa().getRemessa() == 15)
			remessaAnteriorAux = new InfoRemessa(objeto.getRemessa().getIdUnidadeGestora(),
					objeto.getRemessa().getExercicio() - 1, 15);
		else
			remessaAnteriorAux = new InfoRemessa(objeto.getRemessa().getIdUnidadeGestora(),
					objeto.getRemessa().getExercicio(), objeto.getRemessa().getRemessa() - 1);

		// Looks up the stored comparison remessa. When none is found, the key built above is used
		// instead, since the query reads only its unit, exercicio and remessa number.
		InfoRemessa remessaAnterior = new InfoRemessaRepository().buscar(remessaAnteriorAux);

		if (remessaAnterior == null)
			remessaAnterior = remessaAnteriorAux;

		// Shows the detailed progress bar only when it exists and the application is not in modo
		// descarga. The same test hides it again at the end.
		if (ValidaRemessaValidation.progressBarDetalhado != null && !SicapFactory.isModoDescarga())
			ValidaRemessaValidation.progressBarDetalhado.setVisible(true);
				
      // Account filter for remessa 2 and for remessas from 14 on: accounts starting 1, 2, 53, 63
      // or 7, minus the listed prefixes. The string ends with "and " so that it joins the
      // escrituração test in both WHERE clauses.
      String contas =
          " ( c.idContaContabil like '1%' or c.idContaContabil like '2%' or "
              + "c.idContaContabil like '53%' or c.idContaContabil like '63%'"
              + " or c.idContaContabil like '7%' )"
              + " and  c.idContaContabil not like '2111104%'"
              + " and  c.idContaContabil not like '2111105%'"
              + " and  c.idContaContabil not like '2111106%'"
              + " and  c.idContaContabil not like '2112104%'"
              + " and  c.idContaContabil not like '2112104%'"
              + " and  c.idContaContabil not like '2112105%'"
              + " and  c.idContaContabil not like '2112106%'"
              + " and  c.idContaContabil not like '2112305%'"
              + " and  c.idContaContabil not like '2113103%'"
              + " and  c.idContaContabil not like '2113104%'"
              + " and  c.idContaContabil not like '2113105%'"
              + " and  c.idContaContabil not like '2131106%'"
              + " and  c.idContaContabil not like '2131107%'"
              + " and  c.idContaContabil not like '2131108%'"
              + " and  c.idContaContabil not like '2131109%'"
              + " and  c.idContaContabil not like '2131110%'"
              + " and  c.idContaContabil not like '2211103%'"
              + " and  c.idContaContabil not like '2211104%'"
              + " and  c.idContaContabil not like '2211105%'"
              + " and  c.idContaContabil not like '2212102%'"
              + " and  c.idContaContabil not like '2212103%'"
              + " and  c.idContaContabil not like '2212104%'"
              + " and  c.idContaContabil not like '2213102%'"
              + " and  c.idContaContabil not like '2213103%'"
              + " and  c.idContaContabil not like '2213104%'"
              + " and  c.idContaContabil not like '2231105%'"
              + " and  c.idContaContabil not like '2231106%'"
              + " and  c.idContaContabil not like '2231107%'"
              + " and  c.idContaContabil not like '2231108%'"
              + " and  c.idContaContabil not like '2231109%'"
              + " and  c.idContaContabil not like '22881%'"
              + "   and  c.idContaContabil not like '7211220%'" 
              + " and  c.idContaContabil not like '722%'"   
              + "     and ";
        
      // Da 3ª à 13ª remessa não há restrição de contas
      if (objeto.getRemessa().getRemessa() >= 3 && objeto.getRemessa().getRemessa() <= 13) 
          contas = "  ";
      
      
		String contaContabil = " c.idContaContabil, ";
		String union = "";
		
		String excecao = "";
		 
		
		// First branch: this remessa's summed opening balances for escrituração 'S' accounts that
		// also appear in the comparison remessa, with tipoBalancete 2 above remessa 13. Second
		// branch: the comparison remessa's summed closing balances, with no such membership test.
		// The outer query groups by account and tipoBalancete and keeps a group when either side
		// differs. So an account present only in the comparison remessa, with a closing debit of
		// 80, gives opening 0 against 80 and is reported. Both sides meet in one group only when
		// they use the same tipoBalancete.
		String sql = "   SELECT idContaContabil, tipoBalancete, " + 
				" SUM(saldoAnteriorContaDevedora) as saldoAnteriorContaDevedora, SUM(saldoAnteriorContaCredora) as saldoAnteriorContaCredora, " + 
				" sum(saldoAtualContaDevedora) as saldoAtualContaDevedora, sum(saldoAtualContaCredora) as saldoAtualContaCredora from (" + 
				"   SELECT c.idContaContabil, " + 
				" SUM(o.saldoAnteriorContaDevedora) as saldoAnteriorContaDevedora, " + 
				" SUM(o.saldoAnteriorContaCredora) as saldoAnteriorContaCredora," + 
				" 0 as saldoAtualContaDevedora, \t" + 
				"0 as saldoAtualContaCredora, " + 
				"o.tipoBalancete " + 
				" FROM BalanceteVerificacao o " + 
				" INNER JOIN InfoRemessa i ON o.chave = i.chave " + 
				" INNER JOIN contacontabil c ON c.id = o.idContaContabil " + 
				" WHERE " + contas + " c.escrituracao = 'S'" + 
				" AND  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' " + 
				" AND i.exercicio=" + objeto.getRemessa().getExercicio() + " AND i.remessa=" + objeto.getRemessa().getRemessa()
				+ " AND o.tipoBalancete = " + (objeto.getRemessa().getRemessa()>13?2:1)
				+ " AND c.idcontaContabil in (" + 
				"SELECT 	     " + 
				"						distinct c.idcontaContabil		 " + 
				"						FROM BalanceteVerificacao o INNER JOIN 	     " + 
				"					 InfoRemessa i ON o.chave = i.chave INNER JOIN 	     " + 
				"								contaContabil c ON o.idcontaContabil = c.id		 " + 
				"						WHERE 	     " + 
				"					 c.escrituracao = 'S' 	     " + 
				"					 AND i.idUnidadeGestora = '" + remessaAnterior.getIdUnidadeGestora() + "' 	     " + 
				"					 AND i.exercicio = " + remessaAnterior.getExercicio() + "	     " + 
				"					 AND i.remessa = " + remessaAnterior.getRemessa() + "	" + 
				"					)  " + 
				"GROUP BY c.idContaContabil, o.tipoBalancete " + 
				" union  " +
  " SELECT c.idContaContabil, " + 		
  "0 as saldoAnteriorContaDevedora, 0 as saldoAnteriorContaCredora, " +
  " SUM(o.saldoAtualContaDevedora) as saldoAtualContaDevedora, " + 
  " SUM(o.saldoAtualContaCredora) as saldoAtualContaCredora, " + 
  								  " o.tipoBalancete FROM BalanceteVerificacao o " + 
  								  " INNER JOIN InfoRemessa i ON o.chave = i.chave " + 
  								  " INNER JOIN contacontabil c ON c.id = o.idContaContabil" + 
  								  " WHERE " + 
  								contas+" c.escrituracao = 'S' " + 
  								  " AND i.idUnidadeGestora='" + remessaAnterior.getIdUnidadeGestora() + "' " + 
  								  " AND i.exercicio=" + remessaAnterior.getExercicio() + 
					" AND i.remessa=" + remessaAnterior.getRemessa() + 
								  " AND o.tipoBalancete = " + (remessaAnterior.getRemessa()>13?2:1) +
								  excecao +
  								  " GROUP BY c.idcontaContabil, o.tipoBalancete " + 
								  " ) as tmp GROUP BY  idcontaContabil,  tipoBalancete " +
  "    HAVING SUM(saldoAnteriorContaDevedora) <> sum(saldoAtualContaDevedora) or SUM(saldoAnteriorContaCredora) <> sum(saldoAtualContaCredora)" + 
  " ORDER BY  idcontaContabil ASC  ";
		
		// No bind parameters are used; unit, exercicio and remessa values are all concatenated
		// into the SQL.
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(sql);
		String rotulo = "BV5 - "
								+ "Os saldos iniciais (saldoAnteriorContaDevedora/ saldoAnteriorContaCredora) da 2ª Remessa devem ser iguais aos saldos finais (saldoAtualContaDevedora/ saldoAtualContaCredora) da 14ª Remessa do exercício anterior ?"
								+ " Os saldos iniciais (saldoAnteriorContaDevedora/ saldoAnteriorContaCredora) da 14ª Remessa devem ser iguais aos saldos finais (saldoAtualContaDevedora/ saldoAtualContaCredora) da 14ª Remessa do exercício anterior ?"
								+ " Os saldos iniciais (saldoAnteriorContaDevedora/ saldoAnteriorContaCredora) da 15ª Remessa devem ser iguais aos saldos finais (saldoAtualContaDevedora/ saldoAtualContaCredora) da 15ª Remessa do exercício anterior"
								+ " - Até o nível escritural das contas iniciadas com 1, 2, 5.3, 6.3, 7 e 8.  \n"
								;
			
	// Columns: 0 is the account, 1 is tipoBalancete, 2 and 3 are this remessa's opening debit and
	// credit, and 4 and 5 are the comparison remessa's closing debit and credit.
	for (Object[] bvAtual : resultado) {
            String contaContabilRemessaAtual = ((String) bvAtual[0]).trim();
            BigDecimal saldoAnteriorContaDevedoraRemessaAtual = (BigDecimal) bvAtual[2];
            BigDecimal saldoAnteriorContaCredoraRemessaAtual = (BigDecimal) bvAtual[3];
            BigDecimal saldoAtualContaDevedoraRemessaAnterior = (BigDecimal) bvAtual[4];
            BigDecimal saldoAtualContaCredoraRemessaAnterior = (BigDecimal) bvAtual[5];
			// BigDecimal.equals also compares scale, so 10.0 and 10.00 count as different here.
			// Credit and debit are tested separately, so one account can add two BV5 messages,
			// each added on its own.
			if (!saldoAnteriorContaCredoraRemessaAtual.equals(saldoAtualContaCredoraRemessaAnterior))  {
			   objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem,
			      "BV5 -  " + "O saldo Anterior da soma das contas " + contaContabilRemessaAtual
			      + " da remessa " + objeto.getRemessa().getRemessa() + " é de "
			      + Util.mascararDinheiro.format(saldoAnteriorContaCredoraRemessaAtual)
			      + "(Credora), mas a soma do saldo atual na mesma conta do " + "remessa "
			      + remessaAnterior.getRemessa() + "/" + remessaAnterior.getExercicio() + " foi de "
			      + Util.mascararDinheiro.format(saldoAtualContaCredoraRemessaAnterior) + "."));

	 // Console trace, printed in debug mode only.
	 if(SicapFactory.isModoDebug()) System.out.println("Conta " +  contaContabilRemessaAtual+" nao bate o valor credor com a remessa anterior " + saldoAnteriorContaCredoraRemessaAtual + " = " + 
	                             saldoAtualContaCredoraRemessaAnterior);
			 }		
					
			 if (!saldoAnteriorContaDevedoraRemessaAtual.equals(saldoAtualContaDevedoraRemessaAnterior))  {
			    objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem,
			      "BV5 - " + "O saldo Anterior da soma das contas " + contaContabilRemessaAtual
			      + " da remessa " + objeto.getRemessa().getRemessa() + " é de "
			      + Util.mascararDinheiro.format(saldoAnteriorContaDevedoraRemessaAtual)
			      + "(Devedora), mas a soma do saldo atual na mesma conta do " + "remessa "
			      + remessaAnterior.getRemessa() + "/" + remessaAnterior.getExercicio() + " foi de "
			      + Util.mascararDinheiro.format(saldoAtualContaDevedoraRemessaAnterior) + "."));

			      if (SicapFactory.isModoDebug())
			        System.out.println(
			            "Conta " + contaContabilRemessaAtual + "  nao bate o valor devedor com a remessa anterior "
			                + saldoAnteriorContaDevedoraRemessaAtual + " = " + saldoAtualContaDevedoraRemessaAnterior);
								}
		}
		
		
		if (ValidaRemessaValidation.progressBarDetalhado != null && !SicapFactory.isModoDescarga())
			ValidaRemessaValidation.progressBarDetalhado.setVisible(false);

	}

	/**
	 * BV8 compares BalanceteVerificacao movements with realized revenue in BalanceteReceita for
	 * this remessa. Group 1 is account 6212, taken as credit minus debit and matched with analytic
	 * revenue of tipo 1. Group 2 is account 6213, taken as debit minus credit and matched with
	 * analytic revenue of any other tipo. Example: 6212 with a credit of 1.000 and a debit of 100
	 * gives 900, which must equal the tipo 1 revenue total. tipoBalancete filters only the
	 * balancete side.
	 */
	public void RegraBV8_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("BV8 ");
		StringBuffer erro = new StringBuffer();
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(
				"	select tipo, sum(balanco) balanco, sum(receita) receita  " + 
				"	from (  " + 
				"		select  case when c.idContaContabil in ('62120000000000000') then 1 else 2 end tipo,   " + 
				"			sum(case  " + 
				"			when c.idContaContabil in ('62120000000000000')  " + 
				"               then movimentocontacredora-movimentoContaDevedora else   " + 
				"				movimentoContaDevedora-movimentocontacredora end) balanco, 0 receita  " + 
				"		from BalanceteVerificacao o INNER JOIN  " + 
				"		InfoRemessa i ON o.chave = i.chave INNER JOIN  " + 
				"		ContaContabil c ON o.idContaContabil = c.id  " +
				"	where  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and  " + 
				"		i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa="	+ objeto.getRemessa().getRemessa() + 
				" and  " + 
				"		c.idContaContabil in ('62120000000000000', '62130000000000000')  and " + 
				"		tipobalancete =  " + (objeto.getRemessa().getRemessa() < 14 ? "1" : "2") + 
				" 	group by c.idContaContabil  " + 
				"  " + 
				"		union all " + 
				"			select  case when o.tipo <> 1 then 2 else 1 end tipo,  " + 
				"			0 balanco, sum(valorReceitaRealizada) receita " + 
				"		from BalanceteReceita o INNER JOIN  " + 
				"			InfoRemessa i ON o.chave = i.chave INNER JOIN  " + 
				"			ContaReceitaOrcamentaria c ON o.idContaReceitaOrcamentaria = c.id  " +
				"	where  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and  " + 
				"			i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa() + 
				" and  " + 
				"			c.tipo = 'A' " + 
				"	 " + 
				"	 group by o.tipo " + 
				"	 " + 				
				"	 ) as t 	" + 
				"	group by tipo	" + 
				" having sum(balanco) <> sum(receita) ");

		if (resultado != null && resultado.size() > 0) {
			erro.append( "BV8 - O somatório das receitas realizadas contabilizados nas contas analíticas do Arquivo Balancete da Receita deve ser igual ao valor do campo \"movimentocontacredora\" (-) o campo \"movimentoContaDevedora\" do BalanceteVerificacao na conta 6.2.1.2 - Receita Realizada, exceto para as contas que inicia com 9, que o total das contas de último nível deve ser igual ao valor do campo \"movimentoContaDevedora\"(-) o campo \"movimentocontacredora\" do BalanceteVerificacao na conta 6.2.1.3.\n Valores encontrados: " + "\n  ");
			for (Object[] object : resultado) {
				erro.append(((Integer) object[0]) ==1?"6.2.1.2 - Receita Realizada, ":"6.2.1.3 - Dedução da Receita  ");
				erro.append(  "Total Balancete Verificação: " + Util.mascararDinheiro.format(object[1])  + "; "+
						  "Total Balancete da Receita: " + Util.mascararDinheiro.format(object[2]) + "\n ");
			}
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}


	/**
	 * BV22 and BV23 differ only in the balancete column and the movement identificador they pass
	 * to RegraBV_MC.
	 */
	public void RegraBV22_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("RegraBV22_v1 ");
	    RegraBV_MC(objeto, "movimentoContaDevedora", "D",
			"BV22 - O MovimentoContaDevedora das contas escrituráveis (escrituração 'S') do arquivo Balancete de Verificação deve ser igual à somatória dos lançamentos a débito (Identificador 'D') da referida conta no arquivo Movimento Contábil.");
	}

	public void RegraBV23_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("RegraBV23_v1 ");
	    RegraBV_MC(objeto, "movimentoContaCredora", "C",
			"BV23 - O MovimentoContaCredora das contas escrituráveis (escrituração 'S') do arquivo Balancete de Verificação deve ser igual à somatória dos lançamentos a crédito (Identificador 'C') da referida conta no arquivo Movimento Contábil.");
	}
	
	// Compara, por conta escriturável, o movimento do balancete com a soma dos lançamentos do movimento contábil
	public void RegraBV_MC(RemessaContabil objeto, String tipoConta, String identificador,
			String mensagem) throws ApplicationException {

		// tipoConta is inserted as a column name inside sum(...) and identificador as a quoted
		// literal, so callers must pass a real column and code. The balancete side takes only
		// escrituração 'S' accounts, while the movement side takes any account with that
		// identificador. An account found on one side only is compared against 0: a balancete
		// value of 500 with no movements gives the row (500, 0). No tipoBalancete filter is
		// applied.
		StringBuffer erro = new StringBuffer();
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(
			"	select a.idContaContabil, sum(balanco) balanco, sum(movimento) movimento " + 
			"	from ( " + 
			"		select  c.idContaContabil, sum("+tipoConta+") balanco, 0 movimento " + 
			"		from BalanceteVerificacao o INNER JOIN " + 
			"		InfoRemessa i ON o.chave = i.chave INNER JOIN " + 
			"		ContaContabil c ON o.idContaContabil = c.id  " +
			"	where  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and " + 
			"		i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa="	+ objeto.getRemessa().getRemessa() + 
			" and " + 
			"		c.escrituracao =  'S' " + 
			" 	group by c.idContaContabil  " + 
			"  " + 
			"		union all" + 
			"			select c.idContaContabil, 0 as balanco, sum(valor) movimento " + 
			"		from movimentoContabil o INNER JOIN " + 
			"			InfoRemessa i ON o.chave = i.chave INNER JOIN " + 
			"			ContaContabil c ON o.idContaContabil = c.id  " +
			"	where  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and " + 
			"			i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa() + 
			" and " + 
			"			o.identificador = '" + identificador + "' " + 
			"	 " + 
			"	 group by c.idContaContabil " +  
			"	 " + 				
			"	 ) as a 	" + 
			"	group by idContaContabil	" + 
			" having sum(balanco) <> sum(movimento) ");

		// One line per mismatched account, all inside a single message.
		if (resultado != null && resultado.size() > 0) {
			erro.append( mensagem+" \n Valores encontrados: " + "\n");
			for (Object[] object : resultado) {
				erro.append(  "idContaContabil: "+object[0]+ "; "+
							  "Total Balancete Verificação - '"+tipoConta+": " + 
						      Util.mascararDinheiro.format(object[1])  + "; "+
							  "Total Movimento Contábil - Identificador '"+identificador+"': " +
							   Util.mascararDinheiro.format(object[2]) + "\n ");
			}
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}

	/**
	 * BV24 to BV27 each pass one account, the saldo column to read, and a quoted list of
	 * TipoAlteração codes to RegraBV_DecAlterOrcamentaria. BV27 alone reads the credit balance.
	 */
	public void RegraBV24_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("RegraBV24_v1 ");
	    RegraBV_DecAlterOrcamentaria(objeto, "52213010000000000", "SaldoAtualContaDevedora", "'1','5'", "BV24 - No Balancete de Verificação o SaldoAtualDevedor da conta 5.2.2.1.3.01 - Superávit Financeiro deve ser igual ao valor líquido (positivo-negativo) do TipoAlteração 1 e 5 - Superavit Financeiro no arquivo DecretoAlteraçãoOrçamentária.");
	}

	public void RegraBV25_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("RegraBV25_v1 ");
	    RegraBV_DecAlterOrcamentaria(objeto, "52213020000000000", "SaldoAtualContaDevedora", "'2','6'", "BV25 - No Balancete de Verificação o SaldoAtualDevedor da conta 5.2.2.1.3.02 - Excesso de Arrecadação deve ser igual ao valor líquido (positivo-negativo) do TipoAlteração 2 e 6 - Excesso de Arrecadação no arquivo DecretoAlteraçãoOrçamentária.");
	}

	public void RegraBV26_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("RegraBV26_v1 ");
		RegraBV_DecAlterOrcamentaria(objeto, "52213030000000000", "SaldoAtualContaDevedora", "'3','7'", "BV26 - No Balancete de Verificação o SaldoAtualDevedor da conta 5.2.2.1.3.03 - Anulação de Dotação deve ser igual ao valor líquido (positivo-negativo) do TipoAlteração 3 e 7 - Anulação de Dotação no arquivo DecretoAlteraçãoOrçamentária.");
	}

	public void RegraBV27_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("RegraBV27_v1 ");
		RegraBV_DecAlterOrcamentaria(objeto, "52213090000000000", "SaldoAtualContaCredora", "'9'", "BV27 - No Balancete de Verificação o SaldoAtualCredor da conta 5.2.2.1.3.09 - Cancelamento de Dotações deve ser igual ao valor líquido (positivo-negativo) do TipoAlteração 9 - Anulação parcial ou total de dotação orçamentária no arquivo DecretoAlteraçãoOrçamentária.");
	}
	
	// Compara o saldo atual (devedor ou credor, conforme a coluna informada) da conta com o valor líquido
	// (fase 1 positiva, demais negativas) dos decretos de alteração orçamentária dos tipos informados
	public void RegraBV_DecAlterOrcamentaria(RemessaContabil objeto, 
									String conta, 
									String saldo, 
									String codigos, 
									String mensagem) throws ApplicationException {
		// Decrees are summed cumulatively before remessa 14 (remessa <= current) and for the
		// current remessa only from 14 on. Example: at remessa 5, a phase-1 decree of 300 from
		// remessa 3 and a later-phase decree of 50 from remessa 5 give 250, which must match the
		// account balance. Without GROUP BY the query returns at most one row. saldo and codigos
		// are inserted as SQL text.
		StringBuffer erro = new StringBuffer();
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(
				"	select sum(balanco) balanco, sum(movimento) movimento " + 
				"	from ( " + 
				"		select  sum(" + saldo + ") balanco, 0 movimento " + 
				"		from BalanceteVerificacao o INNER JOIN " + 
				"		InfoRemessa i ON o.chave = i.chave INNER JOIN " + 
				"		ContaContabil c ON o.idContaContabil = c.id  " + 
				"	where  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and " + 
				"		i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa() + 
				" and " + 
				"		c.idcontacontabil =  '" + conta + "' " + 
				"  " + 
				"		union all" + 
				"			select  0 as balanco, sum((case when fase = 1 then 1 else -1 end)*valor) movimento " + 
				"		from DecretoAlteracaoOrcamentaria o INNER JOIN " + 
				"			InfoRemessa i ON o.chave = i.chave " + 
				"	where  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and " + 
				"			i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa" 
				+ (objeto.getRemessa().getRemessa() < 14 ? " <= " : " = ") +  objeto.getRemessa().getRemessa() + 
				" and " + 
				"			o.tipo in (" + codigos + ")    " + 
				"	 ) as t " + 
				" having sum(balanco) <> sum(movimento) ");

		if (resultado != null && resultado.size() > 0) {
			erro.append( mensagem+" \n Valores encontrados: " + "\n");
			for (Object[] object : resultado) {
				// Shows the account and the code list exactly as passed, for example '1','5'.
				erro.append(  "idContaContabil: " + conta + " -> "+
							  "Balancete Verificação: " + 
						      Util.mascararDinheiro.format(object[0])  + "; "+
							  "Dec. Alt. orçamentária - tipo : '"+codigos+"': " +
							   Util.mascararDinheiro.format(object[1]) + "\n ");
			}
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}
		
	// Controle da disponibilidade de recursos: A - (B + C + D + E) deve ser zero
	public void RegraBV11_v1(RemessaContabil objeto) throws ApplicationException {
		if(objeto.getRemessa().getRemessa()<2) return;
		ValidaRemessaValidation.setAndamento("RegraBV11_v1 ");
		StringBuffer erro = new StringBuffer();
		List<Object[]> resultado = null;
		
		try {
				// A is ativo accounts with indicator 'F', debit minus credit. B is passivo 'F'
				// accounts other than those under 23, credit minus debit. C, D and E are the
				// credit balances of three fixed accounts. Account 62213010000000000 passes the
				// WHERE only up to remessa 11, so C adds 0 from remessa 12 on. Remessa 1 is
				// skipped above.
				resultado = new BalanceteVerificacaoRepository().listObject(
						"select A,B,C,D,E  from ("
						+ " select  sum(case "
							+ "		when c.idContaContabil like '1%' and c.indicadorsuperavitfinanceiro = 'F' then "
							
							+ "			saldoAtualContaDevedora - saldoAtualContaCredora else 0 end) A,   " 
							
							+ " 	sum(case " + 
							"			when c.idContaContabil like '2%' and c.idContaContabil not like '23%' and c.indicadorsuperavitfinanceiro = 'F' then " + 
							" 			saldoAtualContaCredora - saldoAtualContaDevedora else 0 end) B,   " + 
							" 	sum(case when c.idContaContabil = '62213010000000000' then saldoAtualContaCredora else 0 end) C,   " + 
							" 	sum(case when c.idContaContabil = '63110000000000000' then saldoAtualContaCredora else 0 end) D,   " + 
							" 	sum(case when c.idContaContabil = '63171000000000000' then saldoAtualContaCredora else 0 end) E " + 
							" from BalanceteVerificacao o INNER JOIN " + 
							" InfoRemessa i ON o.chave = i.chave INNER JOIN " + 
							" ContaContabil c ON o.idContaContabil = c.id  where  i.idUnidadeGestora='" + 
							objeto.getRemessa().getIdUnidadeGestora() + "' and " + 
							" i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa() + 
							" 	and  ( "
							+ " 	(c.idContaContabil like '1%' and c.indicadorsuperavitfinanceiro = 'F') or " + 
							" 	(c.idContaContabil like '2%' and c.idContaContabil not like '23%' and c.indicadorsuperavitfinanceiro = 'F') or " + (objeto.getRemessa().getRemessa()<=11?"(c.idContaContabil = '62213010000000000') or ":"")+ 
																
							"  	(c.idContaContabil in ('63110000000000000','63171000000000000')  " +
							"  	) "  + (objeto.getRemessa().getRemessa()<=13?"and \to.tipoBalancete = 1":"and \to.tipoBalancete = 2")+")) as t ");
	} catch (Exception e) {
		e.printStackTrace();
		// A failed query is reported as a message holding the exception text; resultado then stays
		// null and the comparison is skipped.
		objeto.getErros().add(new Mensagem("RegraBV11_v1", objeto.mensagem,  e.getMessage()));
	}
		
		
		if (resultado!=null) {
			List<BigDecimal> lista = new ArrayList<BigDecimal>();
			BigDecimal F = BigDecimal.ZERO;
			// An aggregate without GROUP BY returns one row. Null sums, as when no record matches,
			// are turned into zero.
			for(int i=0;i<resultado.get(0).length;i++){
				lista.add(resultado.get(0)[i] != null ? (BigDecimal)resultado.get(0)[i] : BigDecimal.ZERO);
			}
			// F = A - B - C - D - E. Example: A 1.000, B 300, C 200, D 400, E 100 gives 0 and no
			// message, while A 1.050 gives 50, which is reported.
			F = F.add(lista.get(0));
			for(int i = 1 ; i < resultado.get(0).length; i++) 
				F = F.subtract(lista.get(i));
			try {
			if(F.compareTo(BigDecimal.ZERO)!=0) {
						// The message shows each component and, after it, the computed difference
						// F.
						erro.append( "BV11 - Controle da Disponibilidade de Recursos do Órgão." + " A conta Disponibilidade por Destinação de Recursos deve ser igual ao somatório das contas Ativo com indicador de superávit ?F? menos o somatório das contas Passivo ?F? e o valor empenhado que ainda não ocorreu o fato gerador (crédito empenhado a liquidar, RP não processado a liquidar, RP não processado ? Inscrição). " 
								+ "\n"
								+ "SaldoAtualContaDevedora (-) SaldoAtualContaCredora da Conta 1.0.0.0 Ativo com atributo 'F' (" + Util.mascararDinheiro.format(lista.get(0))  + "). \n"
								+ "SaldoAtualContaCredora (-) SaldoAtualContaDevedora das contas 2.0.0.0 Passivo com atributo 'F'  (exceto 2.3 PL) (" 
								+ Util.mascararDinheiro.format(lista.get(1))  
								+ ") "
								+ "\n" 
								+ "6.2.2.1.3.01 Crédito empenhado a liquidar (2ª a 11ª remessa)(" + (lista.size()!=5?"":Util.mascararDinheiro.format(lista.get(2))) + ") "
								+ "\n" 
								+ "6.3.1.1.0.00 RP não processados a liquidar ("  + Util.mascararDinheiro.format(lista.get(lista.size()!=5?2:3)) + ")" 
								+ "\n" 
								+ "6.3.1.7.1 RP não processados - Inscrição. (" + Util.mascararDinheiro.format(lista.get(lista.size()!=5?3:4))  + ")" 
								+ "\n"
								+ "Fórmula de cálculo: [a = (b + c + d + e)] \n\n" + " Valor encontrado: " + "\n  ");
						erro.append(Util.mascararDinheiro.format(F)  + ". ");
						objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
			}
				} catch (Exception e) {
					// Exceptions raised while building the message are only printed, so no BV11
					// message is added in that case.
					e.printStackTrace();
				}
		}
	}
		
	

	
	// Contas com natureza de saldo invertida
	public void RegraBV12_v1(RemessaContabil objeto) throws ApplicationException {
		// BV12 lists accounts whose current balance sits on the side opposite to their nature,
		// leaving out 111 and 7211. Accounts starting 1, 3, 5 or 7 are debit-nature and reported
		// when their credit balance is positive. Accounts starting 2, 4, 6 or 8 are credit-nature
		// and reported when their debit balance is positive. Names beginning "(-)" are also tested
		// against the opposite group. Example: an account starting 3 with saldoAtualContaCredora
		// 50 is reported.
		if(objeto.getRemessa().getRemessa()<2) return;
		
		ValidaRemessaValidation.setAndamento("RegraBV12_v1 ");
		StringBuffer erro = new StringBuffer();
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(
		"select  c.idContaContabil, saldoAtualContaDevedora, saldoAtualContaCredora " + 
				"	from BalanceteVerificacao o INNER JOIN " + 
				"		InfoRemessa i ON o.chave = i.chave INNER JOIN " + 
				"		ContaContabil c ON o.idContaContabil = c.id  where  i.idUnidadeGestora='" + 
				objeto.getRemessa().getIdUnidadeGestora() + "' and " + 
				"		i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa="	+ objeto.getRemessa().getRemessa() + 
				" 	and (c.idContaContabil not like '111%' and c.idContaContabil not like '7211%') and  ( " + 
				" 	(	" + 
				" 		(	" + 
				"		(c.idContaContabil like '1%' or c.idContaContabil like '3%' or c.idContaContabil like '5%' or c.idContaContabil like '7%') or " + 
				"			( nome like '(-)%' and (c.idContaContabil like '2%' or c.idContaContabil like '4%' or c.idContaContabil like '6%' or c.idContaContabil like '8%'))) " + 
				"		and saldoAtualContaCredora > 0 ) or "
				+ " 	(	" + 
				" 		(	" + 
				"		(c.idContaContabil like '2%' or c.idContaContabil like '4%' or c.idContaContabil like '6%' or c.idContaContabil like '8%') or " + 
				"			( nome like '(-)%' and (c.idContaContabil like '1%' or c.idContaContabil like '3%' or c.idContaContabil like '5%' or c.idContaContabil like '7%'))) " + 
				"		and saldoAtualContaDevedora > 0 ) " 
				+ " 	) ");

		if (resultado != null && resultado.size() > 0 && !resultado.get(0).toString().equalsIgnoreCase("0.00")) {
			erro.append( "BV12 - No Balancete de Verificação as contas contábeis 1-Ativo, 2-Passivo, 3-Variação Patrimonial Diminutiva, 4-Variação Patrimonial Aumentativa, "
					+ "5-Controles da Aprovação do Planejamento e Orçamento, 6-Controle da Execução do Planejamento e Orçamento, "
					+ "7-Controles Devedores e 8-Controles Credores, não podem ter a Natureza do Saldo Invertido. "
					+ "(As contas que possuem Natureza de Saldo Devedor não podem existir Saldo Credor maior que zero; "
					+ "e, as contas que possuem Natureza de Saldo Credor não podem existir Saldo Devedor maior que zero. " + "\n"
					+ "Exceto para as contas bancárias (1.1.1) que tenha recursos financeiros aplicados vinculados à conta bancária "
					+ "e as contas iniciadas com 7.2.1.1.\n"
									+ "\n Valores encontrados: " + "\n  ");
			// One line per account, showing both balances formatted.
			for (Object[] object : resultado) {
				erro.append( " idContaContabil: "+object[0]+ "; "+
						"saldoAtualContaDevedora: " + Util.mascararDinheiro.format(object[1])  + "; " +
						"saldoAtualContaCredora: " +	 Util.mascararDinheiro.format(object[2])  + ";\n ");
			}
			// All lines go out as a single message tagged "BalanceteVerificacao".
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}
	
}
