/*
 * Runs read-only queries over BalanceteVerificacao rows for one unit and fiscal year. Each static
 * query gets its own entity manager from SicapFactory instead of using the one the constructor
 * gives the instance.
 */
package br.gov.to.tce.repository.mensal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.mensal.BalanceteVerificacao;
import br.gov.to.tce.repository.Repository;

import java.util.List;

public class BalanceteVerificacaoRepository extends Repository<BalanceteVerificacao>{

	public BalanceteVerificacaoRepository() {
		super( new SicapFactory().getEntityManager(), BalanceteVerificacao.class );
	}

	
	public static List<String> buscarContas ( String idUnidadeGestora, int exercicio, int bimestre) throws ApplicationException 
	{ 
		// Below 14 the filter is cumulative and takes every remessa up to and including the given
		// one, so 5 gives "remessa <= 5". At 14 or above it takes only that remessa, so 14 gives
		// "remessa = 14".
		String sinal = bimestre < 14 ?"<=":"=";
			
		String hql = "select distinct o.contaContabil.idContaContabil from BalanceteVerificacao o"
		+" where o.infoRemessa.idUnidadeGestora = :idUnidadeGestora" 
        + " and o.infoRemessa.exercicio = " + exercicio 
        + "  and o.infoRemessa.remessa " + sinal + " "
        +  bimestre; 
					
		return new SicapFactory().getEntityManager()
					             .createQuery(hql)
					             .setParameter("idUnidadeGestora", idUnidadeGestora)
					             .getResultList()	;
	}
	
	public static List<Object[]> buscarContasEscrituracao ( String idUnidadeGestora, int exercicio, int bimestre) throws ApplicationException 
	{ 	
		// This query uses a cutoff of 7 and filters on bimestre rather than remessa, so 6 gives
		// "bimestre <= 6" and 7 gives "bimestre = 7".
		String sinal = bimestre < 7 ?"<=":"=";
		
		// Each result row is an Object[] holding the ContaContabil entity and its escrituracao,
		// and distinct applies to the pair.
		String hql = "select distinct o.contaContabil, o.escrituracao from BalanceteVerificacao o"
		+" where o.infoRemessa.idUnidadeGestora = :idUnidadeGestora" 
        + " and o.infoRemessa.exercicio = " + exercicio 
        + "  and o.infoRemessa.bimestre " + sinal + " "
        +  bimestre ; 
					
		return new SicapFactory().getEntityManager()
					             .createQuery(hql)
					             .setParameter("idUnidadeGestora", idUnidadeGestora)
					             .getResultList()	;
	}
	

}
