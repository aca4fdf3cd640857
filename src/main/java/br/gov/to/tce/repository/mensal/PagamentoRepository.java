/*
 * Checks whether a Pagamento exists for a unit, year, bimestre and payment number. It builds HQL
 * through Envio from parallel key and value lists, then runs it through a helper Repository that
 * shares a freshly obtained entity manager.
 */
package br.gov.to.tce.repository.mensal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.mensal.Empenho;
import br.gov.to.tce.model.mensal.Pagamento;
import br.gov.to.tce.repository.Repository;
import br.gov.to.tce.util.Envio;

import java.util.ArrayList;
import java.util.List;

public class PagamentoRepository extends Repository<Pagamento> {

	public PagamentoRepository() {
		super( new SicapFactory().getEntityManager() , Pagamento.class);
	}
	
	public boolean existe( String idUnidadeGestora, int exercicio, int bimestre,String id ) {
	    // Every call replaces the instance's shared em with a new entity manager from
	    // SicapFactory.
	    this.em = new SicapFactory().getEntityManager();
		Repository<Empenho> manager = new Repository<Empenho>( em, getEntity().getClass() );
		try {
			// Key names and values are matched by position, so each key must be added in the same
			// order as its value below.
			List< String > chaves = new ArrayList<String>();
			chaves.add( "idUnidadeGestora" );
			chaves.add( "exercicio" );
			chaves.add( "bimestre" );
			chaves.add( "numeroPagamento" );			
			
			List< String > valores = new ArrayList<String>();
			valores.add( idUnidadeGestora );
			valores.add( String.valueOf( exercicio ) );
			valores.add( String.valueOf(bimestre ) );
			valores.add( id );
			
			// montar o hql de consulta
			String hql = Envio.hqlValidacaoRelacional  ( Pagamento.class.getSimpleName( ) , chaves , valores	) ;
			
			return manager.existe( hql );
		}catch( ApplicationException  e ) {
			// On failure the message is appended to listaErros and false is returned, so a false
			// result alone does not separate "not found" from "query failed".
			listaErros.add( new Mensagem( getEntity().getClass().getSimpleName( ).replace("Controller", "")  , Mensagem.ERRO , e.getMessage()) );
			return  false;
		}
		
	}
	
}
