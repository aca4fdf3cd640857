/*
 * Validates BalanceteReceita at two levels. validate takes one record and reports a revenue
 * account that cannot be found, or an idFonteRecurso that does not fit the account's tipo
 * (analytic "A" or synthetic "S", compared case-insensitively); then it runs the model rules.
 * RegraBV2_v1 takes a whole remessa. A single aggregate SQL run through BalanceteReceitaRepository
 * compares each synthetic account's realized value with the sum credited to it from its derived
 * child accounts. All mismatch rows become one BR2 error on the RemessaContabil.
 */
package br.gov.to.tce.validation.mensal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.RemessaContabil;
import br.gov.to.tce.model.mensal.BalanceteReceita;
import br.gov.to.tce.repository.mensal.BalanceteReceitaRepository;
import br.gov.to.tce.util.Util;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.math.BigDecimal;
import java.util.List;

public class BalanceteReceitaValidation extends Validation<BalanceteReceita> {

	@Override
	public void validate(BalanceteReceita objeto) throws ValidationException {
		setModel(objeto);

		// An id that is empty or matches no loaded ContaReceitaOrcamentaria gets only this error,
		// and the account-type checks below are skipped.
		if(objeto.getContaReceitaOrcamentaria() == null)
			getListMessages().add(
				new Mensagem(objeto.getClass().getSimpleName()
					+ ".xml", Mensagem.ERRO, "ContaReceitaOrcamentaria inserida no Balancete Receita não foi encontrada no arquivo relacional ContaReceitaOrcamentaria: idContaReceitaOrcamentaria - " + objeto.idContaReceitaOrcamentaria + "." + this.getKey()));
		else{
			// For an analytic account ("A"), an idFonteRecurso that starts with "0000" counts as
			// not filled in.
			if(objeto.idFonteRecurso != null && !objeto.idFonteRecurso.isEmpty() && objeto.getContaReceitaOrcamentaria().getTipo().equalsIgnoreCase("A") && objeto.idFonteRecurso.startsWith("0000"))
				getListMessages().add(
						new Mensagem(objeto.getClass().getSimpleName() + ".xml", 
								Mensagem.ERRO, "Se TipoNivelConta = ?A? ? obrigat?rio preencher o campo idFonteRecurso. Se TipoNivelConta = ?S? não enviar o campo idFonteRecurso, conforme AdmRegra 3 do layout: idFonteRecurso - " + objeto.idFonteRecurso + "." + this.getKey()));
			
			// One text covers both cases: an analytic account with no source, and a synthetic
			// account that sends one.
			String mensagem = "BR1 - É obrigatório preencher o campo 'idRecursoVinculado' no arquivo BalanceteReceita quando a conta for do tipo analítica. Se TipoNivelConta = \"S\" não enviar o campo idRecursoVinculado.";
			
			// getTipo() is called without a null test, so a linked account must carry a tipo.
			// Worked cases for an analytic account: null or "" gets BR1 here; "0000000001" gets
			// only the "0000" message above, because it is not empty; "1000000000" gets nothing.
			if(objeto.getContaReceitaOrcamentaria().getTipo().equalsIgnoreCase("A") && (objeto.idFonteRecurso == null || objeto.idFonteRecurso.isEmpty())){
				// getKey() is appended so the message points to the record that caused it.
				getListMessages().add(
						new Mensagem(objeto.getClass().getSimpleName() + ".xml", 
								Mensagem.ERRO, mensagem + this.getKey()));
			}
			
			// For a synthetic account ("S"), a source starting with "0000" is accepted as if none
			// were sent.
			if (objeto.getContaReceitaOrcamentaria().getTipo().equalsIgnoreCase("S") && objeto.idFonteRecurso != null
				&& !objeto.idFonteRecurso.isEmpty() && !objeto.idFonteRecurso.startsWith("0000")) {
				// Worked cases for a synthetic account: null, "", and any value starting with
				// "0000" pass, while "1000000000" gets BR1. The three conditions in this block
				// exclude each other, so a record receives at most one of these messages before
				// validateModel adds its own.
				getListMessages().add(
					new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, mensagem
						+ this.getKey()));
			}
			
		}
		if(objeto.getIdContaReceitaOrcamentaria() != null && !objeto.getIdContaReceitaOrcamentaria().equals("")) {}
			
