/*
 * Looks up, saves and reads from XML the InfoRemessa records, keyed by unit, fiscal year and
 * remessa. It also manages signature rows in other databases through plain JDBC. Most lookups
 * concatenate values into HQL and escape text with literal. Failures are usually caught, recorded
 * in listaErros, and reported as null or false. The static signature methods each open and close
 * their own SicapFactory connection. save assigns a chave, may attach the current receipt queue,
 * validates, and merges under the transaction mode chosen in SicapFactory.
 */
package br.gov.to.tce.repository.relacional;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.adm.AdmAutenticacao;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.Repository;
import br.gov.to.tce.util.Envio;
import br.gov.to.tce.validation.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.persistence.EntityManager;

public class InfoRemessaRepository extends Repository< InfoRemessa > {

	public InfoRemessaRepository() {
		super( new SicapFactory().getEntityManager() , InfoRemessa.class );
	}

	public InfoRemessaRepository( EntityManager em ) {
		super( em, InfoRemessa.class );
	}

	/**
	 * Sem conexao (conectar false) serve apenas para ler o XML, sem gravar.
	 */
	public InfoRemessaRepository( boolean conectar ) {
		// With conectar false em is null, so only XML reading works, and methods that touch em
		// need a connected instance.
		super( conectar ? new SicapFactory().getEntityManager() : null, InfoRemessa.class );
	}

	/**
	 * Doubles single quotes so the value can sit inside '...' in HQL, for example O'Neil becomes
	 * O''Neil. A null becomes the text null, which callers then wrap in quotes.
	 */
	private static String literal( String valor ) {
		return valor == null ? "null" : valor.replace( "'", "''" );
	}

	public InfoRemessa buscar( InfoRemessa entity  ) {
		try {
			String hql = "select o from InfoRemessa o where o.idUnidadeGestora = "
			             + "'" + literal( entity.getIdUnidadeGestora() ) + "' and o.exercicio = " + entity.getExercicio() + " and "
			             + "o.remessa = " + entity.getRemessa();
			// find runs the HQL through the base Repository. Any exception below is printed,
			// recorded in listaErros, and turned into a null result.
			return find( hql );
		} catch ( Exception e ) {
			e.printStackTrace();
			listaErros.add( new Mensagem( getEntity().getClass().getSimpleName().replace( "Manager", "" ), Mensagem.ERRO, e.getMessage() ) );
			return null;
		}

	}

	public InfoRemessa buscar( String cnpj, Integer exercicio, Integer remessa ) {
		try {
			String hql = "select o from InfoRemessa o where o.idUnidadeGestora = " + "'"
			             + literal( cnpj ) + "' and o.exercicio = " + exercicio + " and " + "o.remessa = " + remessa;
			return find( hql );
		} catch ( Exception e ) {
			e.printStackTrace();
			listaErros.add( new Mensagem( getEntity().getClass().getSimpleName().replace( "Manager", "" ), Mensagem.ERRO, e.getMessage() ) );
			return null;
		}

	}

	public InfoRemessa buscar( InfoRemessa entity, boolean ativa ) {
		try {
			String hql = "select o from InfoRemessa o where o.idUnidadeGestora = "
			             + "'" + literal( entity.getIdUnidadeGestora() ) + "' and o.exercicio = " + entity.getExercicio() + " and "
			             + "o.remessa = " + entity.getRemessa() + " and o.status = " + ( ativa ? 1 : 0 );
			return find( hql );
		} catch ( Exception e ) {
			e.printStackTrace();
			listaErros.add( new Mensagem( getEntity().getClass().getSimpleName().replace( "Manager", "" ), Mensagem.ERRO, e.getMessage() ) );
			return null;
		}
	}

	public List< InfoRemessa > lista() throws ApplicationException {
		return list();
	}

	public void remover( InfoRemessa t ) throws ApplicationException {
		remove( t );
	}

