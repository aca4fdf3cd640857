/*
 * Checks payment records of the monthly remittance. validate handles one Pagamento: in exercicio
 * 2016, remessa 7, it adds an error when the numeroEmpenho starts with "2016", then runs the
 * inherited model validation. RegraPAG3_v1 works on the whole remittance. It calls
 * verificaSeExeistePagamentosMaioresQueLiquidacao, which builds and runs a SQL query, and then
 * turns the rows it returns into rule PG3 messages in objeto.getErros().
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.contestado.mensal.Pagamento;
import br.gov.to.tce.repository.contestado.mensal.PagamentoRepository;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PagamentoValidation extends Validation<Pagamento> {
	

	@Override
	public void validate(Pagamento objeto) throws ValidationException {
		setModel(objeto);
		
		// The inner if is the whole body of the outer one, so the prefix test runs only for
		// exercicio 2016 and remessa 7.
		if(objeto.getChave().getExercicio() == 2016 && objeto.getChave().getRemessa() == 7)
			if(objeto.getNumeroEmpenho().startsWith("2016"))
				getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,
						"S? ? poss?vel o envio de Pagamentos na 7? Remessa de dados de Empenhos de restos a pagar." + getKey()));
		
		// Runs whether or not the rule above added a message.
		validateModel();
	}
	
	/**
	 * Adds one PG3 error per row returned by the query, up to seven. Every row is reported as an
	 * error, with one of two messages depending on whether the row has a liquidation value.
	 */
	public void RegraPAG3_v1(RemessaContabil objeto) throws ApplicationException {
		if(!objeto.getRemessa().isRemessaMaiorIgualQue(2019, 7))
			return; //atender apenas a partir da remessa 7 de 2019

		// This empty list is replaced by the query result on the next line.
		List<Object[]> lista = new ArrayList<Object[]>();
		
		try {
			lista = verificaSeExeistePagamentosMaioresQueLiquidacao(objeto);
		
			Object[] object;
			String numeroEmpenho = "";
			String numeroLiquidacao = "";
			Double valorPagamento = 0.0;
			Double valorLiquidacao = 0.0;
			Double diferenca = 0.0;
			// The pt-BR symbols swap the separators, so 1234.5 formats as "1.234,50". The pattern
			// groups digits by three and always shows two decimals.
			DecimalFormat formatoDois = new DecimalFormat("##,###,###,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));
			formatoDois.setMinimumFractionDigits(2);
			formatoDois.setParseBigDecimal(true);
			int cont = 0;
			
			for (Iterator iterator = lista.iterator(); iterator.hasNext();) {
				object = (Object[]) iterator.next();
				// The indexes follow the SELECT column order: 0 numeroEmpenho, 1 numeroLiquidacao,
				// 3 valorPagamento, 4 valorLiquidacao, 5 diferenca.
				numeroEmpenho = object[0].toString();
				numeroLiquidacao = object[1].toString();
				// Each value is parsed from toString(), so any numeric type the repository returns
				// converts. A null column stays null.
				valorPagamento = (object[3] == null ? null : new Double(object[3].toString()));
				valorLiquidacao = (object[4] == null ? null : new Double(object[4].toString()));
				diferenca = (object[5] == null ? null : new Double(object[5].toString()));
				
				// A null liquidation sum gets the "no liquidation" message, which prints no
				// difference. Otherwise the message shows payment minus liquidation.
				if (valorLiquidacao == null)
					objeto.getErros().add(new Mensagem("Pagamento.xml", objeto.mensagem, "Regra: PG3 - Pagamento informado não possui liquidação! Chave: idUnidadeGestora - " + objeto.getRemessa().getIdUnidadeGestora() + "; objeto.getRemessa(): " + objeto.getRemessa().getRemessa() + "/" + objeto.getRemessa().getExercicio() + "; "
							+ "numeroEmpenho: " + numeroEmpenho + "; numeroLiquidacao: " + numeroLiquidacao + "; \n valorPagamento: R$ " + formatoDois.format(valorPagamento) + "; \n valorLiquidacao: N?O INFORMADA."));
				else
				 objeto.getErros().add(new Mensagem("Pagamento.xml", objeto.mensagem, "Regra: PG3 - Pagamento maior ao informado na liquidação! Chave: idUnidadeGestora - " + objeto.getRemessa().getIdUnidadeGestora() + "; objeto.getRemessa(): " + objeto.getRemessa().getRemessa() + "/" + objeto.getRemessa().getExercicio() + "; "
						+ "numeroEmpenho: " + numeroEmpenho + "; numeroLiquidacao: " + numeroLiquidacao + "; \n valorPagamento: R$ " + formatoDois.format(valorPagamento) + " \n valorLiquidacao: R$ " + formatoDois.format(valorLiquidacao) + " (-)"
						  + "\n ----------------------------- \n diferença: R$ " + formatoDois.format(diferenca)));
				// cont counts the messages added, so the loop stops after the seventh even when
				// more rows exist.
				cont++;
				if (cont == 7) 
					break;
			}
		} catch (ApplicationException e) {
			// The exception is printed and then rethrown unchanged to the caller.
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Returns one row per (numeroEmpenho, numeroLiquidacao) whose payments, summed up to the
	 * current remessa of the exercicio, exceed the liquidations. Any exception is printed and
	 * thrown as an ApplicationException.
	 */
	public List<Object[]> verificaSeExeistePagamentosMaioresQueLiquidacao(RemessaContabil objeto) throws ApplicationException {
		try {
			// aspas simples duplicadas para não quebrar o literal SQL
			String idUnidadeGestora = String.valueOf(objeto.getRemessa().getIdUnidadeGestora()).replace("'", "''");
			
			// The inner union pairs signed payment rows with signed liquidation rows. Rows with
			// fase 1 count as positive and other fases are negated. Only payment rows carry a
			// remessa, so maiorRemessa is the latest payment's remessa. Example: payments 500
			// (fase 1) and 100 (fase 2) give 400; against a 300 liquidation the diferenca is 100.
			// That pair is kept only if its latest payment is in the current remessa.
			String sql = "Select " +
					"  t.numeroEmpenho, t.numeroLiquidacao, max(t.remessa) as maiorRemessa, " + 
					"  sum(t.valorPagamento) as valorPagamento, sum(t.valorLiquidacao) as valorLiquidacao, " + 
			        "  (sum(t.valorPagamento) - sum(t.valorLiquidacao)) as diferenca " + 
					" From " + 
			        "  (  " + 
			        "	Select " + 
			        "	   i.remessa, p.numeroEmpenho, p.numeroLiquidacao, (case when p.fase = 1 then p.valor else p.valor * -1 end) as valorPagamento, 0 as valorLiquidacao " + 
			        "	  From " + 
			        "	    Pagamento as p INNER JOIN InfoRemessa as i ON p.chave = i.chave " + 
			        "	  Where " + 
			        "	     i.exercicio = " + objeto.getRemessa().getExercicio() + 
			        "	     and i.remessa <= " + objeto.getRemessa().getRemessa() +
					"	     and i.idUnidadeGestora = '" + idUnidadeGestora + "' "+
			        "	union all "+
			        "	Select "+
			        " 	   cast(null as Integer) as remessa, l.numeroEmpenho, l.numeroLiquidacao, 0 as valorPagamento, (case when l.fase = 1 then l.valor else l.valor * -1 end) as valorLiquidacao "+
			        " 	  From "+
			        "	    Liquidacao as l INNER JOIN InfoRemessa as i ON l.chave = i.chave "+
			        " 	  Where "+
			        "	     i.exercicio = " + objeto.getRemessa().getExercicio() +
			        "	     and i.remessa <= " + objeto.getRemessa().getRemessa() +
					"	     and i.idUnidadeGestora = '" + idUnidadeGestora + "' "+
			        "	  ) as t "+
			        " Group by t.numeroEmpenho, t.numeroLiquidacao "+
			        " having ((sum(t.valorPagamento) - sum(t.valorLiquidacao)) > 0 or sum(t.valorLiquidacao) is null) and max(t.remessa) = " + objeto.getRemessa().getRemessa();
			
			// Each row comes back as an Object[] in SELECT column order.
			return new PagamentoRepository().listObject(sql);
		} catch (Exception e) {
   			e.printStackTrace();
   			// The original exception is kept as the cause, and its message is reused.
   			throw new ApplicationException(e.getMessage(), e);
   		}
		 
	}

}
