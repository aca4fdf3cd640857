/*
 * Validates availability-account records one at a time and, per remessa, reconciles their balances
 * with BalanceteVerificacao. validate adds the CD1 and CD2 messages and any message from
 * regraExiste before the inherited model check. RegraCD3_v1 and RegraCD4_v1 only choose which
 * balance columns and rule text RegraCDSaldos uses. That method runs one SQL query and puts all
 * mismatching accounts into a single error on the remessa.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.contestado.mensal.ContaDisponibilidade;
import br.gov.to.tce.repository.contestado.mensal.ContaDisponibilidadeRepository;
import br.gov.to.tce.util.Util;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.util.List;

public class ContaDisponibilidadeValidation extends Validation<ContaDisponibilidade> {
	
	@Override
	public void validate(ContaDisponibilidade objeto) throws ValidationException {
		this.setModel(objeto);
		String chave = getKey();

		// CD1 runs only when the account was resolved; its code must start with 111.
		if(objeto.getContaContabil() != null && !objeto.getIdContaContabil().startsWith("111")){
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "CD1 - "+"O campo 'idContaContabil' deve começar com 111 (conta encontrada: "+ objeto.getIdContaContabil() +")." + chave));
		}
		
		// CD2 rejects any non-null source id beginning with "0000"; a null id passes.
		if(objeto.idFonteRecurso != null && ( objeto.idFonteRecurso.startsWith("0000") || objeto.idFonteRecurso.equalsIgnoreCase("0000000000"))){
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "CD2 - " +"O campo 'idRecursoVinculado' não pode começar com '0000'.: idFonteRecurso - " + objeto.idFonteRecurso + "." + chave));
		}
		
		// regraExiste returns a message or null, and only a non-null one is kept.
		Mensagem mensagem = new ValidaRemessaValidation().regraExiste(objeto.getChave(), objeto.getClass().getSimpleName());
		
		if(mensagem != null) super.getListMessages().add(mensagem);
		
		validateModel();
	}
	
	public void RegraCD3_v1(RemessaContabil objeto) throws ApplicationException{
		
		ValidaRemessaValidation.setAndamento("CD3 ");
		
		// CD3 compares saldoFonteInicial with saldoAnteriorContaDevedora minus
		// saldoAnteriorContaCredora.
		RegraCDSaldos(objeto, "Anterior", "Inicial", "CD3 ? O somatório do Saldo Inicial do Arquivo Conta Disponibilidade deve ser igual ao valor do SaldoAnteriorContaDevedora - SaldoAnteriorContaCredora da conta contábil equivalente no Arquivo Balancete de Verificação.");
		
	}
	
	public void RegraCD4_v1(RemessaContabil objeto) throws ApplicationException{
		
		ValidaRemessaValidation.setAndamento("CD4 ");
		
		// CD4 compares saldoFonteFinal with the Atual debit balance minus the Atual credit
		// balance.
		RegraCDSaldos(objeto, "Atual", "Final", "CD4 - O somatório do Saldo Final do Arquivo Conta Disponibilidade deve ser igual ao valor do SaldoAtualContaDevedora - SaldoAtualContaCredora da conta contábil equivalente no Arquivo Balancete de Verificação.");
		
	}
	
	/**
	 * The two strings are spliced into column names, so they must match existing column suffixes.
	 * Each side is summed per account code, and the join keeps only codes present in both files
	 * whose totals differ. tipobalancete is 1 for remessa numbers below 14 and 2 from 14 on, so
	 * remessa 13 gives 1 and 14 gives 2.
	 */
	public void RegraCDSaldos(RemessaContabil objeto, String tipoSaldoBV, String tipoSaldoConta, String mensagem) throws ApplicationException{
		ValidaRemessaValidation.setAndamento("CDssss ");

		StringBuffer erro = new StringBuffer();

		// Doubles single quotes so the id fits inside a SQL literal; for example, a'b becomes
		// a''b.
		String idUnidadeGestora = textoSql(objeto.getRemessa().getIdUnidadeGestora());

		List<Object[]>resultado = new ContaDisponibilidadeRepository().listObject(
				"	select tt.idContaContabil,  (balanco) balanco, (conta) conta "
				+ " from (select c.idContaContabil, "
				+ "              sum(saldoFonte"+tipoSaldoConta+") conta "
				+ " from ContaDisponibilidade o INNER JOIN "
				+ "              InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "              ContaContabil c ON o.idContaContabil = c.id  "
				+ "	where  i.idUnidadeGestora='"+idUnidadeGestora+"' and "
				+ "              i.exercicio="+objeto.getRemessa().getExercicio()+" and i.remessa="+objeto.getRemessa().getRemessa()+" "
				+ "	group by c.idContaContabil  ) as t join( "
				+ "		select cc.idContaContabil, sum(saldo"+tipoSaldoBV+"ContaDevedora - Saldo"+tipoSaldoBV+"ContaCredora) balanco "
				+ " from BalanceteVerificacao o INNER JOIN "
				+ "              InfoRemessa i ON o.chave = i.chave INNER JOIN "
				+ "              ContaContabil cc ON o.idContaContabil = cc.id  "
				+ "	where  i.idUnidadeGestora='"+idUnidadeGestora+"' and "
				+ "		i.exercicio="+objeto.getRemessa().getExercicio()+" and i.remessa="+objeto.getRemessa().getRemessa()+" and "
				+ "		tipobalancete =  "+(objeto.getRemessa().getRemessa() < 14 ? 1: 2)+" "
				+ "	group by cc.idContaContabil  ) tt on tt.idContaContabil = t.idContaContabil and balanco <> conta ");

		// All differences go into one message headed by the rule text.
		if (resultado != null && resultado.size() > 0) {

			erro.append(mensagem +" \n Valores encontrados: \n  ");
			for (Object[] object : resultado) {

				// Columns are 0 account code, 1 trial balance total, 2 availability total.
				erro.append("Conta Contábil: " + object[0] + "; Total Balancete Verificação: "+Util.mascararDinheiro.format(object[1])+"; Total Conta Disponibilidade: "+Util.mascararDinheiro.format(object[2])+".\n");
			}

			objeto.getErros().add(new Mensagem("ContaDisponibilidade", objeto.mensagem, erro.toString()));
		}

	}

	private static String textoSql(Object valor) {
		return String.valueOf(valor).replace("'", "''");
	}
}