	/**
	 * excluir cascateamento todos os dados da table assinatura e admassinatura que tenha chave em questão.
	 * 
	 * @param chave
	 * @throws SQLException
	 */
	public static Integer zerarAssinaturas( String chave ) throws SQLException {

		// modo reinsercao na deve apagar as assinaturas.
		if ( SicapFactory.isModoReInsercao() ) return 0;

		// Reached only when not in reinsertion mode; in that mode the method returns 0 without
		// deleting anything.
		Connection conexao = SicapFactory.getConnection();
		// Two statements run in one call, and their order matters. The first deletes Arquivo rows
		// reached through assinatura from the admassinatura rows with this chave, which requires
		// those rows to still exist. The second then deletes the admassinatura rows. Both
		// placeholders receive the same chave.
		String sql = " delete from AutenticacaoAssinatura..Arquivo  where oid in (select arquivo from AutenticacaoAssinatura..assinatura"
		             + "  \twhere oid in ("
		             + "  select admass.idassinatura from SicapContabilEstado..admassinatura admass where admass.chave = ?"
		             + " )); "

		             + "delete from SicapContabilEstado..admassinatura where chave = ? ";

		PreparedStatement statement = conexao.prepareStatement( sql );
		statement.setString( 1, chave );
		statement.setString( 2, chave );

		// qtd is the update count the driver reports for the call, and it is logged to the queue
		// log and returned.
		int qtd = statement.executeUpdate();

		if ( statement != null && !statement.isClosed() ) {
			statement.close();
		}

		if ( conexao != null && !conexao.isClosed() ) {
			conexao.close();
		}
		Envio.salvarLogFila( "logFila", " Registros relacionados a assinatura Apagados:" + qtd  );
		return qtd;
	}
	
	/**
	 * excluir cascateamento todos os dados da table assinatura e admassinatura que tenha chave em questão.
	 * 
	 * @param chave
	 * @throws SQLException
	 */
	public static Integer zerarAssinaturas( String chave, int numeroLock ) throws SQLException {

		// Unlike the single-argument version, this variant deletes even in reinsertion mode and
		// tags the log entry with numeroLock.
		Connection conexao = SicapFactory.getConnection();
		String sql = " delete from AutenticacaoAssinatura..Arquivo  where oid "
		             + "in (select arquivo from AutenticacaoAssinatura..assinatura"
		             + "  where oid in ("
		             + "  select admass.idassinatura from SicapContabilEstado..admassinatura admass "
		             + "where admass.chave = ?"
		             + " )) delete from SicapContabilEstado..admassinatura where chave = ? ";

		PreparedStatement statement = conexao.prepareStatement( sql );
		statement.setString( 1, chave );
		statement.setString( 2, chave );

		int qtd = statement.executeUpdate();

		if ( statement != null && !statement.isClosed() ) {
			statement.close();
		}

		if ( conexao != null && !conexao.isClosed() ) {
			conexao.close();
		}
		Envio.salvarLogFila( "logFila", String.valueOf( numeroLock ), " Registros relacionados a assinatura Apagados:" + qtd  );
		return qtd;
	}

	/**
	 * Pega o total de assinaturas em uma determinada remessa.
	 * 
	 * @param chaveRemessa
	 * @return
	 * @throws SQLException
	 */
	public static int getAssinaturas( String chaveRemessa ) throws SQLException {
		Connection conexao = SicapFactory.getConnection();
		// COUNT yields the number of admassinatura rows with this chave, which is 0 when none
		// match.
		String sql = "SELECT  COUNT(idassinatura) AS cont  FROM SicapContabilEstado..admassinatura assinatura where  assinatura.chave =  ?";
		PreparedStatement statement = conexao.prepareStatement( sql );
		statement.setString( 1, chaveRemessa );
		ResultSet rs = statement.executeQuery();		
		int assinaturas = 0;
		if ( rs != null ) {
			if ( rs.next() ) {
				assinaturas = rs.getInt( "cont" );
			}
			if ( !rs.isClosed() ) rs.close();
		}
		

		if ( statement != null && !statement.isClosed() ) {
			statement.close();
		}

		if ( conexao != null && !conexao.isClosed() ) {
			conexao.close();
		}

		return assinaturas;
	}

	/**
	 * Exclui Assinatura especificada pela chave e cargo.
	 * 
	 * @param chave
	 * @param cargo
	 * @return
	 * @throws SQLException
	 */
	public int deleteAdmAssinatura( String chave, int cargo ) throws SQLException {
		// A null or empty chave, or a cargo of zero or less, throws before any connection is opened.
		if ( chave == null || chave.isEmpty() || cargo <= 0 ) throw new SQLException( "Chave ou cargo invalidos !" );

		Connection conexao = SicapFactory.getConnection();

		// chave is bound as a parameter and the numeric cargo is concatenated. Only rows matching
		// both are removed, and the number removed is returned.
		String sql = "DELETE FROM SicapContabilEstado..AdmAssinatura where chave = ? and idcargo = " + cargo;

		PreparedStatement statement = conexao.prepareStatement( sql );
		statement.setString( 1, chave );

		int qtd = statement.executeUpdate();

		if ( statement != null && !statement.isClosed() ) {
			statement.close();
		}

		if ( conexao != null && !conexao.isClosed() ) {
			conexao.close();
		}

		return qtd;

	}

