/*
 * Checks monthly revenue trial balance records in two ways. validate inspects one record: it
 * reports an account id that did not resolve to a ContaReceitaOrcamentaria, checks that
 * idFonteRecurso agrees with the account's level type 'A' or 'S', and then runs the inherited
 * model check. RegraBR2_v1 works on a whole remessa with one SQL query. That query compares each
 * synthetic account's signed realized revenue with the signed total of the accounts whose derived
 * parent code is that account, and it gathers every mismatch into one error on the remessa.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.contestado.mensal.BalanceteReceita;
import br.gov.to.tce.repository.contestado.mensal.BalanceteReceitaRepository;
import br.gov.to.tce.util.Util;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.math.BigDecimal;
import java.util.List;

/**
 * Messages use the record's simple class name plus ".xml" as their source and end with getKey(),
 * so each one points to its file and record.
 */
public class BalanceteReceitaValidation extends Validation<BalanceteReceita> {
	/**
	 * Each failed rule adds an ERRO message instead of stopping, so one record can yield several
	 * messages.
	 */
	@Override
	public void validate(BalanceteReceita objeto) throws ValidationException {
		// Registers the record as this validation's model before any message is built.
		this.setModel(objeto);

		// verifica se a contaReceitaOrcamentaria passada na importacao eh a
		// mesma que contem nas entradas de contaReceitaOrcamentaria
		if (objeto.idContaReceitaOrcamentaria != null && !objeto.idContaReceitaOrcamentaria.isEmpty() && objeto.getContaReceitaOrcamentaria() == null) {
			// Reached when an id was sent but no account object is attached to the record; in that
			// case the type rules below are skipped.
			getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,"ContaReceitaOrcamentaria inserida no Balancete Receita não foi encontrada no arquivo relacional ContaReceitaOrcamentaria: idContaReceitaOrcamentaria - " + objeto.idContaReceitaOrcamentaria + "." + getKey()));
		}
		else if (objeto.getContaReceitaOrcamentaria() != null) {
			
			// An analytic ('A') account whose source id begins with "0000" is rejected, so for
			// analytic accounts such a value counts as not filled.
			if(objeto.idFonteRecurso != null && !objeto.idFonteRecurso.isEmpty() && objeto.getContaReceitaOrcamentaria().getTipo().equalsIgnoreCase("A") && objeto.idFonteRecurso.startsWith("0000")){
				getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,"Se TipoNivelConta = ?A? ? obrigat?rio preencher o campo idFonteRecurso. Se TipoNivelConta = ?S? não enviar o campo idFonteRecurso, conforme AdmRegra 3 do layout: idFonteRecurso - " + objeto.idFonteRecurso + "." + getKey()));
			}
			String mensagem = "BR1 - É obrigatório preencher o campo 'idRecursoVinculado' no arquivo BalanceteReceita quando a conta for do tipo analítica. Se TipoNivelConta = \"S\" não enviar o campo idRecursoVinculado.";
			// Together with the check above, an 'A' account passes only with a non-empty source id
			// that does not start with "0000".
			if (objeto.getContaReceitaOrcamentaria().getTipo().equalsIgnoreCase("A") && (objeto.idFonteRecurso == null || objeto.idFonteRecurso.isEmpty())) {
				getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,mensagem + getKey()));
			}

			// Se TipoNivelConta = “S”, não enviar o campo idFonteRecurso, conforme AdmRegra 3 do layout
			if(objeto.getContaReceitaOrcamentaria().getTipo().equalsIgnoreCase("S") && (objeto.idFonteRecurso != null && !objeto.idFonteRecurso.isEmpty() && !objeto.idFonteRecurso.startsWith("0000"))){
				// For a synthetic ('S') account, only a non-empty source id not starting with
				// "0000" is an error; null, empty or "0000"-prefixed values pass. The type is
				// compared case-insensitively, and a type other than A or S triggers none of these
				// three checks.
				getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO,"BR1 - É obrigatório preencher o campo 'idRecursoVinculado' no arquivo BalanceteReceita quando a conta for do tipo analítica. Se TipoNivelConta = \"S\" não enviar o campo idRecursoVinculado." + getKey()));
			}			
		}
		
		if(objeto.getIdContaReceitaOrcamentaria() != null && !objeto.getIdContaReceitaOrcamentaria().equals("")){
		}
		// Runs after the custom checks on every path.
		validateModel();
	}

	/**
	 * BR2: for the unidade gestora of the remessa, the signed realized revenue of every synthetic
	 * account must equal the signed sum of its direct child accounts. All mismatches go into one
	 * message on the remessa.
	 */
	public void RegraBR2_v1(RemessaContabil objeto)  throws ApplicationException {

		// Remessa number 1 is skipped entirely, with no query and no message.
		if (objeto.getRemessa().getRemessa() == 1) {
			return;
		}
		
		// Informa o andamento da validação
		ValidaRemessaValidation.setAndamento("Verificando BalanceteReceita");
		
		
		// The first branch gives each synthetic ('S') account its own signed value as valorPai,
		// negated when b.tipo is not 1. The second branch sums the signed values of every account,
		// synthetic included, and credits the total as valorFilho to a parent code. That code is
		// made by cutting the account code after its last non-zero digit group and right-padding
		// it with zeros to 16 characters. Rows are regrouped by parent code and kept only where
		// the two sums differ, so a side with no rows counts as 0.
		String query = " select "
				+ " 	t2.idUnidadeGestora, "
				+ " 	t2.contaPai as conta, "
				+ " 	sum(t2.valorPai) as valorPai, "
				+ " 	sum(t2.valorFilho) as valorFilhos "
				+ " from ("
				+ " 	 select "
				+ "		i.idUnidadeGestora, "
				+ "	 	cr.idContaReceitaOrcamentaria as contaPai, "
				+ "	 	0 as valorFilho, "
				+ "	 	((case when b.tipo <> 1 then -1 else 1 end)*(b.valorReceitaRealizada)) as valorPai "
				+ "	 from "
				+ "	  	BalanceteReceita b join"
				+ "	  	ContaReceitaOrcamentaria cr on b.idContaReceitaOrcamentaria = cr.Id join "
				+ "		InfoRemessa i on b.chave = i.chave "
				+ "	 where "
				+ "	  	i.exercicio = "+objeto.getRemessa().getExercicio()+" "
				+ "		and i.remessa = "+objeto.getRemessa().getRemessa()+" "
				+ "		and i.idUnidadeGestora = ?1 "
				+ "		and cr.tipo = 'S' "

			
				+ " 	UNION ALL "
				
				+ " 	select "
				+ " 	t.idUnidadeGestora, "
				+ " 	(Case "
				+ " 	when LENGTH(t.contaPai) = 1 then "
				+ " 		t.contaPai || '000000000000000' "
				+ " 	when LENGTH(t.contaPai) = 2 then "
				+ " 		t.contaPai || '00000000000000' "
				+ " 	when LENGTH(t.contaPai) = 3 then "
				+ " 		t.contaPai || '0000000000000' "
				+ " 	when LENGTH(t.contaPai) = 4 then "
				+ " 		t.contaPai || '000000000000' "
				+ " 	when LENGTH(t.contaPai) = 6 then "
				+ " 		t.contaPai || '0000000000' "
				+ " 	when LENGTH(t.contaPai) = 7 then "
				+ " 		t.contaPai || '000000000' "
				+ " 	when LENGTH(t.contaPai) = 8 then "
				+ " 		t.contaPai || '00000000' "
				+ " 	when LENGTH(t.contaPai) = 10 then "
				+ " 		t.contaPai || '000000' "
				+ " 	when LENGTH(t.contaPai) = 12 then "
				+ " 		t.contaPai || '0000' "	
				+ " 	else "
				+ " 		t.contaPai "
				+ " 	end) contaPai, "
				+ " 	t.valor as valorFilho, "
				+ " 	0 as valorPai "
				+ " from ( "
				+ "	 select  "
				+ "		i.idUnidadeGestora, "
				+ "		c.idContaReceitaOrcamentaria as conta, "
				+ "		sum((case when b.tipo <> 1 then -1 else 1 end)*(b.valorReceitaRealizada)) as valor,  "
				+ "		(case when SUBSTR (c.idContaReceitaOrcamentaria, 13,4) <> '0000' then "
				+ "	    	case when SUBSTR (c.idContaReceitaOrcamentaria, 11,2) <> '00' then "
				+ "	     		SUBSTR(c.idContaReceitaOrcamentaria, 1, 12) "
				+ "	    	when SUBSTR (c.idContaReceitaOrcamentaria, 9, 2) <> '00' then "
				+ "	    		SUBSTR(c.idContaReceitaOrcamentaria, 1, 10) "
				+ "	    	when SUBSTR (c.idContaReceitaOrcamentaria, 7, 2) <> '00' then "
				+ "	    	 	SUBSTR(c.idContaReceitaOrcamentaria, 1, 8) "
				+ "	    	else "
				+ "	    		SUBSTR(c.idContaReceitaOrcamentaria, 1, 6) "
				+ "	    	end		    "
				+ "	    when SUBSTR (c.idContaReceitaOrcamentaria, 11,2) <> '00' then "
				+ "	    	case when SUBSTR (c.idContaReceitaOrcamentaria, 9, 2) <> '00' then "
				+ "	    		SUBSTR(c.idContaReceitaOrcamentaria, 1, 10) "
				+ "	    	when SUBSTR (c.idContaReceitaOrcamentaria, 7, 2) <> '00' then "
				+ "	    	 	SUBSTR(c.idContaReceitaOrcamentaria, 1, 8) "
				+ "	    	else "
				+ "	    		SUBSTR(c.idContaReceitaOrcamentaria, 1, 6) "
				+ "	    	end		 "
				+ "	    when SUBSTR (c.idContaReceitaOrcamentaria, 9, 2) <> '00' then "
				+ "	    	case when SUBSTR (c.idContaReceitaOrcamentaria, 7, 2) <> '00' then "
				+ "	    	 	SUBSTR(c.idContaReceitaOrcamentaria, 1, 8) "
				+ "	    	else "
				+ "	    		SUBSTR(c.idContaReceitaOrcamentaria, 1, 6) "
				+ "	    	end		"
				+ "	 when SUBSTR (c.idContaReceitaOrcamentaria, 8, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) <> '0' then "
				+ "		SUBSTR(c.idContaReceitaOrcamentaria, 1, 7) "
				+ "	 when SUBSTR (c.idContaReceitaOrcamentaria, 8, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) <> '00' and SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) = '0' then "
				+ "		SUBSTR(c.idContaReceitaOrcamentaria, 1, 6)"
				+ "	when SUBSTR (c.idContaReceitaOrcamentaria, 8, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) = '00' and SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) = '0' then "
				+ "		SUBSTR(c.idContaReceitaOrcamentaria, 1, 4)"
				+ "	when SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) <> '00'  then "
				+ "		SUBSTR(c.idContaReceitaOrcamentaria, 1, 6) "
				+ "	 when SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) = '00' and SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) <> '0' then "
				+ "		SUBSTR(c.idContaReceitaOrcamentaria, 1, 4)"
				+ "	when SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) = '00' and SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) = '0' then "
				+ "		SUBSTR(c.idContaReceitaOrcamentaria, 1, 3)"
				+ "	when SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) <> '00' and SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) <> '0' then "
				+ "		SUBSTR(c.idContaReceitaOrcamentaria, 1, 4)"
				+ "	 when SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) <> '00' and SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) = '0' then "
				+ " 		SUBSTR(c.idContaReceitaOrcamentaria, 1, 3) "
				+ "  		when SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) <> '0' then "
				+ "			SUBSTR(c.idContaReceitaOrcamentaria, 1, 3) "
				+ "			 when SUBSTR (c.idContaReceitaOrcamentaria, 3, 1) <> '0' then "
				+ "			SUBSTR(c.idContaReceitaOrcamentaria, 1, 2) "
				+ "			 when SUBSTR (c.idContaReceitaOrcamentaria, 2, 1) <> '0' then "
				+ "			SUBSTR(c.idContaReceitaOrcamentaria, 1, 1) "
				+ "	end) contaPai "
				+ " from "
				+ "  	BalanceteReceita b join "
				+ "			ContaReceitaOrcamentaria c on b.idContaReceitaOrcamentaria = c.Id join "
				+ "			InfoRemessa i on b.chave = i.chave "
				+ "	where "
				+ " 	i.exercicio = "+objeto.getRemessa().getExercicio()+" "
				+ " and  "
				+ "		i.remessa = " +objeto.getRemessa().getRemessa()+" "
				+ "		and i.idUnidadeGestora = ?1 "
				+ " group by i.idUnidadeGestora, c.idContaReceitaOrcamentaria "
				+ " ) t "
				+ " where t.contapai is not null "
				+ " ) t2 "
				+ " group by t2.idUnidadeGestora, t2.contaPai  "
				+ " having sum(t2.valorPai) <> sum(t2.valorFilho)  "
				+ " order by t2.idUnidadeGestora, t2.contapai ";
		
		// Worked parent: the child 1112500100000000 has zeros at positions 9-16, 1 at position 8,
		// 0 at position 7 and "50" at positions 5-6, so it becomes 111250, padded with ten zeros
		// to 1112500000000000. A code that matches no case, such as 1000000000000000, gets a null
		// parent and is dropped. The unidade gestora id fills the ?1 placeholder.
		List<Object[]> resultado = new BalanceteReceitaRepository().listObject(query, objeto.getRemessa().getIdUnidadeGestora());
		
		// A null or empty result means every synthetic account balanced.
		if (resultado != null && !resultado.isEmpty()) {
			
			// Rule text and header naming the remessa/exercicio; the mismatch lines are appended
			// after it.
			String mensagem="Regra: BR2 - O valor acumulado da conta Receita Orçamentária cadastrada como sintética, deve corresponder ao somatório de suas contas correlatas (com os valores correspondentes se analítica ou sintética). \n"
					+"Dados incorretos na remessa "+objeto.getRemessa().getRemessa()+"/"+objeto.getRemessa().getExercicio()+": \n";
					
			for (Object[] objects : resultado) {
				
				// Columns follow the select: 0 unidade gestora, 1 parent code, 2 valorPai, 3
				// valorFilhos.
				String contaReceitaOrcamentaria= (String) objects[1];
				// A null sum is shown as zero.
				BigDecimal valorPai= (BigDecimal) (objects[2]==null ?new BigDecimal(0):objects[2]);
				BigDecimal valorFilhos= (BigDecimal) (objects[3]==null ?new BigDecimal(0):objects[3]);

				 // Each mismatch adds one line, with both amounts formatted by
				 // Util.mascararDinheiro.
				 mensagem +="\n ContaReceitaOrcamentaria: "+contaReceitaOrcamentaria+", , Valor da conta: "+
					Util.mascararDinheiro.format(valorPai)+", Valor total das contas relacionadas: "+Util.mascararDinheiro.format(valorFilhos);
				
			}
			// setar mensagem na lista de erros
			objeto.getErros().add(new Mensagem("BalanceteReceita", objeto.mensagem,	mensagem));
			
		}
	}

}
