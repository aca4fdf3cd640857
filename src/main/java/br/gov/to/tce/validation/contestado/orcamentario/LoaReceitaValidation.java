/*
 * Validates LoaReceita at two levels. validate handles one record: it puts LOR2 messages about
 * idFonteRecurso, chosen by the tipo of the linked revenue account, in a local list, adds them to
 * the shared message list and then runs the model rules. RegraLOR3_v1 handles a whole remessa: on
 * the first remessa it runs one aggregate SQL through LoaReceitaRepository, bound to the remessa's
 * unidade gestora. It then writes every returned mismatch into a single LOR3 message on the
 * RemessaContabil's error list.
 */
package br.gov.to.tce.validation.contestado.orcamentario;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.contestado.orcamentario.LoaReceita;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.contestado.orcamentario.LoaReceitaRepository;
import br.gov.to.tce.util.Util;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Validates LoaReceita: the fonte de recurso rule per record, and LOR3, which checks synthetic
 * account totals against their child accounts for the first remessa.
 */
public class LoaReceitaValidation extends Validation<LoaReceita> {
	
	@Override
	public void validate(LoaReceita objeto) throws ValidationException {
		setModel(objeto);

		// Messages go into a local list first and reach getListMessages only through the one
		// addAll further down. At most one LOR2 message can be added, because the two branches
		// exclude each other.
		List<Mensagem> erros = new ArrayList<Mensagem>();
		
		// The record key is appended to each message text so the record that caused it can be
		// found.
		String chave = getKey();
		
		// Skipped when idContaReceitaOrcamentaria is empty or no account is linked. Tipo is
		// compared case-insensitively. An analytic ("A") account needs a fonte that is neither
		// null, empty nor "0000000000".
		if (!(objeto.idContaReceitaOrcamentaria.isEmpty()) && objeto.getContaReceitaOrcamentaria() != null && objeto.getContaReceitaOrcamentaria().getTipo().equalsIgnoreCase("A")) {
			// Worked cases for an analytic account: null, "" and "0000000000" are reported, while
			// "0101000000" passes. The account id is read with isEmpty on the line above, so
			// idContaReceitaOrcamentaria must not be null.
			if (objeto.idFonteRecurso == null || objeto.idFonteRecurso.isEmpty() || (!objeto.idFonteRecurso.isEmpty() && (objeto.idFonteRecurso.equalsIgnoreCase("0000000000")))) {
				erros.add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "LOR2 - É obrigatório preencher o campo 'idFonteRecurso' no arquivo BalanceteReceita quando a conta for do tipo analítica. Caso contrário, deve-se informar apenas '000000000', lembrando que deve existir esse recurso no arquivo RecursoVinculado." + chave));
			}				
		} else if (!(objeto.idContaReceitaOrcamentaria.isEmpty()) && objeto.getContaReceitaOrcamentaria() != null && objeto.getContaReceitaOrcamentaria().getTipo().equalsIgnoreCase("S")) {
				// A synthetic ("S") account must carry exactly "0000000000". Null, empty or any
				// other value is an error.
				if (objeto.idFonteRecurso == null || objeto.idFonteRecurso.isEmpty() || (!objeto.idFonteRecurso.isEmpty() && !(objeto.idFonteRecurso.equalsIgnoreCase("0000000000")))) {
					// For example, "0101000000" on a synthetic account is reported, while
					// "0000000000" passes. The text is the same as in the analytic branch, so the
					// message does not show which case fired.
					erros.add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "LOR2 - É obrigatório preencher o campo 'idFonteRecurso' no arquivo BalanceteReceita quando a conta for do tipo analítica. Caso contrário, deve-se informar apenas '000000000', lembrando que deve existir esse recurso no arquivo RecursoVinculado." + chave));
				}				
		}
		
		// When no LOR2 message was found, the local list is empty and addAll leaves the shared
		// list as it was.
		getListMessages().addAll(erros);
		// Model rules run even when LOR2 was reported, so all of a record's messages come out
		// together.
		validateModel();
	}

	/**
	 * Reads only getRemessa() from objeto and adds at most one message to objeto.getErros().
	 */
	public void RegraLOR3_v1(RemessaContabil objeto) throws ApplicationException {
		// Progress text shown while this rule runs.
		ValidaRemessaValidation.setAndamento("Verificando LoaReceita/Receita");
		// The query below filters by exercicio and unidade gestora but not by remessa number, so
		// it sums the LoaReceita rows of every stored remessa of that exercicio for the unit.
		// Another CASE trace: account 1710000000000000 has zeros from position 4 on and a nonzero
		// third digit, so the branch testing that digit yields "17", which is padded to
		// 1700000000000000. A child with a tipo 1 value of 100 and a tipo 2 value of 30 adds 70 to
		// that parent.
		InfoRemessa remessa = objeto.getRemessa();
		
		//Verifica se a remessa atual é uma remessa que acompanha a loaReceita
		//CASO CONTRÁRIO RETORNA 
		if(remessa.getRemessa() != 1)
			return;
		
	   
		// valorPai is each synthetic account's own orçado, positive for tipo 1 and negative
		// otherwise. valorFilho is every account's total, credited to a parent prefix picked from
		// its nonzero digit groups. The prefix is then zero-padded to 16 characters. Example:
		// 1112010000000000 yields prefix "1112", so its value counts toward 1112000000000000.
		// Every prefix length the CASE can produce (1, 2, 3, 4, 6, 7, 8, 10, 12) has a padding
		// branch. Accounts matching no rule get a null parent and are dropped. The exercicio and
		// the idUnidadeGestora of the remessa filter rows. Only (unidade, conta)
		// pairs whose two sums differ are returned.
		String query = " select " + 
						" 	t2.idUnidadeGestora, " +
						" 	t2.contaPai as conta, " + 
						"	sum(t2.valorPai) as valorPai, " +
						"	sum(t2.valorFilho) as valorFilhos " +
						" from ( " + 
						"	 select " + 
						"	i.idUnidadeGestora, " + 
						"	cr.idContaReceitaOrcamentaria as contaPai, " + 
						"	0 as valorFilho, " + 
					    "	((case when b.tipo <> 1 then -1 else 1 end)*(b.valorReceitaOrcada)) as valorPai " +
						"  from " + 
						" 	 " + 
						" 	 " +
						"	LoaReceita b, " + 
						"	ContaReceitaOrcamentaria cr, " + 
						"	InfoRemessa i " + 
						"  where " + 
						"	b.idContaReceitaOrcamentaria = cr.Id " + 
						"	and b.chave = i.chave " + 
						"	and i.exercicio = " + remessa.getExercicio() +
						"	and i.idUnidadeGestora = ?1" +
						"	and cr.tipo = 'S' " +
						"  UNION ALL " + 
						"  select " +
						"	t.idUnidadeGestora, " + 
						"	(Case " + 
						" 	when LENGTH(t.contaPai) = 1 then " + 
						"		t.contaPai || '000000000000000' " +
						"	when LENGTH(t.contaPai) = 2 then " + 
						"		t.contaPai || '00000000000000' " +
						"	when LENGTH(t.contaPai) = 3 then " + 
						"		t.contaPai || '0000000000000' " +
						"	when LENGTH(t.contaPai) = 4 then " + 
						"		t.contaPai || '000000000000' " +
						"	when LENGTH(t.contaPai) = 6 then " + 
						"		t.contaPai || '0000000000' " +
						"	when LENGTH(t.contaPai) = 7 then " + 
						"		t.contaPai || '000000000' " +
						"	when LENGTH(t.contaPai) = 8 then " + 
						"		t.contaPai || '00000000' " +
						"	when LENGTH(t.contaPai) = 10 then " + 
						"		t.contaPai || '000000' " +
						"	when LENGTH(t.contaPai) = 12 then " + 
						"		t.contaPai || '0000' " +
						"	else " + 
						"		t.contaPai " + 
						"	end) contaPai, " + 
						"	t.valor as valorFilho, " + 
						"	0 as valorPai " + 
						"  from ( " + 
						"	   select   " +
						"	   i.idUnidadeGestora, " + 
						"	   c.idContaReceitaOrcamentaria as conta,  " + 
						"	   sum((case when b.tipo = 1 then 1 else -1 end)* (b.valorReceitaOrcada)) as valor,   " +
						
						" (case when SUBSTR (c.idContaReceitaOrcamentaria, 13,4) <> '0000' then   " + 
						" 	case when SUBSTR (c.idContaReceitaOrcamentaria, 11,2) <> '00' then    " + 
						" 		SUBSTR(c.idContaReceitaOrcamentaria, 1, 12)    " + 
						" 	when SUBSTR (c.idContaReceitaOrcamentaria, 9, 2) <> '00' then   " + 
						" 		SUBSTR(c.idContaReceitaOrcamentaria, 1, 10)   " + 
						" 	when SUBSTR (c.idContaReceitaOrcamentaria, 7, 2) <> '00' then   " + 
						"  	SUBSTR(c.idContaReceitaOrcamentaria, 1, 8)   " + 
						" 	else   " + 
						" 		SUBSTR(c.idContaReceitaOrcamentaria, 1, 6)   " + 
						" 	end		   " + 
						" when SUBSTR (c.idContaReceitaOrcamentaria, 11,2) <> '00' then   " + 
						" 	case when SUBSTR (c.idContaReceitaOrcamentaria, 9, 2) <> '00' then   " + 
						" 		SUBSTR(c.idContaReceitaOrcamentaria, 1, 10)   " + 
						" 	when SUBSTR (c.idContaReceitaOrcamentaria, 7, 2) <> '00' then   " + 
						" 		SUBSTR(c.idContaReceitaOrcamentaria, 1, 8)   " + 
						" 	else   " + 
						" 		SUBSTR(c.idContaReceitaOrcamentaria, 1, 6)   " + 
						" 	end		   " + 
						" when SUBSTR (c.idContaReceitaOrcamentaria, 9, 2) <> '00' then   " + 
						" 	case when SUBSTR (c.idContaReceitaOrcamentaria, 7, 2) <> '00' then   " + 
						" 		SUBSTR(c.idContaReceitaOrcamentaria, 1, 8)   " + 
						" 	else   " + 
						" 		SUBSTR(c.idContaReceitaOrcamentaria, 1, 6)   " + 
						" 	end		 " +		
						" when SUBSTR (c.idContaReceitaOrcamentaria, 8, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) <> '0' then  " + 
						"	SUBSTR(c.idContaReceitaOrcamentaria, 1, 7) " + 
						" when SUBSTR (c.idContaReceitaOrcamentaria, 8, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) <> '00' and SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) = '0' then  " + 
						"	SUBSTR(c.idContaReceitaOrcamentaria, 1, 6)  	 " +
						" when SUBSTR (c.idContaReceitaOrcamentaria, 8, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) = '00' and SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) = '0' then  " + 
						"	SUBSTR(c.idContaReceitaOrcamentaria, 1, 4)  	 " +
						" when SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) <> '00'  then " + 
						"	SUBSTR(c.idContaReceitaOrcamentaria, 1, 6) " + 
						" 	 when SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) = '00' and SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) <> '0' then  " + 
						"	SUBSTR(c.idContaReceitaOrcamentaria, 1, 4)  	 " +
						" when SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) = '00' and SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) = '0' then  " + 
						"	SUBSTR(c.idContaReceitaOrcamentaria, 1, 3)  	 " +
						" when SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) <> '00' and SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) <> '0' then  " + 
						"	SUBSTR(c.idContaReceitaOrcamentaria, 1, 4) " + 
						" 	 when SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) <> '00' and SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) = '0' then " + 
						" 	SUBSTR(c.idContaReceitaOrcamentaria, 1, 3) " + 
						"  		when SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) <> '0' then " + 
						"	SUBSTR(c.idContaReceitaOrcamentaria, 1, 3) " + 						
						" 	 when SUBSTR (c.idContaReceitaOrcamentaria, 3, 1) <> '0' then " + 
						"	SUBSTR(c.idContaReceitaOrcamentaria, 1, 2) " + 						
						" 	 when SUBSTR (c.idContaReceitaOrcamentaria, 2, 1) <> '0' then " + 
						"	SUBSTR(c.idContaReceitaOrcamentaria, 1, 1) " + 						
						" end) contaPai from  " + 
						"	LoaReceita b,  " + 
						"	ContaReceitaOrcamentaria c,  " + 
						"	InfoRemessa i " + 
						"  where  " + 
						"	b.idContaReceitaOrcamentaria = c.Id  " + 
						"	and b.chave = i.chave " + 
						"	and i.exercicio = " + remessa.getExercicio() +
						"	and i.idUnidadeGestora = ?1" +
						"	group by i.idUnidadeGestora, c.idContaReceitaOrcamentaria " + 
						"	) t " + 
						"  where t.contapai is not null " + 
						" ) t2 " + 
						" group by t2.idUnidadeGestora, t2.contaPai " + 
						" having sum(t2.valorPai) <> sum(t2.valorFilho) " + 
						" order by t2.idUnidadeGestora, t2.contapai  ";
						
							
		// No rows, or null, means all totals match and no message is added.
		List<Object[]> resultado = new LoaReceitaRepository().listObject(query, remessa.getIdUnidadeGestora());
		
		// Rows come back ordered by unidade and parent account, and this order becomes the order
		// of lines in the message.
		if(resultado == null || resultado.isEmpty())
			return;
		
		// Starts empty so that the length test after the loop shows whether any line was written.
		String erro = "";

		// Row layout: [idUnidadeGestora, conta, valorPai, valorFilhos].
		for(Object[] objects : resultado) {
			// Column 1 is the zero-padded 16-character parent account id built by the query.
			final String contaReceitaOrcamentaria = (String) objects[1];
			// The casts require the driver to return the summed columns as BigDecimal; any other
			// numeric type would raise ClassCastException.
			final BigDecimal valorPai = (BigDecimal) (objects[1] == null ? new BigDecimal(0) : objects[2]);
			final BigDecimal valorFilhos = (BigDecimal) (objects[2] == null ? new BigDecimal(0) : objects[3]);
			
			// Each line starts with a newline and shows the account, its own orçado total and its
			// children's total, both formatted by Util.mascararDinheiro. Column 0, the unidade
			// gestora, is not printed, since every row belongs to the single bound unit.
			erro += "\n ContaReceitaOrcamentaria: " + contaReceitaOrcamentaria + ", Valor da conta: " + Util.mascararDinheiro.format(valorPai) + ", Valor total das contas relacionadas: " + Util.mascararDinheiro.format(valorFilhos);  
		}

		// All mismatched accounts go into a single LOR3 message, one line each.
		if(erro.length() > 0) {
			// The rule text and a "Dados incorretos" heading go in front of the collected lines.
			erro = "Regra: LOR3 - O valor acumulado da conta Receita Orçamentária cadastrada como sintética, deve corresponder ao somatório de suas contas correlatas (com os valores correspondentes se analítica ou sintética)." +
				   " \nDados incorretos: \n" + erro;
			// The message is tagged "LoaReceita" and takes objeto.mensagem as its type.
			objeto.getErros().add(new Mensagem("LoaReceita", objeto.mensagem, erro));
		}
	}
	
}