	public InfoRemessa getInfoRemessaXML( SicapRemessa remessaContabil, String caminhoXML) throws ValidationException {

		// The base lerXML fills InfoRemessa objects from the file at caminhoXML. Only the first
		// one is returned, and a null or empty list raises a ValidationException naming the path.
		List< InfoRemessa > lista = super.lerXML( caminhoXML,  new InfoRemessa(), null , false );
		if ( lista == null || lista.size() == 0 )
			throw new ValidationException( new Mensagem(
		        InfoRemessa.class.getSimpleName(), 
		        Mensagem.ERRO, 
		        "Aconteceu um erro ao ler o arquivo '" + "InfoRemessa.xml" + "' em " + caminhoXML ) );

		return lista.get( 0 );
	}
	
	public List<InfoRemessa> listByCnpj(String cnpj)throws ApplicationException{
        String hql = "select e from InfoRemessa e where e.idUnidadeGestora=:cnpj";
        // Uses the instance em as it stands, so the repository must have been built with a
        // connection.
        return em.createQuery(hql).setParameter("cnpj", cnpj).getResultList();
    }
	
	public boolean existe( String idUnidadeGestora,int remessa, int exercicio ) {
	    // Replaces the shared em before querying. Note the parameter order: remessa comes before
	    // exercicio.
	    this.em = new SicapFactory().getEntityManager();
		try {
			
			// montar o hql de consulta
			String hql = "select max(o.chave) from InfoRemessa o where o.idUnidadeGestora = '" + literal( idUnidadeGestora ) + "' and o.exercicio = " + exercicio + " and o.remessa = " + remessa;
			
			return existe( hql );
		}catch( ApplicationException  e ) {
			listaErros.add( new Mensagem( getEntity().getClass().getSimpleName( ).replace("Manager", "")  , Mensagem.ERRO , e.getMessage()) );
			return  false;
		}
		
	}
	
	public boolean existe( String idUnidadeGestora,int remessa, int exercicio, boolean status ) {
	    this.em = new SicapFactory().getEntityManager();
		// status true matches 1 and false matches 0.
		int i = status ? 1 : 0;
		try {
			
			// montar o hql de consulta
			String hql = "select max(o.chave) from InfoRemessa o where o.idUnidadeGestora = '" + literal( idUnidadeGestora ) + "' and o.exercicio = " + exercicio + " and o.remessa = " + remessa + " and o.status = " + i;
			
			return existe( hql );
		}catch( ApplicationException  e ) {
			listaErros.add( new Mensagem( getEntity().getClass().getSimpleName( ).replace("Manager", "")  , Mensagem.ERRO , e.getMessage()) );
			return  false;
		}
		
	}
	
	/**
	 * Returns true only if at least one gestor signature row was deleted. An invalid chave or any
	 * SQL error is recorded in listaErros and yields false.
	 */
	public boolean apagaAssinaturaGestor( InfoRemessa ir ) {
		try {
			// cargo 4: gestor
			return deleteAdmAssinatura(ir.getChave(), 4) > 0;
		} catch( SQLException e ) {
			listaErros.add( new Mensagem( getEntity().getClass().getSimpleName( ).replace("Manager", "")  , Mensagem.ERRO , e.getMessage()) );
			return false;
		}	
	}
	
