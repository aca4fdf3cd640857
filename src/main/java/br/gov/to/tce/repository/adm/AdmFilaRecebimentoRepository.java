/*
 * Keeps a database queue of received files. save adds an entry with status 0, and buscar or
 * buscar(numeroLock) claims one by giving it status 1 or the lock number together with a
 * processing time. The processa overloads and cancela then set the entry's outcome status. State
 * changes run in begin/commit blocks on the inherited EntityManager em, while the static helpers
 * query through a plain JDBC connection from SicapFactory.
 */
package br.gov.to.tce.repository.adm;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.adm.AdmAutenticacao;
import br.gov.to.tce.model.adm.AdmFilaRecebimento;
import br.gov.to.tce.repository.Repository;
import br.gov.to.tce.util.Date;
import br.gov.to.tce.util.Envio;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class AdmFilaRecebimentoRepository extends Repository<AdmFilaRecebimento> {

	public AdmFilaRecebimentoRepository() {
		super(new SicapFactory().getEntityManager(), AdmFilaRecebimento.class);
	}
	
	public AdmFilaRecebimentoRepository(EntityManager entityManager) {
		super(entityManager, AdmFilaRecebimento.class);
	}
	
	/**
	 * getSingleResult throws when the key matches no row or more than one.
	 */
	public AdmAutenticacao getAdmAutenticacao(String chave) throws ApplicationException {

		em.getTransaction().begin();
		Query query = em.createQuery("Select a From AdmAutenticacao a Where a.chave = :chave ");
		query.setParameter("chave", chave);
		return (AdmAutenticacao) query.getSingleResult();
		
	}
	
	/**
	 * Claims the oldest waiting entry from 2017 on, but only while no entry has status 1. If the
	 * active entry was claimed over 60 minutes ago, it is reset to 0 and null is returned, so
	 * the next call can claim it again.
	 */
	public AdmFilaRecebimento buscar() throws Exception {

		// Any entry with status 1 from 2017 on blocks the whole queue, so only one entry is
		// claimed at a time. Among the waiting entries, the one with the oldest dataEnvio is
		// chosen.
		String hql = "Select e from AdmFilaRecebimento e where e.status = 0 and "
				+ "not exists (Select f from AdmFilaRecebimento f where f.status = 1 and f.exercicio >= 2017 ) "
				+ " and e.exercicio >= 2017 "
				+ "order by e.dataEnvio asc ";
		
		AdmFilaRecebimento objeto = super.find(hql);
		
		if(objeto == null) {
			
			String hqlAtivo = "Select e from AdmFilaRecebimento e where e.status = 1 and e.exercicio >= 2017 ";

			AdmFilaRecebimento objetoAtivo = super.find(hqlAtivo);
			
			if(objetoAtivo != null) {
				
				Date dataFila = new Date(objetoAtivo.getDataProcessamento().getTime());
				Date agora = new Date();
				
				dataFila.addMinutes(60);
				if(agora.isBiggerThan(dataFila)) {

					// EntityTransaction.begin throws IllegalStateException when a transaction is
					// already active, so any open one is rolled back before the reset.
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
					}

					Envio.salvarLogFila("logFila"," Fila reiniciada: fila - "+objetoAtivo.getId()+"; hora - "+agora.toStringDateAndHour()+".");

					em.getTransaction().begin();
					
					// Relies on the entity loaded through em being managed, so the commit writes
					// the new status without a merge.
					objetoAtivo.setStatus(0);
					
					em.getTransaction().commit();
				}
				
			}
			
		}else{
			// Replaces the chosen entry with the newest one by id for the same unit, year and
			// remittance, whatever its status, so a later resend is processed instead of the
			// oldest copy.
			String hqli = "Select e from AdmFilaRecebimento e where "
					+ "e.unidadeGestora.id = '"+ objeto.getAdmAutenticacao().getUnidadeGestora().getId() +"' and e.exercicio = "+objeto.getExercicio()
					+ " and e.remessa = "+ objeto.getRemessa() +" order by e.id desc  ";
			
			AdmFilaRecebimento objetoTemp = super.find(hqli);
			
			if(objetoTemp != null) {
				objeto = null;
				objeto = objetoTemp;
			}

			// Superseding the older entries and the claim share one transaction and are written
			// together on commit. After the commit the entry has status 1 and the processing time
			// that the 60-minute check reads.
			em.getTransaction().begin();

			/*
			 * Marca com status 5 as entradas anteriores ainda pendentes da mesma unidade, exercício e remessa.
			 */
			List<AdmFilaRecebimento> lista = super.list("Select e from AdmFilaRecebimento e where e.unidadeGestora.id = '"+ objeto.getAdmAutenticacao().getUnidadeGestora().getId() +"' and e.exercicio = "+objeto.getExercicio()
					+ " and e.remessa = "+ objeto.getRemessa() +" and e.status < 2 and e.id < "+objeto.getId()+" order by e.id");
			
			if (lista != null & lista.size() > 0) {
				for (AdmFilaRecebimento admFilaRecebimento : lista) {
					admFilaRecebimento.setStatus(5);
				}				
			}
			
			objeto.setStatus(1);
			objeto.setDataProcessamento(new java.util.Date());
			
			em.getTransaction().commit();
			
		}
		
		return objeto;
		
	}
	
	/**
	 * Works like buscar but uses numeroLock as the claim status, so each lock number holds at most
	 * one entry independently of the others. For example, buscar(7) claims only while no entry has
	 * status 7 and gives its pick status 7. This variant has no year filter.
	 */
	public AdmFilaRecebimento buscar(int numeroLock) throws Exception {

		String hql = "Select e from AdmFilaRecebimento e where  e.status = 0 and "
				+ " not exists (Select f from AdmFilaRecebimento f where f.status = "+numeroLock+") "
				+ " order by e.dataEnvio asc ";

		// In re-insertion mode the numeroLock check is dropped, and entries are taken in order of
		// unit name, year and remittance instead of by dataEnvio.
		if (SicapFactory.isModoReInsercao()) {
		
			/* para reprocessamentos carrego todas os status 80 com reprocessamento = 1 */
			hql = "Select e from AdmFilaRecebimento e where  e.status = 80 and e.reprocessamento = 1 "+
					"\tand not exists ("+
					"\t\t\t\t\tSelect f from AdmFilaRecebimento f "+
					"\t\t\t\t\twhere f.status > 20 and f.status <> 80 and f.admAutenticacao.unidadeGestora.id = e.admAutenticacao.unidadeGestora.id"+
					")"+
					"order by e.admAutenticacao.unidadeGestora.nome, e.exercicio,  e.remessa asc ";
		}
			
			
			
		
		AdmFilaRecebimento objeto = super.find(hql);
		
		if(objeto == null) {
			
			// The stale check looks only at entries holding this numeroLock, so an entry stuck at
			// 7 does not reset entries claimed under another number.
			String hqlAtivo = "Select e from AdmFilaRecebimento e where e.status = "+numeroLock;

			AdmFilaRecebimento objetoAtivo = super.find(hqlAtivo);
			
			if(objetoAtivo != null) {

				
				
				Date dataFila = new Date(objetoAtivo.getDataProcessamento().getTime());
				Date agora = new Date();
				
				dataFila.addMinutes(60);
				if(agora.isBiggerThan(dataFila)) {

					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
					}

					Envio.salvarLogFila("logFila"," Fila reiniciada: fila - "+objetoAtivo.getId()+"; hora - "+agora.toStringDateAndHour()+". LockNum:"+numeroLock);

					em.getTransaction().begin();
					
					objetoAtivo.setStatus(0);
					
					em.getTransaction().commit();
				}
				
			}
			
		}else{
			// Unlike buscar, the substitute entry must still be waiting with status 0. In
			// re-insertion mode no substitute is looked up, so the status 80 entry itself is
			// claimed.
			String hqli = "Select e from AdmFilaRecebimento e where e.status = 0 and "
					+ "e.admAutenticacao.unidadeGestora.id = '"+ objeto.getAdmAutenticacao().getUnidadeGestora().getId() +"' and e.exercicio = "+objeto.getExercicio()
					+ " and e.remessa = "+objeto.getRemessa()+" order by e.id desc  ";
			
			if (!SicapFactory.isModoReInsercao()) {

			AdmFilaRecebimento objetoTemp = super.find(hqli);
			
			if(objetoTemp != null) {
				objeto = null;
				objeto = objetoTemp;
			}
			
			}
			
			em.getTransaction().begin();

			/*
			 * Marca com status 5 as entradas anteriores ainda pendentes da mesma unidade, exercício e remessa.
			 */
			List<AdmFilaRecebimento> lista = super.list("Select e from AdmFilaRecebimento e where e.admAutenticacao.unidadeGestora.id = '"+ objeto.getAdmAutenticacao().getUnidadeGestora().getId() +"' and e.exercicio = "+objeto.getExercicio()
					+ " and e.remessa = "+ objeto.getRemessa() +" and e.status < 2 and e.id < "+objeto.getId()+" order by e.id");
			
			if (lista != null & lista.size() > 0) {
				for (AdmFilaRecebimento admFilaRecebimento : lista) {
					admFilaRecebimento.setStatus(5);
				}				
			}
			
			// Stamps the claim with numeroLock and the current time, the values that the
			// not-exists test and the stale check compare against.
			objeto.setStatus(numeroLock);
			objeto.setDataProcessamento(new java.util.Date());
			
			em.getTransaction().commit();
			
		}
		
		
		return objeto;
		
	}

	/**
	 * Returns the queue ids of remittances numbered above 0 that belong to units whose name
	 * contains prefeitura or camara muni, or that have EhUnidadeFilhaPrincipal = 1, and whose
	 * chave has no row in publicacao. Try-with-resources closes the result set, statement and
	 * connection even when the query throws.
	 */
	public static List<Integer> inserirRREO() throws ApplicationException, SQLException {

		List<Integer> lista = new ArrayList<Integer>();

		String sql = "select idfilarecebimento from inforemessa where idUnidadeGestora in (select codunidadegestora from cadun..vwunidadegestora "
			+"  where nome like '%prefeitura%' or EhUnidadeFilhaPrincipal = 1 or "
			+"nome like '%camara muni%' "
				+ ") "
			+"and chave not in (select chave from publicacao )"
			+"and remessa > 0";

		try (Connection conexao = SicapFactory.getConnection();
				Statement statement = conexao.createStatement();
				ResultSet rs = statement.executeQuery(sql)) {
			while (rs.next()) {
				lista.add(rs.getInt("idfilarecebimento"));
			}
		}

		return lista;
	}

	public static List<String> getZerarRemessasReprocessamento() throws ApplicationException, SQLException {

		List<String> lista = new ArrayList<String>();

		// Lists distinct unit ids that have a 2020 queue entry with status 79 for a remittance
		// above 1, leaving one id out. The join to orgao keeps only remittances whose chave has an
		// orgao row.
		String sql = "\n"+
				"SELECT distinct iDUNIDADEGESTORA \n"+
				"FROM [SicapContabilEstado].[dbo].[admfilarecebimento] a join "+
				"\t[SicapContabilEstado].dbo.InfoRemessa b on a.id = b.idFilaRecebimento  join "+
				"\n\t[SicapContabilEstado].dbo.orgao o on o.chave = b.chave "+
				" where  a.exercicio = 2020 and a.REMESSA > 1 and a.status = 79 and "+
				" \tiDUNIDADEGESTORA <> '03173154000173'";

		try (Connection conexao = SicapFactory.getConnection();
				Statement statement = conexao.createStatement();
				ResultSet rs = statement.executeQuery(sql)) {
			while (rs.next()) {
				lista.add(rs.getString("idunidadegestora"));
			}
		}

		return lista;
	}
	

	/**
	 * Newest entry by dataEnvio for the same unit, year and remittance as entity, in any status.
	 */
	public AdmFilaRecebimento buscarUltimaFila(AdmFilaRecebimento entity) throws Exception {
		
		return super.find("select o from AdmFilaRecebimento o where o.unidadeGestora.id = '"+entity.getAdmAutenticacao().getUnidadeGestora().getId()+"' and  o.exercicio = "+entity.getExercicio()+" and o.remessa = "+entity.getRemessa()+" order by o.dataEnvio desc");
		
	}
	
	/**
	 * Newest waiting entry, which is the opposite end of the queue from the oldest-first order
	 * that buscar uses.
	 */
	public AdmFilaRecebimento buscarUltimaFila() throws Exception {
		
		return super.find("select o from AdmFilaRecebimento o where o.status = 0 order by o.dataEnvio desc");
		
	}
	
	/**
	 * Reloads the entry by id so the change applies to the instance loaded through em rather than
	 * the caller's copy, then sets status 2. A null entry returns null with no database work.
	 */
	public AdmFilaRecebimento processa(AdmFilaRecebimento objeto, InfoRemessa infoRemessa)throws ApplicationException {

		java.sql.Date dataSQL = new java.sql.Date(new java.util.Date().getTime());
		
		if (objeto != null) {

			objeto = super.find(objeto.getId());
			
			em.getTransaction().begin();
			objeto.setStatus(2);
			// The processing time is refreshed unless the entry is a reprocessing one that already
			// has a date, in which case its original time is kept.
			if (objeto.getDataProcessamento() == null) {
				objeto.setDataProcessamento(dataSQL);
			}else if (!objeto.isReprocessamento()) {
				objeto.setDataProcessamento(dataSQL);
			}

			em.getTransaction().commit();
		}
		
		return objeto;
	}
	
	/**
	 * Same as the status-2 variant, but sets the given status and clears erroStatus to an empty
	 * string.
	 */
	public AdmFilaRecebimento processa(AdmFilaRecebimento objeto, int status)throws ApplicationException {

		java.sql.Date dataSQL = new java.sql.Date(new java.util.Date().getTime());
		
		if (objeto != null) {

			objeto = super.find(objeto.getId());
			
			em.getTransaction().begin();
			objeto.setStatus(status);
			objeto.setErroStatus("");
			if (objeto.getDataProcessamento() == null) {
				objeto.setDataProcessamento(dataSQL);
			}else if (!objeto.isReprocessamento()) {
				objeto.setDataProcessamento(dataSQL);
			}
			em.getTransaction().commit();
		}
		
		return objeto;
		
	}
	
	/**
	 * Like the previous overload, but stores the given error text with the status.
	 */
	public AdmFilaRecebimento processa(AdmFilaRecebimento objeto, int status, String erroStatus)throws ApplicationException {

		java.sql.Date dataSQL = new java.sql.Date(new java.util.Date().getTime());
		
		if (objeto != null) {

			objeto = super.find(objeto.getId());
			
			em.getTransaction().begin();
			objeto.setStatus(status);
			objeto.setErroStatus(erroStatus);
			if (objeto.getDataProcessamento() == null) {
				objeto.setDataProcessamento(dataSQL);
			} else if (!objeto.isReprocessamento()) {
				objeto.setDataProcessamento(dataSQL);
			}
			
			em.getTransaction().commit();
		}
		
		return objeto;
		
	}
		
	/**
	 * Sets status 3. A failure is not rethrown but added to listaErros, labelled with the entity's
	 * simple class name with any Controller text removed.
	 */
	public void cancela(AdmFilaRecebimento resultado) {
		
		try {
			processa(resultado, 3);
		} catch (ApplicationException e) {
			listaErros.add(new Mensagem(getEntity().getClass().getSimpleName().replace("Controller", ""), Mensagem.ERRO, e.getMessage()));
		}
		
	}

	/**
	 * Método para salvar na fila do banco para processamento futuro
	 */
	public void save(String nomeArquivo, AdmAutenticacao admAutenticacao, String hashCastor) throws ApplicationException {
		// Uses a separate repository and reloads the authentication through that repository's
		// EntityManager, so the new entry references an instance from the same context it is
		// merged in. Exercicio and remessa are copied from the authentication, and status 0 makes
		// the entry visible to buscar. Any failure becomes ApplicationException.
		try {
			AdmFilaRecebimentoRepository repo = new AdmFilaRecebimentoRepository();
			AdmFilaRecebimento a = new AdmFilaRecebimento();
			admAutenticacao = new AdmAutenticacaoRepository(repo.getEntityManager()).find(admAutenticacao.getId());
			
			a.setArquivo(nomeArquivo);
			a.setDataEnvio(new java.util.Date());
			a.setErroStatus("");
			a.setExercicio(admAutenticacao.getExercicio());
			a.setHashCastor(hashCastor);
			a.setRemessa(admAutenticacao.getRemessa());
			a.setStatus(0);
			a.setAdmAutenticacao(admAutenticacao);
			
			repo.getEntityManager().getTransaction().begin();
			repo.getEntityManager().merge(a);
			repo.getEntityManager().getTransaction().commit();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApplicationException("Erro ao Salvar no Banco");
		}
	}
	
	public String getHashCastor(String idUnidadeGestora, int exercicio, int remessa) {
		
		// The unit id is bound as ?1, while exercicio and remessa are ints joined into the query
		// text. DISTINCT makes several queue rows that share one hash count as a single result. No
		// match, or two different hashes, makes getSingleResult throw, and null is returned.
		Query query = getEntityManager().createNativeQuery( 
			"SELECT distinct f.hashcastor "+
			"FROM   InfoRemessa i,   AdmFilaRecebimento f "+
			"WHERE   i.IDFILARECEBIMENTO = f.ID "+
			"AND   i.IDUNIDADEGESTORA = ?1 "+
			"AND   i.EXERCICIO = " + exercicio +"  "+
			"AND   i.REMESSA = "+ remessa);
		query.setParameter(1, idUnidadeGestora);
		
		try {
			return (String) query.getSingleResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	
	public static void main(String[] args) {
		// Prints the hash stored for a sample unit, year 2019 and remittance 1.
		AdmFilaRecebimentoRepository repo = new AdmFilaRecebimentoRepository();
		System.out.println(repo.getHashCastor("25053083000108", 2019, 1));
		
	}	
	
}