		// This still runs after the checks above fail, so one record reports all of its errors
		// together.
		validateModel();
	}
	
	/**
	 * BR2 compares, per idUnidadeGestora, each synthetic revenue account's realized value with the
	 * sum of its direct children in this remessa/exercicio. All mismatches go into a single error
	 * on objeto.
	 */
	public void RegraBR2_v1(RemessaContabil objeto) throws ApplicationException {
		// Progress text shown while the rule runs. The rule reads only getRemessa() and writes
		// only to objeto.getErros().
		ValidaRemessaValidation.setAndamento("Verificando BalanceteReceita");
		
		// Compara o valor de cada conta sintética com a soma das contas filhas, cuja conta pai é derivada do código
		String query = " select "+ 
							"	t2.idUnidadeGestora, "+
							"	t2.contaPai as conta, "+
							"	sum(t2.valorPai) as valorPai, "+
							"	sum(t2.valorFilho) as valorFilhos "+
							" from ( "+
							"	 select "+ 
							"		i.idUnidadeGestora, "+
							"		cr.idContaReceitaOrcamentaria as contaPai, "+ 
							"		0 as valorFilho, "+ 
							"		((case when b.tipo <> 1 then -1 else 1 end)*(b.valorReceitaRealizada)) as valorPai "+
							" from "+ 
							"	 "+
							"	BalanceteReceita b join "+
							"	 "+
							"	ContaReceitaOrcamentaria cr on b.idContaReceitaOrcamentaria = cr.Id join "+
							"		InfoRemessa i on b.chave = i.chave "+ 
							"  where  i.exercicio = " + objeto.getRemessa().getExercicio() +
							"	and i.remessa = "+objeto.getRemessa().getRemessa()+
							"	and cr.tipo = 'S' "+ 
							" "+
							" UNION ALL "+
							" select "+
							"	t.idUnidadeGestora, "+
							"	(Case "+
							" when LENGTH(t.contaPai) = 1 then "+
							"	t.contaPai || '000000000000000' "+
							"when LENGTH(t.contaPai) = 2 then "+
							"	t.contaPai || '00000000000000' "+
							"when LENGTH(t.contaPai) = 3 then "+
							"	t.contaPai || '0000000000000' "+
							"when LENGTH(t.contaPai) = 4 then "+
							"	t.contaPai || '000000000000' "+
							"when LENGTH(t.contaPai) = 6 then "+
							"	t.contaPai || '0000000000' "+
							"when LENGTH(t.contaPai) = 7 then "+
							"	t.contaPai || '000000000' "+
							"when LENGTH(t.contaPai) = 8 then "+
							"	t.contaPai || '00000000' "+
							"when LENGTH(t.contaPai) = 10 then "+
							"	t.contaPai || '000000' "+
							"when LENGTH(t.contaPai) = 12 then "+
							"	t.contaPai || '0000' "+
							"else "+
							"	t.contaPai "+
							"end) contaPai, "+
							"	t.valor as valorFilho, "+
							"	0 as valorPai "+
							" from ( "+
							" select  "+
							"	i.idUnidadeGestora, "+
							"	c.idContaReceitaOrcamentaria as conta, "+ 
							"	sum((case when b.tipo <> 1 then -1 else 1 end)*(b.valorReceitaRealizada)) as valor, "+
							"   (case when SUBSTR (c.idContaReceitaOrcamentaria, 13,4) <> '0000' then "+ 
							"   	case when SUBSTR (c.idContaReceitaOrcamentaria, 11,2) <> '00' then "+
							"    		SUBSTR(c.idContaReceitaOrcamentaria, 1, 12) "+
							"    	when SUBSTR (c.idContaReceitaOrcamentaria, 9, 2) <> '00' then "+
							"   		SUBSTR(c.idContaReceitaOrcamentaria, 1, 10) "+
							"   	when SUBSTR (c.idContaReceitaOrcamentaria, 7, 2) <> '00' then "+
							"   	 	SUBSTR(c.idContaReceitaOrcamentaria, 1, 8) "+
							"   	else "+
							"   		SUBSTR(c.idContaReceitaOrcamentaria, 1, 6) "+
							"   	end		 "+
							"   when SUBSTR (c.idContaReceitaOrcamentaria, 11,2) <> '00' then "+ 
							"   	case when SUBSTR (c.idContaReceitaOrcamentaria, 9, 2) <> '00' then "+ 
							"   		SUBSTR(c.idContaReceitaOrcamentaria, 1, 10) "+ 
							"   	when SUBSTR (c.idContaReceitaOrcamentaria, 7, 2) <> '00' then "+ 
							"   	 	SUBSTR(c.idContaReceitaOrcamentaria, 1, 8) "+ 
							"   	else "+ 
							"   		SUBSTR(c.idContaReceitaOrcamentaria, 1, 6) "+ 
							" 	end "+
							" 	 "+
							"   when SUBSTR (c.idContaReceitaOrcamentaria, 9, 2) <> '00' then "+ 
							"   	case when SUBSTR (c.idContaReceitaOrcamentaria, 7, 2) <> '00' then "+ 
							"   	 	SUBSTR(c.idContaReceitaOrcamentaria, 1, 8) "+ 
							"   	else "+ 
							"   		SUBSTR(c.idContaReceitaOrcamentaria, 1, 6) "+ 
							"   	end "+
							" 	 when SUBSTR (c.idContaReceitaOrcamentaria, 8, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) <> '0' then "+ 
							" 	SUBSTR(c.idContaReceitaOrcamentaria, 1, 7) "+ 
							" 	 when SUBSTR (c.idContaReceitaOrcamentaria, 8, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) <> '00' and SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) = '0' then "+ 
							"  	SUBSTR(c.idContaReceitaOrcamentaria, 1, 6) when SUBSTR (c.idContaReceitaOrcamentaria, 8, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) = '00' and SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) = '0' then "+ 
							"  	SUBSTR(c.idContaReceitaOrcamentaria, 1, 4) when SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) <> '00'  then "+
							" 	SUBSTR(c.idContaReceitaOrcamentaria, 1, 6) "+ 
							" 	 when SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) = '00' and SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) <> '0' then "+ 
							"  	SUBSTR(c.idContaReceitaOrcamentaria, 1, 4) when SUBSTR (c.idContaReceitaOrcamentaria, 7, 1) <> '0' and SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) = '00' and SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) = '0' then "+ 
							"  	SUBSTR(c.idContaReceitaOrcamentaria, 1, 3) when SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) <> '00' and SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) <> '0' then "+ 
							"  	SUBSTR(c.idContaReceitaOrcamentaria, 1, 4) "+ 
							" 	 when SUBSTR (c.idContaReceitaOrcamentaria, 5, 2) <> '00' and SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) = '0' then "+ 
							" 	 	SUBSTR(c.idContaReceitaOrcamentaria, 1, 3) "+ 
							" 	  	when SUBSTR (c.idContaReceitaOrcamentaria, 4, 1) <> '0' then "+ 
							" 		SUBSTR(c.idContaReceitaOrcamentaria, 1, 3) "+ 
							" 		 	when SUBSTR (c.idContaReceitaOrcamentaria, 3, 1) <> '0' then "+ 
							" 		SUBSTR(c.idContaReceitaOrcamentaria, 1, 2) "+ 
							" 		 	when SUBSTR (c.idContaReceitaOrcamentaria, 2, 1) <> '0' then "+ 
							" 		SUBSTR(c.idContaReceitaOrcamentaria, 1, 1) "+ 
							" 	end) contaPai "+
							" from"+ 
							" 	BalanceteReceita b join "+
							"			ContaReceitaOrcamentaria c on b.idContaReceitaOrcamentaria = c.Id join "+
							"			InfoRemessa i on b.chave = i.chave "+
							" where  i.exercicio = " + objeto.getRemessa().getExercicio() +
							" and  "+
							"		i.remessa = "+objeto.getRemessa().getRemessa()+
							" group by i.idUnidadeGestora, c.idContaReceitaOrcamentaria )"+ 
							" t "+
							" where t.contapai is not null ) t2 "+
							" group by t2.idUnidadeGestora, t2.contaPai "+
							" having sum(t2.valorPai) <> sum(t2.valorFilho)"+
							" order by t2.idUnidadeGestora, t2.contapai ";

		// Exercicio and remessa number are concatenated into the SQL and no parameter is bound.
		// There is no unidade gestora filter, so rows of every unit loaded for that remessa and
		// exercicio are compared, with each unit grouped on its own. Both halves sign
		// valorReceitaRealizada the same way: tipo 1 adds and any other tipo subtracts. CASE
		// trace: 1112500100000000 has zeros in positions 9 to 16, a nonzero eighth digit, a zero
		// seventh digit and "50" at positions 5 and 6. It therefore yields "111250", which is
		// padded to 1112500000000000.
		List<Object[]> resultado = new BalanceteReceitaRepository().listObject(query);
		
		// A null or an empty result both mean no mismatch, and objeto is left unchanged.
		if (resultado != null && !resultado.isEmpty()) {
			// The header names the remessa as number/exercicio, ahead of the per-account lines.
			String mensagem = "Regra: BR2 - O valor acumulado da conta Receita Orçamentária cadastrada como sintética, deve corresponder ao somatório de suas contas correlatas (com os valores correspondentes se analítica ou sintética). \nDados incorretos na remessa "+objeto.getRemessa().getRemessa()+"/"+objeto.getRemessa().getExercicio()+": \n";
			// Row columns are 0 idUnidadeGestora, 1 conta, 2 valorPai, 3 valorFilhos.
			for (Object[] objects : resultado) {
	            // Column 1 is the padded parent account id. The casts below require the driver to
	            // return the sums as BigDecimal.
	            String contaReceitaOrcamentaria = (String) objects[1];
	            BigDecimal valorPai = (BigDecimal) (objects[1] == null ? new BigDecimal(0) : objects[2]);
	            BigDecimal valorFilhos  = (BigDecimal) (objects[2] == null ? new BigDecimal(0) : objects[3]);
	            
	            // Each line shows the parent account, its own value and its children's total.
	            // Column 0, the unidade gestora, is not printed, so an account that mismatches in
	            // two units gives two lines that differ only in their values.
	            mensagem +="\n ContaReceitaOrcamentaria: "+contaReceitaOrcamentaria+", , Valor da conta: "+ Util.mascararDinheiro.format(valorPai) + ", Valor total das contas relacionadas: " + Util.mascararDinheiro.format(valorFilhos);
	        }
			
			// All lines go out as a single message tagged "BalanceteReceita", with objeto.mensagem
			// as its type.
			objeto.getErros().add(new Mensagem("BalanceteReceita", objeto.mensagem, mensagem));
        }	
	}
}
