/*
 * Validates BalanceteVerificacao data at two levels. validate checks one record against its
 * related órgão, unidade orçamentária and ContaContabil, and adds each finding to the inherited
 * message list before calling validateModel. The RegraBV methods each check a whole remessa. Each
 * builds SQL over BalanceteVerificacao joined to InfoRemessa, and often ContaContabil, for the
 * remessa's unidade gestora, exercício and remessa number, and runs it through
 * BalanceteVerificacaoRepository.listObject. When rows come back, it appends Mensagem entries to
 * the RemessaContabil's error list. Most rules skip remessa 1, read tipoBalancete 1 up to remessa
 * 13 and tipoBalancete 2 from remessa 14, and report progress through
 * ValidaRemessaValidation.setAndamento.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.contestado.mensal.BalanceteVerificacao;
import br.gov.to.tce.model.contestado.relacional.ContaContabil;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.repository.contestado.mensal.BalanceteVerificacaoRepository;
import br.gov.to.tce.util.Util;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class BalanceteVerificacaoValidation extends Validation<BalanceteVerificacao> {

	@Override
	public void validate(BalanceteVerificacao objeto) throws ValidationException {
		// Done first, before any message below is built with getKey() or validateModel() runs.
		setModel(objeto);
		// May be null when the account id did not resolve, so each of the BV13 to BV15 checks
		// tests it before use.
		ContaContabil conta = objeto.getContaContabil();

		// An empty idOrgao is not checked; a non-empty one must resolve to an Orgao.
		if (!objeto.idOrgao.isEmpty() && objeto.getOrgao() == null) {
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "Órgão inserido no Balancete Verificação não foi encontrada no arquivo relacional Orgao: idOrgao - " + objeto.idOrgao + "." + this.getKey()));
		}

		// BV13 and BV14 are errors when the record's chave passes isRemessaMaiorIgualQue(2019,
		// 12), and only warnings otherwise.
		Mensagem.Tipo mensagem = objeto.getChave().isRemessaMaiorIgualQue(2019, 12) ? Mensagem.ERRO : Mensagem.AVISO;
		// BV13: an escriturable ("S") account under 111 whose indicator is filled and is not "F"
		// is reported. A null indicator is not reported here, because RegraBV1_v1 covers missing
		// indicators.
		if (conta != null && conta.getIdContaContabil().startsWith("111") && conta.getEscrituracao().equalsIgnoreCase("S") && conta.getIndicadorSuperavitFinanceiro() != null && !conta.getIndicadorSuperavitFinanceiro().equalsIgnoreCase("F")) {
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", mensagem, "BV13 - No Balancete de Verificação a conta 1.1.1 - caixa e equivalente de caixa tem que ter indicador de superávit 'F', todas as Remessas. " + this.getKey()));
		}

		// BV14 is the same check for accounts under 115, which must carry "P".
		if (conta != null && conta.getIdContaContabil().startsWith("115") && conta.getEscrituracao().equalsIgnoreCase("S") && conta.getIndicadorSuperavitFinanceiro() != null && !conta.getIndicadorSuperavitFinanceiro().equalsIgnoreCase("P")) {
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", mensagem, "BV14 - No Balancete de Verificação a conta 1.1.5 - Estoque tem que ter indicador de superávit 'P', todas as Remessas. " + this.getKey()));
		}

		// Reassigning the severity with a later threshold changes it only for BV15. Any check
		// added after this point also inherits the new value.
		mensagem = objeto.getChave().isRemessaMaiorIgualQue(2021, 6) ? Mensagem.ERRO : Mensagem.AVISO;
		if (conta != null && conta.getIdContaContabil().startsWith("2188") && conta.getEscrituracao().equalsIgnoreCase("S") && conta.getIndicadorSuperavitFinanceiro() != null && !conta.getIndicadorSuperavitFinanceiro().equalsIgnoreCase("F")) {
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", mensagem, "BV15 - No Balancete de Verificação a conta 2.1.8.8 - Valores Restituíveis tem que ter indicador de superávit 'F', todas as Remessas. " + this.getKey()));
		}

		// Same rule as for órgão: only a non-empty id must resolve to a UnidadeOrcamentaria.
		if (!objeto.idUnidadeOrcamentaria.isEmpty() && objeto.getUnidadeOrcamentaria() == null) {
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "Unidade Orçamentária inserido no Balancete Verificação não foi encontrada no arquivo relacional UnidadeOrcamentaria: idUnidadeOrcamentaria - " + objeto.idUnidadeOrcamentaria + "." + this.getKey()));
		}

		// BV3: because && binds tighter than ||, the record is reported when a pair of balances is
		// positive on both sides, or when any of the six balance or movement fields is negative.
		// Null fields never trigger a report. Examples: saldoAtual credora 10 and devedora 5 is
		// reported; credora 10 and devedora 0 passes; movimentoContaDevedora -1 is reported. The
		// both-positive test does not apply to movements.
		if (objeto.getSaldoAnteriorContaCredora() != null && objeto.getSaldoAnteriorContaCredora().compareTo(BigDecimal.ZERO) == 1 && objeto.getSaldoAnteriorContaDevedora() != null && objeto.getSaldoAnteriorContaDevedora().compareTo(BigDecimal.ZERO) == 1
				|| objeto.getSaldoAtualContaCredora() != null && objeto.getSaldoAtualContaCredora().compareTo(BigDecimal.ZERO) == 1 && objeto.getSaldoAtualContaDevedora() != null && objeto.getSaldoAtualContaDevedora().compareTo(BigDecimal.ZERO) == 1
				|| objeto.getSaldoAnteriorContaCredora() != null && objeto.getSaldoAnteriorContaCredora().compareTo(BigDecimal.ZERO) == -1 || objeto.getSaldoAnteriorContaDevedora() != null && objeto.getSaldoAnteriorContaDevedora().compareTo(BigDecimal.ZERO) == -1
				|| objeto.getSaldoAtualContaCredora() != null && objeto.getSaldoAtualContaCredora().compareTo(BigDecimal.ZERO) == -1 || objeto.getSaldoAtualContaDevedora() != null && objeto.getSaldoAtualContaDevedora().compareTo(BigDecimal.ZERO) == -1 || objeto.getMovimentoContaCredora() != null && objeto.getMovimentoContaCredora().compareTo(BigDecimal.ZERO) == -1 || objeto.getMovimentoContaDevedora() != null && objeto.getMovimentoContaDevedora().compareTo(BigDecimal.ZERO) == -1) {
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "BV3 - No Balancete de Verificação os saldos não podem estar dispostos tanto em credor como em devedor na mesma conta, como o sinal também não pode estar presente." + this.getKey()));
		}

		// Runs after the record-specific checks above.
		this.validateModel();

		// Only prints the message count to standard output; the messages stay in the list.
		if (super.getListMessages().size() > 0) {
			System.out.println(super.getListMessages().size());
		}
	}

	/**
	 * BV1: for accounts of classes 1 and 2, lists each record whose superávit indicator disagrees
	 * with its escrituração. That means escrituração "N" with an indicator filled, or "S" with the
	 * indicator null or empty. The selected columns are the SicapKey keys of BalanceteVerificacao,
	 * which the loop below reads back in the same order.
	 */
	public void RegraBV1_v1(RemessaContabil objeto) throws ApplicationException {

		// Remessa 1 is skipped and gets no message.
		if (objeto.getRemessa().getRemessa() == 1)
			return;

		ValidaRemessaValidation.setAndamento("Verificando saldos das contas 5 e 6 e 7 e 8");

		// A StringBuffer is needed because the forEach lambda below appends to it, and a lambda
		// cannot reassign a local String.
		StringBuffer erro = new StringBuffer();

		// ?1 is bound to the unidade gestora by listObject, while exercício and remessa are
		// concatenated as numbers. UPPER makes the escrituração test ignore case.
		String query = "SELECT " + BalanceteVerificacao.class.getAnnotation(SicapKey.class).keys() + " from BalanceteVerificacao o "
				+ " INNER JOIN InfoRemessa i ON o.chave = i.chave "
				+ " INNER JOIN orgao  ON orgao.id = o.idorgao "
				+ " INNER JOIN UnidadeOrcamentaria ON UnidadeOrcamentaria.id = o.idUnidadeOrcamentaria "
				+ " INNER JOIN ContaContabil  ON o.idContaContabil = ContaContabil.id "
				+ " where i.exercicio=" + objeto.getRemessa().getExercicio()
				+ "  and i.remessa=" + objeto.getRemessa().getRemessa()
				+ "  and i.idUnidadeGestora = ?1"
				+ "   and (" 
					+ "\t(ContaContabil.idContaContabil like '1%' or ContaContabil.idContaContabil like '2%') and "
						+ "\t(" 
							+ "\t\t(UPPER(escrituracao) = 'N' and (indicadorSuperavitFinanceiro is not null and length(indicadorSuperavitFinanceiro) > 0)) or "
							+ "\t\t(UPPER(escrituracao) = 'S' and (indicadorSuperavitFinanceiro is null or length(indicadorSuperavitFinanceiro) = 0))"
						+ "\t)"
				+ "\t\t)";
				
		// The second argument fills the ?1 placeholder.
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(query, objeto.getRemessa().getIdUnidadeGestora());

		if (resultado == null || resultado.isEmpty()) // sem erros
			return;

		String mensagem = "BV1 - Se a escrituração for N, não informar \"indicadorSuperavitFinanceiro\" (EX:<indicadorSuperavitFinanceiro></indicadorSuperavitFinanceiro>). "
				+ "Se for S, obrigatório informar \"indicadorSuperavitFinanceiro\" Apenas para contas do ativo/passivo.(contas que inicia com 1 e 2):  \n \n";
		
		if (resultado.size() > 0) {
			resultado.forEach(objects -> {

				// The header is written only once, before the first row.
				if (erro.toString().isEmpty()) {
					erro.append("Valores encontrados: \n");
				}

				// Imprimir o SicapKey encontrado
				int i = 0;
				// Column i of each row belongs to the i-th comma-separated key. A key in the form
				// "alias.column" is printed as just "column".
				for (String key : BalanceteVerificacao.class.getAnnotation(SicapKey.class).keys().split(",")) {
					key = key.contains(".") ? key.split("\\.")[1].trim() : key.trim();
					erro.append(key + " = " + objects[i] + ", ");
					i++;
				}

				// Trocar o ultimo ", " por "; "
				erro.replace(0, erro.length(), erro.substring(0, erro.length() - 2) + "; ");
			});
		}

		// Reached only with at least one row, so the buffer is never empty here.
		if (erro.toString().length() > 0)
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, mensagem + erro.toString()));

	}
	
	/**
	 * BV2: over escriturable accounts, the remessa's total debit movement must equal its total
	 * credit movement. tipoBalancete 1 is used up to remessa 13 and tipoBalancete 2 from remessa
	 * 14.
	 */
	public void RegraBV2_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() == 1)
			return;
		
		ValidaRemessaValidation.setAndamento("BV2 ");
		
		StringBuffer erro = new StringBuffer();
		
		// There is no GROUP BY, so the HAVING returns either one row of totals or none. Example:
		// debits 1,000.00 and credits 990.00 give the row [1000.00, 990.00]. Here the unidade
		// gestora is concatenated in quotes rather than bound.
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(""
				+ "	select " 
				+ " sum(movimentoContaDevedora), sum(movimentoContaCredora)"
				+ "	from BalanceteVerificacao o INNER JOIN "
				+ "		InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "		ContaContabil c ON o.idContaContabil = c.id "
				+ " where "
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
				+ "		i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa()
				+ " 	and UPPER(escrituracao) = 'S' and o.tipoBalancete = " + (objeto.getRemessa().getRemessa() < 14 ? 1 : 2)
				+ "	having sum(movimentoContaCredora) <> sum(movimentoContaDevedora)");
		
		if (resultado != null && resultado.size() > 0) {
			erro.append("BV2 - A soma do 'movimentoContaDevedora' deve ser (=) a soma do 'movimentoContaCredora'. Para 'tipoBalancete' = 1 (2ª à 14ª Remessa) e 'tipoBalancete' = 2 (14ª e 15ª Remessa), com escrituração 'S'.\n Valores encontrados: \n  ");
			for (Object[] object : resultado) {
				// Index 0 is the debit total and index 1 the credit total, in the order of the
				// select list.
				erro.append("Total 'movimentoContaDevedora': " + Util.mascararDinheiro.format(object[0]) + "; "
							+ "Total 'movimentoContaCredora': " + Util.mascararDinheiro.format(object[1]) + "\n ");
			}
			
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}
	
	/**
	 * BV6: only remessas 2 to 13 are checked, on tipoBalancete 1. The net debit of Ativo (1) plus
	 * VPD (3) must equal the net credit of Passivo (2) plus VPA (4).
	 */
	public void RegraBV6_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() < 2 || objeto.getRemessa().getRemessa() > 13)
			return;
		
		ValidaRemessaValidation.setAndamento("BV6 ");
		
		StringBuffer erro = new StringBuffer();
		
		// The inner select has no GROUP BY, so it yields one row, and the outer WHERE keeps it
		// only when the sides differ. Example: Ativo 500 and VPD 100 give devedor 600. Passivo 450
		// and VPA 150 give credor 600, so no row is returned. With VPA 140, credor is 590 and the
		// row (600, 590) is reported.
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject("select * from ("
				+ "select "
				+ " sum(case when c.idContaContabil in ('10000000000000000', '30000000000000000') then saldoAtualContaDevedora - saldoAtualContaCredora else 0 end) devedor,"
				+ "  sum(case when c.idContaContabil in ('20000000000000000', '40000000000000000') then saldoAtualContaCredora - saldoAtualContaDevedora else 0 end) credor"
				+ "	from BalanceteVerificacao o INNER JOIN "
				+ "		InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "		ContaContabil c ON o.idContaContabil = c.id "
				+ " where "
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
				+ "		i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa()
				+ " 	and c.idContaContabil in ('10000000000000000', '30000000000000000', '20000000000000000', '40000000000000000') and "
				+ "	o.tipoBalancete = 1 ) as t "
				+ "where devedor <> credor");
		
		if (resultado != null && resultado.size() > 0) {
			erro.append("BV6 - O 'saldoAtualContaDevedora' da conta 10000000000000000 - Ativo (+) 30000000000000000-  Variação Patrimonial Diminutiva deve ser igual ao 'saldoAtualContaCredora' da conta 20000000000000000 - Passivo (+) 40000000000000000 - Variação Patrimonial Aumentativa no BalanceteVerificacao do 'tipoBalancete' = 1 da 2ª a 13ª Remessa.\n Valores encontrados: \n  ");
			for (Object[] object : resultado) {
				erro.append("Total 'saldoAtualContaDevedora': " + Util.mascararDinheiro.format(object[0]) + "; "
							+ "Total 'saldoAtualContaCredora': " + Util.mascararDinheiro.format(object[1]) + "\n ");
			}
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}
	
	/**
	 * BV7: from remessa 14 on tipoBalancete 2, the gross Ativo debit balance must equal the gross
	 * Passivo credit balance. Unlike BV6, the classes 3 and 4 and the opposite sides are not
	 * included.
	 */
	public void RegraBV7_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() < 14)
			return;
		
		ValidaRemessaValidation.setAndamento("BV7 ");
		
		StringBuffer erro = new StringBuffer();
		
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject("select * from ("
				+ "select "
				+ " sum(case when c.idContaContabil in ('10000000000000000') then saldoAtualContaDevedora else 0 end) devedor,"
				+ "  sum(case when c.idContaContabil in ('20000000000000000') then saldoAtualContaCredora else 0 end) credor"
				+ "	from BalanceteVerificacao o INNER JOIN "
				+ "		InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "		ContaContabil c ON o.idContaContabil = c.id "
				+ " where "
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
				+ "		i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa()
				+ " 	and c.idContaContabil in ('10000000000000000', '20000000000000000') and "
				+ "	o.tipoBalancete = 2 ) as t "
				+ "where devedor <> credor");
		
		if (resultado != null && resultado.size() > 0) {
			erro.append("BV7 - O 'saldoAtualContaDevedora' da conta 10000000000000000 - Ativo deve ser igual ao 'saldoAtualContaCredora' da conta 20000000000000000 - Passivo no BalanceteVerificacao do 'tipoBalancete' = 2 da 14ª e 15ª Remessa.\n Valores encontrados: \n  ");
			for (Object[] object : resultado) {
				erro.append("Total 'saldoAtualContaDevedora': " + Util.mascararDinheiro.format(object[0]) + "; "
							+ "Total 'saldoAtualContaCredora': " + Util.mascararDinheiro.format(object[1]) + "\n ");
			}
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}
	
	/**
	 * BV5: compares the current remessa's opening balances per account with the closing balances
	 * of a reference remessa.
	 */
	public void RegraBV5_v1(RemessaContabil objeto) throws ApplicationException {
		
		if (objeto.getRemessa().getRemessa() == 1)
			return;

		ValidaRemessaValidation.setAndamento("Verificando saldos Atual/Anterior");

		// remessas 2 e 14 comparam com a 14ª do exercício anterior, a 15ª com a 15ª do exercício anterior
		InfoRemessa remessaAnteriorAux;
		// Any other remessa is compared with the previous remessa of the same exercício, for
		// example remessa 7 with remessa 6.
		if (objeto.getRemessa().getRemessa() == 2 || objeto.getRemessa().getRemessa() == 14) {
			remessaAnteriorAux = new InfoRemessa(objeto.getRemessa().getIdUnidadeGestora(), objeto.getRemessa().getExercicio() - 1, 14);
		} else if (objeto.getRemessa().getRemessa() == 15) {
			remessaAnteriorAux = new InfoRemessa(objeto.getRemessa().getIdUnidadeGestora(), objeto.getRemessa().getExercicio() - 1, 15);
		} else
			remessaAnteriorAux = new InfoRemessa(objeto.getRemessa().getIdUnidadeGestora(), objeto.getRemessa().getExercicio(), objeto.getRemessa().getRemessa() - 1);

		// When no stored InfoRemessa matches, the lookup key itself is used, so the query below
		// can still be built from its unidade gestora, exercício and remessa.
		InfoRemessa remessaAnterior = new InfoRemessaRepository().buscar(remessaAnteriorAux);
		
		if (remessaAnterior == null) {
			remessaAnterior = remessaAnteriorAux;
		}
			
		// The detailed progress bar is shown only when it exists and import mode is off. It is
		// hidden again under the same condition at the end of the method.
		if (ValidaRemessaValidation.progressBarDetalhado != null && !SicapFactory.isModoImport())
			ValidaRemessaValidation.progressBarDetalhado.setVisible(true);

		// Limits the comparison to classes 1, 2, 53, 63 and 7, minus the listed prefixes. The
		// fragment ends with "and" so that it can be placed directly before the escrituração
		// condition in both branches.
		String contas = " ( c.idContaContabil like '1%' or c.idContaContabil like '2%' or c.idContaContabil like '53%' or c.idContaContabil like '63%' or c.idContaContabil like '7%' ) and ";
		contas += " c.idContaContabil not like '2111104%' and ";
		contas += " c.idContaContabil not like '2111105%' and ";
		contas += " c.idContaContabil not like '2111106%' and ";
		contas += " c.idContaContabil not like '2112104%' and ";
		contas += " c.idContaContabil not like '2112104%' and ";
		contas += " c.idContaContabil not like '2112105%' and ";
		contas += " c.idContaContabil not like '2112106%' and ";
		contas += " c.idContaContabil not like '2112305%' and ";
		contas += " c.idContaContabil not like '2113103%' and ";
		contas += " c.idContaContabil not like '2113104%' and ";
		contas += " c.idContaContabil not like '2113105%' and ";
		contas += " c.idContaContabil not like '2131106%' and ";
		contas += " c.idContaContabil not like '2131107%' and ";
		contas += " c.idContaContabil not like '2131108%' and ";
		contas += " c.idContaContabil not like '2131109%' and ";
		contas += " c.idContaContabil not like '2131110%' and ";
		contas += " c.idContaContabil not like '2211103%' and ";
		contas += " c.idContaContabil not like '2211104%' and ";
		contas += " c.idContaContabil not like '2211105%' and ";
		contas += " c.idContaContabil not like '2212102%' and ";
		contas += " c.idContaContabil not like '2212103%' and ";
		contas += " c.idContaContabil not like '2212104%' and ";
		contas += " c.idContaContabil not like '2213102%' and ";
		contas += " c.idContaContabil not like '2213103%' and ";
		contas += " c.idContaContabil not like '2213104%' and ";
		contas += " c.idContaContabil not like '2231105%' and ";
		contas += " c.idContaContabil not like '2231106%' and ";
		contas += " c.idContaContabil not like '2231107%' and ";
		contas += " c.idContaContabil not like '2231108%' and ";
		contas += " c.idContaContabil not like '2231109%' and ";
		contas += " c.idContaContabil not like '22881%'  ";
		contas += " and  c.idContaContabil not like '7211220%'";
		contas += " and  c.idContaContabil not like '722%' ";
		contas += "    and ";

		// For remessas 3 to 13 the prefix filter is replaced by blanks, so every escriturable
		// account is compared.
		if (objeto.getRemessa().getRemessa() >= 3 && objeto.getRemessa().getRemessa() <= 13) {
			contas = "  ";
		}
		
		String contaContabil = " c.idContaContabil, ";
		String union = "";
		String excecao = "";
		// The first branch sums the current remessa's opening balances per account and
		// tipoBalancete, limited to accounts that also appear with escrituração "S" in the
		// reference remessa. The second branch sums the reference remessa's closing balances. The
		// outer query adds both per account and tipoBalancete and keeps those where opening
		// differs from closing. Example: an opening debit of 100 against a closing debit of 90
		// gives the row [conta, tipo, 100, 0, 90, 0].
		String sql = "   SELECT idContaContabil, tipoBalancete,  SUM(saldoAnteriorContaDevedora) as saldoAnteriorContaDevedora, SUM(saldoAnteriorContaCredora) as saldoAnteriorContaCredora, " + //
				" sum(saldoAtualContaDevedora) as saldoAtualContaDevedora, sum(saldoAtualContaCredora) as saldoAtualContaCredora from ( "+ //
				"  SELECT " + contaContabil + " SUM(o.saldoAnteriorContaDevedora) as saldoAnteriorContaDevedora, " + //
				" SUM(o.saldoAnteriorContaCredora) as saldoAnteriorContaCredora, 0 as saldoAtualContaDevedora, 	0 as saldoAtualContaCredora, o.tipoBalancete " + //
				" FROM BalanceteVerificacao o " + //
				" INNER JOIN InfoRemessa i ON o.chave = i.chave " + //
				" INNER JOIN contacontabil c ON c.id = o.idContaContabil " + //
				" WHERE " + contas + " c.escrituracao = 'S' AND" + //
				" i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' " + //
				" AND i.exercicio=" + objeto.getRemessa().getExercicio() + //
				" AND i.remessa=" + objeto.getRemessa().getRemessa() + //
				" AND o.tipoBalancete = " + (objeto.getRemessa().getRemessa() > 13 ? 2 : 1) + //
				" " + union +"AND c.idcontaContabil in (SELECT " + //
				"     		distinct c.idcontaContabil		 " + //
				"			FROM BalanceteVerificacao o INNER JOIN " + //
				"     		 InfoRemessa i ON o.chave = i.chave INNER JOIN " + //
				"								contaContabil c ON o.idcontaContabil = c.id		 " + //
				"			WHERE" + //
				"     		 c.escrituracao = 'S'" + //
				"     	 AND i.idUnidadeGestora = '" + remessaAnterior.getIdUnidadeGestora() + "' " + //
				"     	 AND i.exercicio = " +  remessaAnterior.getExercicio() + "	" + //
				"     	 AND i.remessa = " + remessaAnterior.getRemessa() + "	" + //
				"			)" + //
				" GROUP BY c.idContaContabil, o.tipoBalancete " + //
				union + //
				" union " + //
				" SELECT " + contaContabil + " 0 as saldoAnteriorContaDevedora, 0 as saldoAnteriorContaCredora, " + //
				" SUM(o.saldoAtualContaDevedora) as saldoAtualContaDevedora, " + //
				" SUM(o.saldoAtualContaCredora) as saldoAtualContaCredora, " + //
				" o.tipoBalancete " + //
				" FROM BalanceteVerificacao o " + //
				" INNER JOIN InfoRemessa i ON o.chave = i.chave " + //
				" INNER JOIN contacontabil c ON c.id = o.idContaContabil " + //
				" WHERE " + contas + //
				" c.escrituracao = 'S' " + union + //
				" AND " + //
				" i.idUnidadeGestora='" + remessaAnterior.getIdUnidadeGestora() + "' " + //
				" AND i.exercicio=" + remessaAnterior.getExercicio() + //
				" AND i.remessa=" + remessaAnterior.getRemessa() + //
				" AND o.tipoBalancete = " + (remessaAnterior.getRemessa() > 13 ? 2 : 1) + //
				excecao + //
				" GROUP BY c.idcontaContabil, o.tipoBalancete  ) as tmp " + //
				" GROUP BY  " + //
				" idcontaContabil,  " + //
				" tipoBalancete  " + //
				" HAVING SUM(saldoAnteriorContaDevedora) <> sum(saldoAtualContaDevedora) or SUM(saldoAnteriorContaCredora) <> sum(saldoAtualContaCredora)" + //
				" ORDER BY  idcontaContabil ASC "  + //
				" ";

		// All values are concatenated into the SQL, so no parameter is passed.
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(sql);

		String rotulo = "BV5 - Os saldos iniciais (saldoAnteriorContaDevedora/ saldoAnteriorContaCredora) da 2ª Remessa devem ser iguais aos saldos finais (saldoAtualContaDevedora/ saldoAtualContaCredora) da 14ª Remessa do exercício anterior ? " +
		   				"Os saldos iniciais (saldoAnteriorContaDevedora/ saldoAnteriorContaCredora) da 14ª Remessa devem ser iguais aos saldos finais (saldoAtualContaDevedora/ saldoAtualContaCredora) da 14ª Remessa do exercício anterior ? " +
		   				"Os saldos iniciais (saldoAnteriorContaDevedora/ saldoAnteriorContaCredora) da 15ª Remessa devem ser iguais aos saldos finais (saldoAtualContaDevedora/ saldoAtualContaCredora) da 15ª Remessa do exercício anterior - " +
		   				"Até o nível escritural das contas iniciadas com 1, 2, 5.3, 6.3, 7 e 8.  \n";
		
		// Only the first 20 rows produce per-account messages, and each row can add up to two:
		// credit, then debit.
		for (Object[] bvAtual : resultado.stream().limit(20).collect(Collectors.toList())) {
			// The account code is trimmed before it goes into the messages.
			String contaContabilRemessaAtual = ((String) bvAtual[0]).trim();

			// Indices 2 and 3 come from the current remessa's branch, and 4 and 5 from the
			// reference remessa's branch.
			BigDecimal saldoAnteriorContaDevedoraRemessaAtual = (BigDecimal) bvAtual[2];
			BigDecimal saldoAnteriorContaCredoraRemessaAtual = (BigDecimal) bvAtual[3];

			BigDecimal saldoAtualContaDevedoraRemessaAnterior = (BigDecimal) bvAtual[4];
			BigDecimal saldoAtualContaCredoraRemessaAnterior = (BigDecimal) bvAtual[5];

			// BigDecimal.equals also compares scale, so 100.0 and 100.00 count as different here.
			if (!saldoAnteriorContaCredoraRemessaAtual.equals(saldoAtualContaCredoraRemessaAnterior)) {

				objeto.getErros()
						.add(new Mensagem("BalanceteVerificacao", objeto.mensagem,
								"BV5 -  O saldo Anterior da soma das contas " + contaContabilRemessaAtual + " da remessa " + objeto.getRemessa().getRemessa() + " é de " + Util.mascararDinheiro.format(saldoAnteriorContaCredoraRemessaAtual) + "(Credora), mas a soma do saldo atual na mesma conta do remessa " + remessaAnterior.getRemessa() + "/" + remessaAnterior.getExercicio() + " foi de "
										+ Util.mascararDinheiro.format(saldoAtualContaCredoraRemessaAnterior) + "."));

				if (SicapFactory.isModoDebug())
					System.out.println("Conta " + contaContabilRemessaAtual + " nao bate o valor credor com a remessa anterior " + saldoAnteriorContaCredoraRemessaAtual + " = " + saldoAtualContaCredoraRemessaAnterior);
			}

			if (!saldoAnteriorContaDevedoraRemessaAtual.equals(saldoAtualContaDevedoraRemessaAnterior)) {

				objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem,
						"BV5 - O saldo Anterior da soma das contas " + contaContabilRemessaAtual + " da remessa " + objeto.getRemessa().getRemessa() + " é de " + Util.mascararDinheiro.format(saldoAnteriorContaDevedoraRemessaAtual) + "(Devedora), mas a soma do saldo atual na mesma conta do remessa " + remessaAnterior.getRemessa() + "/" + remessaAnterior.getExercicio() + " foi de "
								+ Util.mascararDinheiro.format(saldoAtualContaDevedoraRemessaAnterior) + "."));

				if (SicapFactory.isModoDebug())
					System.out.println("Conta " + contaContabilRemessaAtual + "  nao bate o valor devedor com a remessa anterior " + saldoAnteriorContaDevedoraRemessaAtual + " = " + saldoAtualContaDevedoraRemessaAnterior);
			}
		}

		// Beyond 20 rows, one further message is added, built by mensagemCompletarTamanho from the
		// full result and an empty text.
		if (resultado.size() > 20) {
			objeto.getErros()
					.add(new Mensagem("BalanceteVerificacao", objeto.mensagem, "BV5 - " + ValidaRemessaValidation.mensagemCompletarTamanho(resultado, "") + " - remessa " + objeto.getRemessa().getRemessa()));
		}

		if (ValidaRemessaValidation.progressBarDetalhado != null && !SicapFactory.isModoImport())
			ValidaRemessaValidation.progressBarDetalhado.setVisible(false);
	}

	/**
	 * BV8: from remessa 2, the movements of analytic accounts 6212 and 6213 are compared with
	 * BalanceteReceita realized revenue on analytic revenue accounts, grouped by a shared tipo.
	 */
	public void RegraBV8_v1(RemessaContabil objeto) throws ApplicationException {
		
		if (objeto.getRemessa().getRemessa() == 1)
			return;
		
		ValidaRemessaValidation.setAndamento("BV8 ");
		
		StringBuffer erro = new StringBuffer();
		
		// Tipo 1 pairs 6212 (credit minus debit) with BalanceteReceita rows of tipo 1. Tipo 2
		// pairs 6213 (debit minus credit) with every other BalanceteReceita tipo. A tipo present
		// on only one side is compared with 0. Example: 6212 credit 1,000 and debit 100 give
		// balanco 900, which passes when tipo 1 revenue sums to 900.
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(""
				+ "	select tipo, sum(balanco) balanco, sum(receita) receita "
				+ "	from ("
				+ "		select "
				+ " case when c.idContaContabil like '6212%' then 1 else 2 end tipo, "
				+ "			sum(case "
				+ "			when c.idContaContabil like '6212%' then movimentocontacredora-movimentoContaDevedora else "
				+ "				movimentoContaDevedora-movimentocontacredora end) balanco, 0 receita "
				+ "		from BalanceteVerificacao o INNER JOIN "
				+ "		InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "		ContaContabil c ON o.idContaContabil = c.id "
				+ " where "
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
				+ "		i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa()
				+ " and "
				+ "		(c.idContaContabil like '6212%' or c.idContaContabil like '6213%') and c.tipo = 'A' and "
				+ "		tipobalancete =  " + (objeto.getRemessa().getRemessa() < 14 ? 1 : 2)
				+ " 	group by c.idContaContabil "
				+ " 		union all "
				+ "			select " 
				+ " case when o.tipo <> 1 then 2 else 1 end tipo, "
				+ "			0 balanco, sum(valorReceitaRealizada) receita "
				+ "		from BalanceteReceita o INNER JOIN "
				+ "			InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "			ContaReceitaOrcamentaria c ON o.idContaReceitaOrcamentaria = c.id "
				+ " where "
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
				+ "			i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa()
				+ " and "
				+ "			c.tipo = 'A' "
				+ "    group by o.tipo "
				+ " ) as t "
				+ "		group by tipo "
				+ "	having sum(balanco) <> sum(receita)");
		
		if (resultado != null && resultado.size() > 0) {
			erro.append("BV8 - O somatório das receitas realizadas contabilizados nas contas analíticas do Arquivo Balancete da Receita deve ser igual ao valor do campo \"movimentocontacredora\" (-) o campo \"movimentoContaDevedora\" do "
					+ "BalanceteVerificacao na conta 6.2.1.2 - Receita Realizada, exceto para as contas que inicia com 9, que o total das contas de último nível deve ser igual ao valor do campo \"movimentoContaDevedora\"(-) o campo \"movimentocontacredora\" do BalanceteVerificacao na conta 6.2.1.3"
					+ ".\n Valores encontrados: \n  ");
			for (Object[] object : resultado) {
				erro.append(((Integer)object[0]) == 1 ? "6.2.1.2 - Receita Realizada, " : "6.2.1.3 - Dedução da Receita  ");
				erro.append("Total Balancete Verificação: " + Util.mascararDinheiro.format(object[1]) + "; "
							+ "Total Balancete da Receita: " + Util.mascararDinheiro.format(object[2]) + "\n ");	
			}
			
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}
	
	/**
	 * BV10: from remessa 14, the closing balances of each class 1 and 2 account (except 2371) must
	 * match between tipoBalancete 1 and 2, per órgão and unidade orçamentária.
	 */
	public void RegraBV10_v1(RemessaContabil objeto) throws ApplicationException {
		
		if (objeto.getRemessa().getRemessa() <= 13)
			return;
		
		ValidaRemessaValidation.setAndamento("BV10 ");
		
		StringBuffer erro = new StringBuffer();
		
		// The two sides are summed separately and inner-joined on órgão, unidade orçamentária and
		// account. An account present in only one tipoBalancete is therefore not reported. The
		// values listed are the tipoBalancete 1 sums.
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(""
				+ "	select distinct ta.idorgao, ta.idunidadeorcamentaria, ta.idContaContabil, ta.saldoAtualContaDevedora, ta.saldoAtualContaCredora "
				+ "	from (\n"
				+ "		select oo.idorgao, uo.idunidadeorcamentaria, c.idContaContabil, tipoBalancete, "
				+ "			sum(saldoAtualContaDevedora) saldoAtualContaDevedora, "
				+ "			sum(saldoAtualContaCredora) saldoAtualContaCredora "
				+ " 	from BalanceteVerificacao o INNER JOIN "
				+ "			InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "			orgao oo ON oo.id = o.idorgao INNER JOIN "
				+ "			unidadeorcamentaria uo ON uo.id = o.idunidadeorcamentaria INNER JOIN "
				+ "			ContaContabil c ON o.idContaContabil = c.id "
				+ "	where "
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
				+ "			i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa()
				+ " and "
				+ "			(c.idContaContabil like '1%' or c.idContaContabil like '2%') and "
				+ "			c.idContaContabil not like '2371%' and "
				+ "			tipoBalancete = 1 "
				+ " 	group by oo.idorgao, uo.idunidadeorcamentaria,c.idContaContabil, tipoBalancete "
				+ " ) as ta join "
				+ " (\n "
				+ "		select  oo.idorgao, uo.idunidadeorcamentaria,c.idContaContabil, tipoBalancete, "
				+ "			sum(saldoAtualContaDevedora) saldoAtualContaDevedora, "
				+ "			sum(saldoAtualContaCredora) saldoAtualContaCredora "
				+ " 	from BalanceteVerificacao o INNER JOIN "
				+ "			InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "			orgao oo ON oo.id = o.idorgao INNER JOIN "
				+ "			unidadeorcamentaria uo ON uo.id = o.idunidadeorcamentaria INNER JOIN "
				+ "			ContaContabil c ON o.idContaContabil = c.id "
				+ " where "
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
				+ "			i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa()
				+ " and "
				+ "			(c.idContaContabil like '1%' or c.idContaContabil like '2%') and "
				+ "			c.idContaContabil not like '2371%'  "
				+ "	and "
				+ "			tipoBalancete = 2 "
				+ " 	group by oo.idorgao, uo.idunidadeorcamentaria,c.idContaContabil, tipoBalancete "
				+ " ) as tb on tb.idContaContabil = ta.idContaContabil and "
				+ "			tb.idorgao = ta.idorgao and"
				+ "			tb.idunidadeorcamentaria = ta.idunidadeorcamentaria and"
				+ "			tb.tipoBalancete <> ta.tipoBalancete and "
				+ "			("
				+ "				tb.saldoAtualContaDevedora <> ta.saldoAtualContaDevedora or "
				+ "				tb.saldoAtualContaCredora <> ta.saldoAtualContaCredora"
				+ "			)");
		
		if (resultado != null && resultado.size() > 0) {
			erro.append("BV10 - Na 14ª e 15ª Remessa os saldos atuais das contas contábil do Balancete de Verificação 1-Ativo e 2-Passivo do 'tipoBalancete' igual a 2, deve ser igual aos saldos atuais das contas contábil do 'tipoBalancete' igual a 1 e vice-versa,"
					+ " com exceção, apenas para as contas que iniciem com 2.3.7.1 (Superávits ou Déficit Acumulado"
					+ ").\n Valores encontrados: \n  ");
			for (Object[] object : resultado) {
				erro.append("idorgao: " + object[0] + "; "
							+ "idunidadeorcamentaria: " + object[1] + "; "
							+ "idContaContabil: " + object[2] + "; "
							+ "saldoAtualContaDevedora: " + Util.mascararDinheiro.format(object[3]) + " ; "
							+ "saldoAtualContaCredora: " + Util.mascararDinheiro.format(object[4]) + "\n ");	
			}
			
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}
	
	/**
	 * BV18: from remessa 14, every tipoBalancete 2 record of classes 3 or 4 with a positive
	 * closing balance on either side is listed, one row per record without summing.
	 */
	public void RegraBV18_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() <= 13)
			return;
		
		ValidaRemessaValidation.setAndamento("BV18 ");
		
		StringBuffer erro = new StringBuffer();
		
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(""
				+ "	select distinct ta.idorgao, ta.idunidadeorcamentaria, ta.idContaContabil, ta.saldoAtualContaDevedora, ta.saldoAtualContaCredora "
				+ "	from (\n"
				+ "		select oo.idorgao, uo.idunidadeorcamentaria, c.idContaContabil, tipoBalancete, "
				+ "			saldoAtualContaDevedora, saldoAtualContaCredora "
				+ " 	from BalanceteVerificacao o INNER JOIN "
				+ "			InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "			orgao oo ON oo.id = o.idorgao INNER JOIN "
				+ "			unidadeorcamentaria uo ON uo.id = o.idunidadeorcamentaria INNER JOIN "
				+ "			ContaContabil c ON o.idContaContabil = c.id "
				+ "	where "
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
				+ "			i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa()
				+ " and "
				+ "			(c.idContaContabil like '3%' or c.idContaContabil like '4%') and "
				+ "			tipoBalancete = 2  and "
				+ "			("
				+ "				saldoAtualContaCredora > 0 or saldoAtualContaDevedora > 0"
				+ "			)"
				+ " ) as ta ");
		
		if (resultado != null && resultado.size() > 0) {
			erro.append("BV18 - No Balancete de Verificação o SaldoAtualContaCredora e SaldoAtualContaDevedora das contas 3 - Variação Patrimonial Diminutiva "
					+ "e 4 - Variação Patrimonial Aumentativa deve ser igual a 'ZERO' no BalanceteVerificação tipo 2, na 14ª e 15ª Remessa. "
					+ "\n Valores encontrados: \n  ");
			for (Object[] object : resultado) {
				erro.append("idorgao: " + object[0] + "; "
							+ "idunidadeorcamentaria: " + object[1] + "; "
							+ "idContaContabil: " + object[2] + "; "
							+ "saldoAtualContaDevedora: " + Util.mascararDinheiro.format(object[3]) + " ; "
							+ "saldoAtualContaCredora: " + Util.mascararDinheiro.format(object[4]) + "\n ");	
			}
			
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}
	
	public void RegraBV22_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() == 1)
			return;
		
		ValidaRemessaValidation.setAndamento("RegraBV22_v1 ");
		
		// Compares debit movements with the 'D' entries of MovimentoContabil.
		RegraBV_MC(objeto, 
					"movimentoContaDevedora", 
					"D", 
					"BV22 - O MovimentoContaDevedora das contas escrituráveis (escrituração 'S') do arquivo Balancete de Verificação deve ser igual à somatória dos lançamentos a débito (Identificador 'D') da referida conta no arquivo Movimento Contábil.");
	}
	
	public void RegraBV23_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() == 1)
			return;
		
		ValidaRemessaValidation.setAndamento("RegraBV23_v1 ");
		
		// Compares credit movements with the 'C' entries of MovimentoContabil.
		RegraBV_MC(objeto, 
					"movimentoContaCredora", 
					"C", 
					"BV23 - O MovimentoContaCredora das contas escrituráveis (escrituração 'S') do arquivo Balancete de Verificação deve ser igual à somatória dos lançamentos a crédito (Identificador 'C') da referida conta no arquivo Movimento Contábil.");
	}
	
	/**
	 * Shared by BV22 and BV23. tipoConta is a column name placed directly into the SQL, and
	 * identificador is the MovimentoContabil identifier to sum.
	 */
	public void RegraBV_MC(RemessaContabil objeto, String tipoConta, String identificador, String mensagem) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() == 1)
			return;
		
		String erro = "";
		
		if (objeto.getRemessa().getRemessa() != objeto.remessaAtual) // so executa na remessa atual
			return;
		
		// Per account, the chosen BalanceteVerificacao column over escriturable accounts of the
		// remessa's tipoBalancete is compared with the sum of MovimentoContabil values carrying
		// the identifier. An account found on only one side is compared with 0. Example: a debit
		// movement of 500 against 'D' entries of 300 and 150 gives 450, so the account is listed.
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(""
				+ "	select a.idContaContabil, sum(balanco) balanco, sum(movimento) movimento "
				+ "	from ("
				+ "		select " 
				+ " c.idContaContabil, sum("+ tipoConta +") balanco, 0 movimento "
				+ "		from BalanceteVerificacao o INNER JOIN "
				+ "		InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "		ContaContabil c ON o.idContaContabil = c.id "
				+ " where "
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
				+ "		i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa()
				+ " and "
				+ "		c.escrituracao =  'S' and "
				+ "		o.tipoBalancete = " + (objeto.getRemessa().getRemessa() < 14 ? 1 : 2)
				+ " 	group by c.idContaContabil "
				+ " 		union all "
				+ "			select " 
				+ " c.idContaContabil, 0 as balanco, sum(valor) movimento "
				+ "		from movimentoContabil o INNER JOIN "
				+ "			InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "			ContaContabil c ON o.idContaContabil = c.id "
				+ " where "
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
				+ "			i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa()
				+ " and "
				+ "			o.identificador = '"+ identificador +"' "
				+ "    group by c.idContaContabil "
				+ " ) as a "
				+ "		group by idContaContabil "
				+ "	having sum(balanco) <> sum(movimento)");
		
		if (resultado != null && resultado.size() > 0) {
			erro += mensagem + " \n Valores encontrados: \n";
			// Only 20 accounts are listed, but mensagemCompletarTamanho receives the full result
			// list.
			for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
				erro += ("idContaContabil: " + object[0] + "; Total Balancete Verificação - '"+tipoConta+": " + Util.mascararDinheiro.format(object[1]) + "; Total Movimento Contábil - Identificador '"+ identificador +"': "+ Util.mascararDinheiro.format(object[2]) + "\n ");	
			}
			
			erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
			
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro));
		}
	}
	
	public void RegraBV24_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() == 1)
			return;
		
		ValidaRemessaValidation.setAndamento("RegraBV24_v1 ");
		
		// BV24: compares account 52213010000000000 with decree tipos 1 and 6, with none of them
		// subtracted.
		RegraBV_DecAlterOrcamentaria(objeto, 
								"52213010000000000",
								"'1','6'",
								"",
								"BV24 - No Balancete de Verificação o SaldoAtualDevedor da conta 5.2.2.1.3.01 - Superávit Financeiro deve ser igual ao valor líquido (positivo-negativo) do TipoAlteração 1"
								+ " e 5 - Superavit Financeiro no arquivo DecretoAlteraçãoOrçamentária.");
	}
	
	public void RegraBV25_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() == 1)
			return;
		
		ValidaRemessaValidation.setAndamento("RegraBV25_v1 ");
		
		// BV25: compares account 52213020000000000 with decree tipos 2, 7 and 11, with none of
		// them subtracted.
		RegraBV_DecAlterOrcamentaria(objeto, 
								"52213020000000000",
								"'2','7','11'",
								"",
								"BV25 - No Balancete de Verificação o SaldoAtualDevedor da conta 5.2.2.1.3.02 - Excesso de Arrecadação deve ser igual ao valor líquido (positivo-negativo) do TipoAlteração 2"
								+ " e 6 - Excesso de Arrecadação no arquivo DecretoAlteraçãoOrçamentária.");
	}
	
	public void RegraBV26_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() == 1)
			return;

		if (objeto.getRemessa().getRemessa() == 1)
			return;
		
		ValidaRemessaValidation.setAndamento("RegraBV26_v1 ");
		
		// BV26: compares account 52213030000000000 with decree tipos 3, 8 and 9, where tipo 9
		// counts negatively.
		RegraBV_DecAlterOrcamentaria(objeto, 
								"52213030000000000",
								"'3','8','9'",
								"'9'",
								"BV26 - No Balancete de Verificação o SaldoAtualDevedor da conta 5.2.2.1.3.03 - Anulação de Dotação deve ser igual ao valor líquido (positivo-negativo) do TipoAlteração 3"
								+ " e 7 - Anulação de Dotação no arquivo DecretoAlteraçãoOrçamentária.");
	}
	
	public void RegraBV27_v1(RemessaContabil objeto) throws ApplicationException {
	}
	
	// utilitario das regras BV24, BV25 e BV26, que consultam as mesmas tabelas/campos
	public void RegraBV_DecAlterOrcamentaria(RemessaContabil objeto,
			String conta,
			String codigos,
			String codigosSubtrai,
			String mensagem) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() == 1)
			return;

		// Turns the list into a SQL multiplier prefix. For example "'9'" becomes "(case when tipo
		// in ('9') then -1 else 1 end)*", so tipo 9 amounts are subtracted. An empty list stays
		// empty and adds no prefix.
		if (codigosSubtrai != null && !codigosSubtrai.trim().isEmpty())
			codigosSubtrai = "(case when tipo in ("+ codigosSubtrai +") then -1 else 1 end)*";
		
		StringBuffer erro = new StringBuffer();
		
		// The first side is the account's SaldoAtualContaDevedora in the current remessa, with no
		// tipoBalancete filter. The second sums distinct decree rows, adding fase 1 values and
		// subtracting the others. Up to remessa 13 it covers every remessa of the exercício so
		// far; from 14 it covers only the current one. Example: fase 1 for 1,000 and fase 2 for
		// 200 give 800. Without GROUP BY, the query returns one row or none.
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(""
				+ "	select sum(balanco) balanco, sum(movimento) movimento "
				+ "	from ("
				+ "		select " 
				+ " sum(SaldoAtualContaDevedora) balanco, 0 movimento "
				+ "		from BalanceteVerificacao o INNER JOIN "
				+ "		InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "		ContaContabil c ON o.idContaContabil = c.id "
				+ " where "
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
				+ "		i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa()
				+ " and "
				+ "		c.idcontacontabil =  '" + conta + "' "
				+ " 		union  "
				+ " 			 "
				+ " select 0 balanco, sum("+ codigosSubtrai +"(case when fase = 1 then 1 else -1 end)*valor) movimento from ( "
				+ " 			select  distinct o.id, fase, o.tipo, valor "
				+ "		from DecretoAlteracaoOrcamentaria o INNER JOIN "
				+ "			InfoRemessa i ON o.chave = i.chave "
				+ " where "
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
				+ "			i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa" 
				+ (objeto.getRemessa().getRemessa() < 14 ? 
						" <= " + objeto.getRemessa().getRemessa() : 
						" = " + objeto.getRemessa().getRemessa() )
				+ " and "
				+ "			o.tipo in ("+ codigos +") "
				+ " 		) as ttt"
				+ " ) as t "
				+ "	having sum(balanco) <> sum(movimento)");
		
		if (resultado != null && resultado.size() > 0) {
			erro.append(mensagem + " \n Valores encontrados: \n");
			for (Object[] object : resultado) {
				erro.append("idContaContabil: "+ conta +" -> Balancete Verificação: " + Util.mascararDinheiro.format(object[0]) + "; "
							+ "Dec. Alt. orçamentária - tipo : '"+ codigos +"': " + Util.mascararDinheiro.format(object[1]) + "\n ");	
			}
			
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));
		}
	}
	
	/**
	 * BV11: from remessa 2, the availability account A must equal B minus C, D, E and F, all taken
	 * from one summed row.
	 */
	public void RegraBV11_v1(RemessaContabil objeto) throws ApplicationException {
		if (objeto.getRemessa().getRemessa() < 2)
			return;
		
		ValidaRemessaValidation.setAndamento("RegraBV11_v1 ");
		
		StringBuffer erro = new StringBuffer();
		List<Object[]> resultado = null;

		if (objeto.getRemessa().getRemessa() == 11) {
			resultado = null;
		}
		
		// The row for 62213010000000000 is only selected up to remessa 13, so from remessa 14 the
		// D column sums no rows.
		try {
			resultado = new BalanceteVerificacaoRepository().listObject("" //
					+ "select A,B,C,D,E, F "
					+ " from ( select " //
					+ " sum(case when c.idContaContabil = '82111000000000000' then saldoAtualContaCredora - saldoAtualContaDevedora else 0 end) A, " //
					+ "	sum(case "
					+ "			when c.idContaContabil like '1%' and c.indicadorsuperavitfinanceiro = 'F' then "
					+ "				saldoAtualContaDevedora - saldoAtualContaCredora else 0 end) B, " //
					+ "	sum(case "
					+ "			when c.idContaContabil like '2%' and c.idContaContabil not like '23%' and c.indicadorsuperavitfinanceiro = 'F' then "
					+ "				saldoAtualContaCredora - saldoAtualContaDevedora else 0 end) C, " //
					+ "	sum(case when c.idContaContabil = '62213010000000000' then saldoAtualContaCredora else 0 end) D, " //
					+ "	sum(case when c.idContaContabil = '63110000000000000' then saldoAtualContaCredora else 0 end) E, " //
					+ "	sum(case when c.idContaContabil = '63171000000000000' then saldoAtualContaCredora else 0 end) F " //
					+ "	from BalanceteVerificacao o INNER JOIN \r\n" //
					+ "		InfoRemessa i ON o.chave = i.chave INNER JOIN \r\n" //
					+ "		ContaContabil c ON o.idContaContabil = c.id " //
					+ " where "
					+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and "
					+ "		i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa() //
					+ " \tand  (" 
						+ "\t(c.idContaContabil like '1%' and c.indicadorsuperavitfinanceiro = 'F') or " 
						+ "\t(c.idContaContabil like '2%' and c.idContaContabil not like '23%' and c.indicadorsuperavitfinanceiro = 'F') or "
						+ (objeto.getRemessa().getRemessa() <= 13 ? "(c.idContaContabil = '62213010000000000') or " : "")
						+ "\tc.idContaContabil in ('63110000000000000','63171000000000000', '82111000000000000')"
					+ "	   ) and " //
					+ "	o.tipoBalancete = " + (objeto.getRemessa().getRemessa() <= 13 ? 1 : 2)
					+ ") as t "); 

		} catch (Exception e) {
			// A failed query becomes an error message on the remessa. resultado then stays null,
			// so the comparison below is skipped.
			e.printStackTrace();
			objeto.getErros().add(new Mensagem("RegraBV11_v1", objeto.mensagem, e.getMessage()));
		}
		
		if (resultado != null) {
			List<BigDecimal> lista = new ArrayList<BigDecimal>();
			BigDecimal soma = BigDecimal.ZERO;

			// A sum over no rows comes back null and is counted as zero. This query always yields
			// six values, A to F.
			for (int i = 0; i < resultado.get(0).length; i++)
				lista.add((BigDecimal) (resultado.get(0)[i] != null ? resultado.get(0)[i] : BigDecimal.ZERO));
			

			// Starts from B; the loop then subtracts C, D, E and F.
			soma = soma.add(lista.get(1));
			for (int i = 2; i < resultado.get(0).length; i++) {
				soma = soma.subtract(lista.get(i));
			}
			
			// The difference is A minus the net result. Example: A 700, B 1,000, C 200, D 50, E 30
			// and F 20 give 700 - 700 = 0, so no message is added.
			soma = lista.get(0).subtract(soma);
			
			try {
				if (soma.compareTo(BigDecimal.ZERO) != 0) {
					erro.append("BV11 - Controle da Disponibilidade de Recursos do Órgão. A conta Disponibilidade por Destinação de Recursos (A - 8.2.1.1.1 - "
							+ "("+ Util.mascararDinheiro.format(lista.get(0)) +")) deve ser igual ao somatório das contas Ativo com indicador de superávit ?F? menos o somatório das contas Passivo ?F? "
							+ "e o valor empenhado que ainda não ocorreu o fato gerador (crédito empenhado a liquidar, RP não processado a liquidar, RP não processado ? Inscrição). \n" //
							+ "SaldoAtualContaDevedora (-) SaldoAtualContaCredora da Conta 1.0.0.0 Ativo com atributo 'F' (B - "+ Util.mascararDinheiro.format(lista.get(1)) +"). \n" //
							+ "SaldoAtualContaCredora (-) SaldoAtualContaDevedora das contas 2.0.0.0 Passivo com atributo 'F'  (exceto 2.3 PL) (C - "
							+ Util.mascararDinheiro.format(lista.get(2))+ ") \n" //
							+ "6.2.2.1.3.01 Crédito empenhado a liquidar (2ª a 11ª remessa)(D - " + (lista.size() != 6 ? "" : Util.mascararDinheiro.format(lista.get(3))) + ") \n6.3.1.1.0.00 RP não processados a liquidar (E - " + Util.mascararDinheiro.format(lista.get(lista.size()!=6?3:4)) + ")\n" //
							+ "6.3.1.7.1 RP não processados - Inscrição. (F - "+ Util.mascararDinheiro.format(lista.get(lista.size()!=6?4:5)) + ")" //
							+ "\nFórmula de cálculo: [a = b + (c + d + e + f)] \n\n Valor encontrado: \n  ");
					erro.append(Util.mascararDinheiro.format(soma) + ". ");
					
					objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro.toString()));	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * BV12: from remessa 2, lists accounts whose balance contradicts their naturezaSaldo,
	 * excluding 111 and 7211.
	 */
	public void RegraBV12_v1(RemessaContabil objeto) throws ApplicationException {
		
		if (objeto.getRemessa().getRemessa() < 2)
			return;
		
		ValidaRemessaValidation.setAndamento("RegraBV12_v1 ");

		String erro = "";
	
		// Debit-nature ("D") accounts of classes 1, 3, 5 and 7, or reducing "(-)" accounts of
		// classes 2, 4, 6 and 8, are listed with a positive credit balance. The mirror case is
		// listed for "C" accounts with a positive debit balance. DISTINCT removes repeated
		// identical rows.
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject("select distinct c.idContaContabil, saldoAtualContaDevedora, saldoAtualContaCredora " //
				+ "	from BalanceteVerificacao o INNER JOIN " //
				+ "		InfoRemessa i ON o.chave = i.chave INNER JOIN " //
				+ "		ContaContabil c ON o.idContaContabil = c.id " //
				+ " where " //
				+ "  i.idUnidadeGestora='" + objeto.getRemessa().getIdUnidadeGestora() + "' and " //
				+ "		i.exercicio=" + objeto.getRemessa().getExercicio() + " and i.remessa=" + objeto.getRemessa().getRemessa() //
				+ " 	and (c.idContaContabil not like '111%' and c.idContaContabil not like '7211%') and  ( "
				+ "	(	(	"
				+ "			(c.idContaContabil like '1%' or c.idContaContabil like '3%' or c.idContaContabil like '5%' or c.idContaContabil like '7%') or "
							// contas redutoras representadas por (-)
				+ "			( nome like '(-)%' and (c.idContaContabil like '2%' or c.idContaContabil like '4%' or c.idContaContabil like '6%' or c.idContaContabil like '8%')) "
				+ "		) and saldoAtualContaCredora > 0 and (c.naturezaSaldo = 'D')"
				+ "	) or "
				+ "	(	(	"
				+ "			(c.idContaContabil like '2%' or c.idContaContabil like '4%' or c.idContaContabil like '6%' or c.idContaContabil like '8%') or "
							// contas redutoras representadas por (-)
				+ "			( nome like '(-)%' and (c.idContaContabil like '1%' or c.idContaContabil like '3%' or c.idContaContabil like '5%' or c.idContaContabil like '7%')) "
				+ "		) and saldoAtualContaDevedora > 0 and (c.naturezaSaldo = 'C')"
				+ "	) "
				+ " )");
		if (resultado != null && resultado.size() > 0) {
			erro += "BV12 - No Balancete de Verificação as contas contábeis 1-Ativo, 2-Passivo, 3-Variação Patrimonial Diminutiva, 4-Variação Patrimonial Aumentativa, 5-Controles da Aprovação do Planejamento e Orçamento, 6-Controle da Execução do Planejamento e Orçamento, 7-Controles Devedores e 8-Controles Credores, não podem ter a Natureza do Saldo Invertido. (As contas que possuem Natureza de Saldo Devedor não podem existir Saldo Credor maior que zero; e, as contas que possuem Natureza de Saldo Credor não podem existir Saldo Devedor maior que zero. \n" //
					+ "Exceto para as contas bancárias (1.1.1) que tenha recursos financeiros aplicados vinculados à conta bancária e as contas iniciadas com 7.2.1.1.\n\n Valores encontrados: \n  ";

			// Only the first 20 rows are written out, and the full list goes to
			// mensagemCompletarTamanho.
			for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
				erro += (" idContaContabil: " + object[0] + "; saldoAtualContaDevedora: " + Util.mascararDinheiro.format(object[1]) + "; saldoAtualContaCredora: " + Util.mascararDinheiro.format(object[2]) + ";\n ");
			}
			
			erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
			
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro));
		}
	}

	/**
	 * BV32: only in remessa 2, accounts 52 and 62 must have no opening credit balance above zero.
	 */
	public void RegraBV32_v1(RemessaContabil objeto) throws ApplicationException {

		if (objeto.getRemessa().getRemessa() != 2)
			return;

		ValidaRemessaValidation.setAndamento("Verificando RegraBV32_v1");

		String query = "SELECT ContaContabil.idContaContabil, SaldoAnteriorContaCredora from BalanceteVerificacao o  INNER JOIN InfoRemessa i ON o.chave = i.chave  INNER JOIN ContaContabil  ON o.idContaContabil = ContaContabil.id  where i.exercicio=" + objeto.getRemessa().getExercicio() + "  and i.remessa=" + objeto.getRemessa().getRemessa() + "  and i.idUnidadeGestora = ?1   and (ContaContabil.idContaContabil like '52%' or ContaContabil.idContaContabil like '62%') and SaldoAnteriorContaCredora > 0 ";
		
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(query, objeto.getRemessa().getIdUnidadeGestora());

		if (resultado == null || resultado.isEmpty()) // sem erros
			return;

		String erro = "";

		if (resultado.size() > 0) {
			erro += "BV32 - No Balancete de Verificação da 2ª remessa o SaldoAnteriorContaCredora das contas iniciadas com 5.2 e 6.2 deve ser igual a 0 (zero): \n Valores encontrados: \n  ";
			for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
				erro += (" idContaContabil: " + object[0] + "; SaldoAnteriorContaCredora: " + Util.mascararDinheiro.format(object[1]) + "; \n ");
			}
			
			erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
			
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro));
		}
	}
	
	/**
	 * BV33: in remessas 2 to 13, accounts 63170000000000000 and 63270000000000000 are reported
	 * when their SaldoAtualContaCredora is above zero.
	 */
	public void RegraBV33_v1(RemessaContabil objeto) throws ApplicationException {

		if (objeto.getRemessa().getRemessa() < 2 || objeto.getRemessa().getRemessa() > 13)
			return;

		ValidaRemessaValidation.setAndamento("Verificando RegraBV33_v1");

		String query = "SELECT ContaContabil.idContaContabil, SaldoAnteriorContaCredora from BalanceteVerificacao o  INNER JOIN InfoRemessa i ON o.chave = i.chave  INNER JOIN ContaContabil  ON o.idContaContabil = ContaContabil.id  where i.exercicio=" + objeto.getRemessa().getExercicio() + "  and i.remessa=" + objeto.getRemessa().getRemessa() + "  and i.idUnidadeGestora = ?1   and ContaContabil.idContaContabil in ('63170000000000000', '63270000000000000') and "
				+ "SaldoAtualContaCredora  > 0 ";
		
		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(query, objeto.getRemessa().getIdUnidadeGestora());

		if (resultado == null || resultado.isEmpty()) // sem erros
			return;

		String erro = "";

		if (resultado.size() > 0) {
			erro += "BV33 - As contas Restos a Pagar não Processados ? Inscrição no Exercício e Restos a Pagar Processados ? Inscrição no exercício devem transferir o seu saldo, em 1º de janeiro, para as contas RP não Processado a Liquidar, RP não Processado em Liquidação ou RP Processados a Pagar. Assim no Balancete de Verificação, da 2ª a 13ª remessa o SaldoAtualContaCredora das contas 6.3.1.7.0.00.00.00.00.0000 e 6.3.2.7.0.00.00.00.00.0000 deve ser igual a 0 (zero). \n Valores encontrados: \n  ";

			for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
				erro += (" idContaContabil: " + object[0] + "; SaldoAnteriorContaCredora: " + Util.mascararDinheiro.format(object[1]) + "; \n ");
			}
			
			erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
			
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro));
		}
	}
	
	/**
	 * BV34: for any remessa after 1, the opening balances of tipoBalancete 2 records must equal
	 * those sent in remessa 2 of the same exercício.
	 */
	public void RegraBV34_v1(RemessaContabil objeto) throws ApplicationException {

		if (objeto.getRemessa().getRemessa() == 1)
			return;

		ValidaRemessaValidation.setAndamento("Verificando RegraBV34_v1");

		// Side a is the current remessa's tipoBalancete 2 records; side b is remessa 2 of any
		// tipo. They are joined on órgão, unidade orçamentária and account, keeping pairs whose
		// opening debit or credit differs. Row layout: account, current debit, remessa 2 debit,
		// current credit, remessa 2 credit.
		String query = "select contaA, sda, sdb, sca, scb "
				+ "  from (" //
				+ "		SELECT  orgao.idOrgao, unidadeorcamentaria.idUnidadeorcamentaria, " //
				+ "		ContaContabil.idContaContabil contaA, " //
				+ "		SaldoAnteriorContaDevedora sda, SaldoAnteriorContaCredora sca "//
				+ "	from BalanceteVerificacao o " //
				+ "	INNER JOIN InfoRemessa i ON o.chave = i.chave " //
				+ "	INNER JOIN ContaContabil  ON o.idContaContabil = ContaContabil.id " //
				+ "	INNER JOIN orgao  ON o.idorgao = orgao.id " //
				+ "	INNER JOIN unidadeorcamentaria  ON o.idunidadeorcamentaria = unidadeorcamentaria.id " //
				+ " where i.exercicio=" + objeto.getRemessa().getExercicio() + "  and i.remessa=" + objeto.getRemessa().getRemessa() + "  and i.idUnidadeGestora = ?1 "
				+ "	and o.tipoBalancete = 2 ) a " 
				+ " join ("
				+ "		SELECT  orgao.idOrgao, unidadeorcamentaria.idUnidadeorcamentaria, "
				+ "	ContaContabil.idContaContabil contaB, "
				+ "		SaldoAnteriorContaDevedora sdb, SaldoAnteriorContaCredora scb "
				+ "	from BalanceteVerificacao o  "
				+ "	INNER JOIN InfoRemessa i ON o.chave = i.chave  "
				+ "	INNER JOIN ContaContabil  ON o.idContaContabil = ContaContabil.id  "
				+ "	INNER JOIN orgao  ON o.idorgao = orgao.id  "
				+ "	INNER JOIN unidadeorcamentaria  ON o.idunidadeorcamentaria = unidadeorcamentaria.id  "
				+ "	where i.exercicio=" + objeto.getRemessa().getExercicio() + "  and i.remessa = 2 and i.idUnidadeGestora = ?1 ) b "
				+ "on a.idOrgao = b.idOrgao and a.idUnidadeorcamentaria = b.idUnidadeorcamentaria and "
				+ "	contaA = contaB and (sda <> sdb or sca <> scb) ";

		List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(query, objeto.getRemessa().getIdUnidadeGestora());

		if (resultado == null || resultado.isEmpty()) // sem erros
			return;

		String erro = "";

		if (resultado.size() > 0) {
			erro += "BV34 - No Balancete de Verificação da 14ª remessa o SaldoAnteriorContaDevedora e SaldoAnteriorContaCredora deve ser igual ao informado na 2ª remessa. \n "
					+ "Valores encontrados: \n  ";

			for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
				// When both debit values are zero, the difference must be on the credit side, so
				// indices 3 and 4 are printed. Otherwise the debit pair is printed. Example:
				// debits 0 and 0 with credits 50 and 40 print the credit values 50 and 40.
				erro += (((BigDecimal)object[1]).compareTo(BigDecimal.ZERO) == 0 && ((BigDecimal)object[2]).compareTo(BigDecimal.ZERO) == 0 ?
						"idContaContabil -> " + object[0] 
						+ "SaldoAnteriorContaCredora, valor Remessa 14: " 
						+ Util.mascararDinheiro.format(object[3]) + "; valor Remessa 2: " 
						+ Util.mascararDinheiro.format(object[4])
					: "idContaContabil -> " + object[0]
					+ "SaldoAnteriorContaDevedora, valor Remessa 14: " 
						+ Util.mascararDinheiro.format(object[1]) + "; valor Remessa 2: " 
						+ Util.mascararDinheiro.format(object[2]))+ "; \n ";
			}
			
			erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
			
			objeto.getErros().add(new Mensagem("BalanceteVerificacao", objeto.mensagem, erro));
		}
	}
}