	@Override
	public InfoRemessa save( InfoRemessa dEntity ) {



		try {
			
			// A null or blank chave, or one shorter than 32 characters, is replaced by a generated
			// key. The key is the remessa number, then fixed text, then the exercicio.
			if ( dEntity.getChave() == null || dEntity.getChave().trim().isEmpty() || dEntity.getChave().length() < 32 )				
				dEntity.setChave( dEntity.getRemessa() + "tce/to/estado/fulano/zz" + dEntity.getExercicio() );
			
			/**
			 * Em modo descarga, vincula a fila de recebimento atual
			 * quando a remessa não vem de reprocessamento.
			 */
			if (SicapFactory.isModoDescarga() && 
				(dEntity.getFilaRecebimento() == null ||
				!dEntity.getAdmFilaRecebimento().isReprocessamento() ) ) {
				// Takes the static receipt queue held by SicapRemessa. If it is null, any open
				// transaction is rolled back and save returns null without merging.
				dEntity.setAdmFilaRecebimento(  SicapRemessa.filaRecebimento );
				if ( dEntity.getAdmFilaRecebimento() == null ) {
					if ( em.getTransaction().isActive() )
						em.getTransaction().rollback();
					return null;
				}
			}
			
			// Every record that gets this far is saved as active.
			dEntity.setStatus( true );
			
			
			// Set before validation so the error handlers below and getEntity see the object being
			// saved.
			setEntity( dEntity );
			
			// Validation runs only outside descarga mode and only when SicapRemessa.validarDados
			// is set.
			if ( ! SicapFactory.isModoDescarga() && SicapRemessa.validarDados ) {
				getValidator( dEntity ).validate( dEntity );
			}
			
			// In PORREGISTRO mode each save runs in its own transaction.
			if ( SicapFactory.getModoTransaction().equals( SicapFactory.ModoTransaction.PORREGISTRO ) )
				em.getTransaction().begin();

			// merge returns the managed copy, and that copy is what becomes the entity at the end.
			dEntity = em.merge( dEntity );

			// In other modes a transaction already begun by the caller is flushed and committed
			// here.
			if ( SicapFactory.getModoTransaction().equals( SicapFactory.ModoTransaction.PORREGISTRO ) || em.getTransaction().isActive() ) {
				em.flush();
				em.getTransaction().commit();
			}
			
			
			setEntity ( dEntity) ;
			
		} catch ( ValidationException e ) {

			e.printStackTrace();
			// After a validation failure the entity still holds the unsaved object, so save
			// returns it. Callers must check listaErros to detect the failure.
			if ( em.getTransaction().isActive() )
				em.getTransaction().rollback();

			// Messages carried by the exception are copied into listaErros; if there are none, a
			// single message is built from the exception text.
			if ( e.getListMessages().size() > 0 ) {
				Mensagem.reconstruirListaMensagens( listaErros, e.getListMessages() );
			} else
				listaErros.add( new Mensagem( getEntity().getClass().getSimpleName().replace( "Manager", "" ), Mensagem.ERRO, e.getMessage() ) );

		} catch ( ApplicationException e ) {
			e.printStackTrace();
			// On an application error the transaction is rolled back and the entity is cleared, so
			// save returns null.
			em.getTransaction().rollback();
			setEntity(null);
			listaErros.add( new Mensagem( InfoRemessa.class.getSimpleName().replace( "Manager", "" ), Mensagem.ERRO, e.getMessage() ) );
		}

		return getEntity();
	}
	
	public boolean inativarRemessasDeEnvio( AdmAutenticacao autenticacao) throws ApplicationException {
		
		try
		{
			// Runs native SQL in its own transaction on the instance em.
			em.getTransaction().begin();
			
			// Sets status to 0 on every active InfoRemessa of the unit and the authentication's
			// exercicio whose authentication type is 'Envio'. The ?1 placeholder is bound to the
			// unit id.
			String sql = " update InfoRemessa set status = 0 "
					  +  "  from  InfoRemessa i"
					  +  "  join AdmAutenticacao au on au.id = i.idAutenticacao "
					  + " where   au.tipo = 'Envio' and i.status =1 and " 
					  + "  i.idUnidadeGestora =  ?1"
					  + " and i.exercicio = "   + autenticacao.getExercicio() ;
			
			int qtd = em.createNativeQuery(sql)
					.setParameter(1, autenticacao.getUnidadeGestora().getId())
					.executeUpdate();		
			
			em.getTransaction().commit();
			
			// salva no log da fila
			Envio.salvarLogFila( "logFila", " InfoRemessas Alteradas:" + qtd );
			
			return true;
		} catch ( Exception e )  {
			// Any exception rolls back and returns false, so no ApplicationException actually
			// escapes despite the declaration.
			em.getTransaction().rollback();
			e.printStackTrace();
			
			return false;
		}
		
	}
	
}
