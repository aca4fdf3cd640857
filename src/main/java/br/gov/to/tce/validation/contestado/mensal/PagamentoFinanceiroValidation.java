/*
 * Checks payment records (PagamentoFinanceiro) at two levels. The validate method checks a single
 * record: it flags any ledger account that does not start with 111, then hands off to the
 * inherited model validation. The RegraPGF methods check a whole remittance. Each runs a SQL query
 * through ContaDisponibilidadeRepository.listObject, limited to the remittance's management unit,
 * fiscal year and remittance number, and cross-checks payments against other files of that same
 * remittance. When the query returns rows, the method adds one combined message to the
 * remittance's error list. An empty result adds nothing.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.contestado.mensal.PagamentoFinanceiro;
import br.gov.to.tce.repository.contestado.mensal.ContaDisponibilidadeRepository;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.util.List;

public class PagamentoFinanceiroValidation extends Validation<PagamentoFinanceiro> {

	// aspas simples são duplicadas para não quebrar o literal da consulta
	private static String literal(Object valor) {
		return String.valueOf(valor).replace("'", "''");
	}

	/**
	 * setModel runs first so that getKey and validateModel work on this record. The PGF2 check
	 * only adds a message to the shared list and never throws, so validateModel always runs.
	 */
	@Override
	public void validate(PagamentoFinanceiro objeto) throws ValidationException {
		setModel(objeto);
		getKey();
		
		// PGF2 - a conta contábil do pagamento deve começar com 111
		boolean controleIdentificador = (objeto.getIdContaContabil() != null && objeto.getIdContaContabil().startsWith("111"));
		if (!controleIdentificador) {
			super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName()+".xml", Mensagem.ERRO, "PGF2 - O campo 'idContaContabil' deve começar com 111 (conta encontrada: "+objeto.getIdContaContabil()+")."));
		}

		validateModel();
	}

	/**
	 * Takes the distinct accounts paid in this remittance and left-joins them to the accounts
	 * found in BalanceteVerificacao and ContaDisponibilidade for the same unit, year and
	 * remittance. A row is kept when either join finds no match, so each returned account is
	 * missing from at least one of the two files.
	 */
	public void RegraPGF2_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("RegraPGF2_v1 ");
		StringBuffer erro = new StringBuffer();

		List<Object[]> resultado = 
				new ContaDisponibilidadeRepository()
				.listObject("\tselect a.idContaContabil "+
							" \tfrom ("+
							"\t\tselect distinct c.idContaContabil "+
							"\t\tfrom PagamentoFinanceiro o INNER JOIN \t\t\tInfoRemessa i ON o.chave = i.chave INNER JOIN \t\t\tContaContabil c ON o.idContaContabil = c.id "+
							" \twhere  i.idUnidadeGestora='"+literal(objeto.getRemessa().getIdUnidadeGestora())+"' and \t\t\ti.exercicio="+objeto.getRemessa().getExercicio()+" and i.remessa="+objeto.getRemessa().getRemessa()+
							" ) as a "+
							"left join ("+
							"\t\tselect distinct cc.idContaContabil "+
							"\t\tfrom BalanceteVerificacao o INNER JOIN \t\t\tInfoRemessa i ON o.chave = i.chave INNER JOIN \t\t\tContaContabil cc ON o.idContaContabil = cc.id "+
							" \twhere  i.idUnidadeGestora='"+literal(objeto.getRemessa().getIdUnidadeGestora())+"' and \t\t    i.exercicio="+objeto.getRemessa().getExercicio()+" and i.remessa="+objeto.getRemessa().getRemessa()+
							") b on b.idContaContabil = a.idContaContabil "+
							" left join("+
							"\t\tselect distinct cc.idContaContabil "+
							"\t\tfrom ContaDisponibilidade o INNER JOIN \t\t\tInfoRemessa i ON o.chave = i.chave INNER JOIN \t\t\tContaContabil cc ON o.idContaContabil = cc.id "+
							" \twhere  i.idUnidadeGestora='"+literal(objeto.getRemessa().getIdUnidadeGestora())+"' and \t\t    i.exercicio="+objeto.getRemessa().getExercicio()+" and i.remessa="+objeto.getRemessa().getRemessa()+
							") c on c.idContaContabil = a.idContaContabil where c.idContaContabil is null or b.idContaContabil is null ");

		// Null or empty results mean every paid account was found in both files, so no message is
		// added.
		if (resultado == null || resultado.size() <= 0) {
			return;
		}
		erro.append("PGF2 - A 'contaContabil' deve existir no arquivo 'BalanceteVerificacao.xml', devendo começar sempre com 111. E também existir no 'Arquivo Conta Disponibilidade'.\n \n Valores encontrados: \n  ");
		
		// Each returned account adds one line, and all lines go into a single Mensagem.
		for (Object  object : resultado) {
			erro.append("Conta Contábil: " + object + ".\n");
		}
		objeto.getErros().add(new Mensagem("PagamentoFinanceiro", objeto.mensagem, erro.toString()));
	}
	
	/**
	 * For each empenho number, compares the first four characters of the funding source used in
	 * payments with the same prefix in the Empenho file. For example, a payment with source
	 * 0100123 and an empenho with 0200123 give 0100 and 0200, so that row is reported.
	 */
	public void RegraPGF3_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("RegraPGF3_v1");
		StringBuffer erro = new StringBuffer();

		List<Object[]> resultado = 
				new ContaDisponibilidadeRepository()
				.listObject("\tselect distinct a.numeroEmpenho, a.idFonteRecurso,b.numeroEmpenho, b.idFonteRecurso   "+
							"\tfrom ("+
							"\t\tselect distinct numeroEmpenho, substr(c.idFonteRecurso, 1, 4) idFonteRecurso "+
							"\t\tfrom PagamentoFinanceiro o INNER JOIN \t\t\tInfoRemessa i ON o.chave = i.chave INNER JOIN \t\t\tFonterecurso c ON o.idFonterecurso = c.id "+
							" \twhere  i.idUnidadeGestora='"+literal(objeto.getRemessa().getIdUnidadeGestora())+"' and \t\t\ti.exercicio="+objeto.getRemessa().getExercicio()+" and i.remessa="+objeto.getRemessa().getRemessa()+
							" ) as a "+ 
							"left join ("+
							"\t\tselect distinct numeroEmpenho, substr(cc.idFonteRecurso, 1, 4) idFonteRecurso "+
							"\t\tfrom empenho o INNER JOIN \t\t\tInfoRemessa i ON o.chave = i.chave INNER JOIN \t\t\tFonterecurso cc ON o.idFonterecurso = cc.id "+
							" \twhere  i.idUnidadeGestora='"+literal(objeto.getRemessa().getIdUnidadeGestora())+"' and \t\t    i.exercicio="+objeto.getRemessa().getExercicio()+" and i.remessa="+objeto.getRemessa().getRemessa()+
							") b on b.numeroEmpenho = a.numeroEmpenho "+
							"   where a.idFonteRecurso <> b.idFonteRecurso ");			

		if (resultado == null || resultado.size() <= 0) {
			return;
		}
		erro.append("PGF3 - A Fonte de recurso do Empenho deve ser igual em todos os arquivos. Assim, a Fonte (os quatro primeiros dígitos do 'idFonteRecurso' com o 'numeroEmpenho') informada no arquivo 'PagamentoFinanceiro' deve coincidir com a Fonte relativa informada no arquivo 'Empenho'.\n \n Valores encontrados: \n  ");
		
		// Columns 0 and 1 come from the payment side and columns 2 and 3 from the Empenho side, in
		// the order of the select list.
		for (Object[]  object : resultado) {
			erro.append("Arquivo PagamentoFinanceiro - numeroEmpenho = " + object[0] + "; idFonteRecurso = "+object[1]+". ");
			erro.append("Empenho - numeroEmpenho = " + object[2] + "; idFonteRecurso = "+object[3]+".\n");
		}
		objeto.getErros().add(new Mensagem("PagamentoFinanceiro", objeto.mensagem, erro.toString()));
	}
	
	/**
	 * Matches distinct (four-character source prefix, account) pairs from payments with the pairs
	 * from ContaDisponibilidade, joining on the account only. A row is reported when the prefixes
	 * differ. If an account appears in ContaDisponibilidade with several prefixes, each prefix
	 * that differs produces its own row.
	 */
	public void RegraPGF4_v1(RemessaContabil objeto) throws ApplicationException {
		ValidaRemessaValidation.setAndamento("RegraPGF4_v1");
		StringBuffer erro = new StringBuffer();

		List<Object[]> resultado = 
				new ContaDisponibilidadeRepository()
				.listObject("\tselect distinct a.idFonteRecurso, a.idContaContabil, b.idFonteRecurso, b.idContaContabil  "+
							"\tfrom ("+
							"\t\tselect distinct substr(f.idFonteRecurso, 1, 4) idFonteRecurso, c.idContaContabil "+
							"\t\tfrom PagamentoFinanceiro o INNER JOIN \t\t\tInfoRemessa i ON o.chave = i.chave INNER JOIN \t\t\tContaContabil c ON o.idContaContabil = c.id INNER JOIN \t\t\tFonteRecurso f ON o.idFonteRecurso = f.id "+
							" \twhere  i.idUnidadeGestora='"+literal(objeto.getRemessa().getIdUnidadeGestora())+"' and \t\t\ti.exercicio="+objeto.getRemessa().getExercicio()+" and i.remessa="+objeto.getRemessa().getRemessa()+
							" ) as a "+ 
							"left join ("+
							"\t\tselect distinct substr(f.idFonteRecurso, 1, 4) idFonteRecurso, c.idContaContabil "+
							"\t\tfrom ContaDisponibilidade o INNER JOIN \t\t\tInfoRemessa i ON o.chave = i.chave INNER JOIN \t\t\tContaContabil c ON o.idContaContabil = c.id INNER JOIN \t\t\tFonteRecurso f ON o.idFonteRecurso = f.id "+
							" \twhere  i.idUnidadeGestora='"+literal(objeto.getRemessa().getIdUnidadeGestora())+"' and \t\t    i.exercicio="+objeto.getRemessa().getExercicio()+" and i.remessa="+objeto.getRemessa().getRemessa()+
							") b on b.idContaContabil = a.idContaContabil "+
							"   where a.idFonteRecurso <> b.idFonteRecurso ");
		
		// An empty result means every paid account has a matching source prefix, or has no
		// ContaDisponibilidade row at all, since the null comparison filters it out.
		if (resultado == null || resultado.size() <= 0) {
			return;
		}

		erro.append("PGF4 - Os pagamentos devem ser realizados com recursos constante no ATIVO/DISPONIVEL. "+
					"Portanto, a Fonte (os quatro primeiros dígitos do 'idRecursoVinculado' com o 'contaContabil') informada no arquivo 'PagamentoFinanceiro' deve "+
					"coincidir com a Fonte relativa informada no arquivo 'ContaDisponibilidade'.\n \n Valores encontrados: \n  ");

		// Indexes 0 and 1 are the payment's prefix and account, and 2 and 3 are the
		// ContaDisponibilidade prefix and account.
		for (Object[]  object : resultado) {
			erro.append("Arquivos: PagamentoFinanceiro - idFonteRecurso = " + object[0] + "; idContaContabil = "+object[1]+". ");
			erro.append("Conta Disponibilidade - idFonteRecurso = " + object[2] + "; idContaContabil = "+object[3]+".\n");
		}
		objeto.getErros().add(new Mensagem("PagamentoFinanceiro", objeto.mensagem, erro.toString()));
	}

}
