/*
 * Builds the list of people who signed a given remittance, reading two signature schemas with one
 * native SQL query and turning each raw row into a SituacaoAssinatura. getDados binds the unit,
 * year and remittance number and runs the query on the repository's EntityManager. The two private
 * converters turn the untyped columns into a String and a LocalDateTime, and fall back to a
 * default value instead of failing.
 */
package br.gov.to.tce.repository;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.SituacaoAssinatura;

import com.google.gson.Gson;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.ws.rs.core.Response;

public class SituacaoAssinaturaRepository extends Repository<SituacaoAssinatura> {
	public SituacaoAssinaturaRepository() {
		super(new SicapFactory().getEntityManager(), SituacaoAssinatura.class);
	}
	
	public SituacaoAssinaturaRepository(EntityManager entityManager) {
		super(entityManager, SituacaoAssinatura.class);
	}

	/**
	 * Returns one SituacaoAssinatura per distinct signer, position and signature time. An error in
	 * the query or the loop is printed and rethrown as ApplicationException with status
	 * NO_CONTENT, while a value that fails to convert only leaves that one field empty or null.
	 */
	public List<SituacaoAssinatura> getDados(String cnpj, Integer exercicio, Integer remessa) throws ApplicationException{
		
		EntityManager em = getEntityManager();
		StringBuffer sql = new StringBuffer();
		// The first half joins signatures through dbo.InfoRemessa and dbo.AdmAssinatura of the
		// current database, and the second half uses the same tables in sicap_contabil_novo. Both
		// halves keep only rows with status 1, and UNION drops rows that appear in both.
		sql.append("SELECT ");
		sql.append("\tp.nome, ca.nome AS cargo, p.cpf, ass.dataAssinatura ");
		sql.append("FROM "); 
		sql.append("\tCadun.dbo.Cargo AS ca INNER JOIN ");
		sql.append("    AutenticacaoAssinatura.dbo.Assinatura AS ass INNER JOIN ");
		sql.append("    Cadun.dbo.vwPessoa AS p ON ass.Usuario = p.cpf INNER JOIN ");
		sql.append("    dbo.InfoRemessa ir INNER JOIN ");
		sql.append("    dbo.AdmAssinatura ON ir.chave = dbo.AdmAssinatura.chave ON ass.OID = dbo.AdmAssinatura.idAssinatura ON ca.Codigo = dbo.AdmAssinatura.idCargo ");
		sql.append("WHERE  ");
		sql.append("\t(ir.idUnidadeGestora = ?1) AND ");
		sql.append("\t(ir.exercicio = ?2 ) AND ");
		sql.append("\t(ir.remessa = ?3 ) AND ");
		sql.append("\t(ir.status = 1) ");
		sql.append("GROUP BY ca.nome, p.nome, p.cpf, ass.dataAssinatura ");
		sql.append("union  ");
		sql.append("SELECT ");
		sql.append("\t p.nome, ca.nome AS cargo, p.cpf, ass.DataAssinatura ");
		sql.append("FROM ");
		sql.append("\tCadun.dbo.Cargo AS ca INNER JOIN ");
		sql.append("    AutenticacaoAssinatura.dbo.Assinatura AS ass INNER JOIN ");
		sql.append("    Cadun.dbo.vwPessoa AS p ON ass.Usuario = p.cpf INNER JOIN ");
		sql.append("    sicap_contabil_novo.dbo.InfoRemessa ir INNER JOIN ");
		sql.append("    sicap_contabil_novo.dbo.AdmAssinatura assin ON ir.chave = assin.chave ON \t\t\tass.OID = assin.idAssinatura ON ca.Codigo = assin.idCargo ");
		// The same ?3 is matched against remessa above and against bimestre here, so a value of 1
		// selects remittance 1 in the first half and bimester 1 in the second.
		sql.append("WHERE (ir.idUnidadeGestora = ?1) AND (ir.exercicio = ?2 ) AND (ir.bimestre = ?3 ) AND (ir.status = 1) ");
		sql.append("GROUP BY ca.nome, p.nome, p.cpf, ass.dataAssinatura ");
		// This ORDER BY applies to the whole union and sorts by the cargo alias.
		sql.append("ORDER BY cargo DESC ");

		Query query = em.createNativeQuery(sql.toString());
		query.setParameter("1", cnpj);
		query.setParameter("2", exercicio);
		query.setParameter("3", remessa);
		
		List<Object[]> list = null;

		List<SituacaoAssinatura> listaSituacao = new ArrayList<SituacaoAssinatura>();
		try {
			list = query.getResultList();
			
			// Columns arrive in select order: 0 is nome, 1 is cargo, 2 is cpf and 3 is the
			// signature date.
			for (Object[] objects : list) {
				SituacaoAssinatura sa = new SituacaoAssinatura();
				sa.setNome(convertToString(objects[0]));
				sa.setCargo(convertToString(objects[1]));
				sa.setCpf(convertToString(objects[2]));
				sa.setDataAssinatura(convertToLocalDateTime(objects[3]));
				listaSituacao.add(sa);
			}
			
			em.close();
			return listaSituacao;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApplicationException("Erro ao realizar a consulta.", Response.Status.NO_CONTENT);
		}
	}


	/**
	 * A non-String value makes the cast throw ClassCastException and yields an empty string, while
	 * null passes the cast and is returned as null.
	 */
	private String convertToString(Object obj) {
		try {
			return  (String) obj;
		}catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Accepts only a String shaped as yyyy-MM-dd HH:mm:ss, a dot and at least seven digits, which
	 * are read as the nano-of-second field. Null, any other type or text that does not match
	 * returns null.
	 */
	private LocalDateTime convertToLocalDateTime(Object obj) {
		try {
			
			String str = (String) obj;
			
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.nnnnnnn");
			return LocalDateTime.parse(str, formatter);
		}catch (Exception e) {
			return null;
		}
	}
		
	public static void main(String[] args) {
		// Sample run that prints the list and then each entry as JSON through Gson.
		SituacaoAssinaturaRepository repo = new SituacaoAssinaturaRepository();
		try {
			List<SituacaoAssinatura> list = repo.getDados("00495571000144", 2020, 1);
			System.out.println(list);
			
			Gson gson = new Gson();
			for (SituacaoAssinatura situacaoAssinatura : list) {
				System.out.println(gson.toJson(situacaoAssinatura));
			}
			
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
	}
	
}
