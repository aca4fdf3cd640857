/*
 * Checks ContaDisponibilidade data in two ways. validate works on one record: it applies field
 * rules CD1 and CD2, then the inherited existence and model checks. RegraCD3_v1 and RegraCD4_v1
 * work on a whole RemessaContabil. Each passes its saldo column names to RegraCDSaldos, which
 * compares per-account totals against the BalanceteVerificacao and appends any differences to the
 * remessa's error list.
 */
package br.gov.to.tce.validation.mensal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.RemessaContabil;
import br.gov.to.tce.model.mensal.ContaDisponibilidade;
import br.gov.to.tce.repository.mensal.ContaDisponibilidadeRepository;
import br.gov.to.tce.util.Util;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.util.List;

public class ContaDisponibilidadeValidation extends Validation<ContaDisponibilidade> {

	@Override
	public void validate(ContaDisponibilidade objeto) throws ValidationException {
		setModel(objeto);
		// The key is appended to each message below so the offending record can be located.
		String chave = getKey();

		// CD1 runs only when a conta contábil is attached, and flags any account id not beginning
		// with "111".
		if (objeto.getContaContabil() != null && !objeto.getIdContaContabil().startsWith("111"))
			super.getListMessages().add(
				new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
					"CD1 - O campo 'idContaContabil' deve começar com 111 (conta encontrada: "
						+ objeto.getIdContaContabil() + ")."
						+ chave));

		// CD2 flags a resource source starting with "0000"; a null idFonteRecurso skips the rule.
		if (objeto.idFonteRecurso != null && (objeto.idFonteRecurso.startsWith("0000") || objeto.idFonteRecurso.equalsIgnoreCase("0000000000")))
			super.getListMessages().add(
					new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "CD2 - O campo 'idRecursoVinculado' não pode começar com '0000'.: idFonteRecurso - "
							+ objeto.idFonteRecurso + "." + chave));

		super.regraExiste(objeto.getChave(), objeto.getClass().getSimpleName());

		validateModel();
	}

	public void RegraCD3_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation
		.setAndamento("CD3 ");
		// "Anterior" and "Inicial" make RegraCDSaldos compare sum(saldoFonteInicial) with
		// saldoAnteriorContaDevedora minus SaldoAnteriorContaCredora.
		RegraCDSaldos(
				objeto,
				"Anterior",
				"Inicial",
				"CD3 ? O somatório do Saldo Inicial do Arquivo Conta Disponibilidade deve ser igual ao valor do SaldoAnteriorContaDevedora - SaldoAnteriorContaCredora da conta contábil equivalente no Arquivo Balancete de Verificação.");
	}

	public void RegraCD4_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation
		.setAndamento("CD4 ");
		// "Atual" and "Final" compare sum(saldoFonteFinal) with saldoAtualContaDevedora minus
		// SaldoAtualContaCredora.
		RegraCDSaldos(
				objeto,
				"Atual",
				"Final",
				"CD4 - O somatório do Saldo Final do Arquivo Conta Disponibilidade deve ser igual ao valor do SaldoAtualContaDevedora - SaldoAtualContaCredora da conta contábil equivalente no Arquivo Balancete de Verificação.");

	}

	/**
	 * The two type strings are spliced into column names, so they must match existing column
	 * suffixes. The message is the header of the error text.
	 */
	public void RegraCDSaldos(RemessaContabil objeto, String tipoSaldoBV, String tipoSaldoConta, String mensagem) throws ApplicationException {

		ValidaRemessaValidation
		.setAndamento("CDssss ");
		StringBuffer erro = new StringBuffer();

		// Two grouped subqueries total each conta contábil for the same unidade gestora, exercício
		// and remessa. One totals ContaDisponibilidade and the other BalanceteVerificacao. The
		// join keeps only accounts present in both whose totals differ. Single quotes in the unit
		// id are doubled so it stays inside its string literal. tipobalancete is 1 for remessa 13
		// and 2 for remessa 14 or above.
		List<Object[]> resultado = new ContaDisponibilidadeRepository()
				.listObject(

						"	select tt.idContaContabil,  (balanco) balanco, (conta) conta "
								+ "	from ("
								+ "		select c.idContaContabil, "
								+ "			sum(saldoFonte"
								+ tipoSaldoConta
								+ ") conta "
								+ "		from ContaDisponibilidade o INNER JOIN "
								+ "			InfoRemessa i ON o.chave = i.chave INNER JOIN "
								+ "			ContaContabil c ON o.idContaContabil = c.id  "
								+ "	where  i.idUnidadeGestora='"
								+ String.valueOf(objeto.getRemessa().getIdUnidadeGestora()).replace("'", "''")
								+ "' and "
								+ "			i.exercicio="
								+ objeto.getRemessa().getExercicio()
								+ " and i.remessa="
								+ objeto.getRemessa().getRemessa()
								+ " "
								+ "	group by c.idContaContabil  ) as t join "
								+ "("
								+ "		select cc.idContaContabil, sum(saldo"
								+ tipoSaldoBV
								+ "ContaDevedora - Saldo"
								+ tipoSaldoBV
								+ "ContaCredora) balanco "
								+ "		from BalanceteVerificacao o INNER JOIN "
								+ "			InfoRemessa i ON o.chave = i.chave INNER JOIN "
								+ "			ContaContabil cc ON o.idContaContabil = cc.id  "
								+ "	where  i.idUnidadeGestora='"
								+ String.valueOf(objeto.getRemessa().getIdUnidadeGestora()).replace("'", "''")
								+ "' and "
								+ "		i.exercicio="
								+ objeto.getRemessa().getExercicio()
								+ " and i.remessa="
								+ objeto.getRemessa().getRemessa()
								+ " and "
								+ "		tipobalancete =  "
								+ (objeto.getRemessa().getRemessa() < 14 ? 1 : 2)
								+ " "
								+ "	group by cc.idContaContabil  ) tt on tt.idContaContabil = t.idContaContabil and balanco <> conta "
				);

		// A null or empty result means every matched account agrees, and no error is added.
		if (resultado != null && resultado.size() > 0) {
			erro.append(mensagem+" \n Valores encontrados: \n  ");
			for (Object[] object : resultado) {

				// Each row is idContaContabil, balancete total, then disponibilidade total; both
				// totals are formatted as money.
				erro.append("Conta Contábil: " + object[0] + "; Total Balancete Verificação: " + Util.mascararDinheiro.format(object[1]) + "; Total Conta Disponibilidade: " +

				Util.mascararDinheiro.format(object[2]) + ".\n");
			}

			// All mismatching accounts go into one message, typed with the remessa's own mensagem
			// value.
			objeto.getErros().add(new Mensagem("ContaDisponibilidade", objeto.mensagem, erro.toString()));
		}

	}
}
