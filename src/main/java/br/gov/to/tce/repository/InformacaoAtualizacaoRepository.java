/*
 * Reads the newest InformacaoAtualizacao rows after pointing the global SicapFactory at the
 * database picked by a system number, so the database a query uses depends on the mode set just
 * before it.
 */
package br.gov.to.tce.repository;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.InformacaoAtualizacao;

import java.util.List;

import javax.persistence.EntityManager;
import javax.ws.rs.core.Response;

public class InformacaoAtualizacaoRepository extends Repository<InformacaoAtualizacao> {

	public InformacaoAtualizacaoRepository() {
		super(new SicapFactory().getEntityManager(), InformacaoAtualizacao.class);
	}
	
	public InformacaoAtualizacaoRepository(EntityManager entityManager) {
		super(entityManager, InformacaoAtualizacao.class);
	}
	
	/**
	 * Picks the database by sistema: 48 switches SicapFactory to SICAPCONTABILESTADOPRODUCAO, 29
	 * switches it to SICAPAPPRODUCAO, and any other value leaves the current global mode as it is.
	 * Any failure is printed and rethrown as ApplicationException with status NO_CONTENT.
	 */
	public List<InformacaoAtualizacao> getDados(int limite, int sistema) throws ApplicationException{
		
		if (sistema == 48) {
			SicapFactory.resetarBanco();
			SicapFactory.modo(SicapFactory.ModoAplicacao.SICAPCONTABILESTADOPRODUCAO);
		}else if(sistema == 29){
			SicapFactory.resetarBanco();
			SicapFactory.modo(SicapFactory.ModoAplicacao.SICAPAPPRODUCAO);
		}
		
		List<InformacaoAtualizacao> list = null;
		try {
			// The fresh repository is built after the mode switch because its constructor asks
			// SicapFactory for its EntityManager. Rows come newest first by data, and limite is
			// passed to list along with the query.
			list = new InformacaoAtualizacaoRepository().list(
					"SELECT i FROM InformacaoAtualizacao i ORDER BY i.data DESC ", limite);
			
			if(em != null && em.isOpen()) {
				em.close();
			}

			return list;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApplicationException("Erro ao realizar a consulta.", Response.Status.NO_CONTENT);
		}
	}
	
	public static void main(String[] args) {
		// Sample run that queries both systems twice, the second time on a new repository, and
		// prints each row's date or description.
		InformacaoAtualizacaoRepository repo = new InformacaoAtualizacaoRepository();
		try {
			List<InformacaoAtualizacao> lista = repo.getDados(1, 29);
			for (InformacaoAtualizacao i : lista) {
				System.out.println(i.getData());
			}
			
			List<InformacaoAtualizacao> lista2 = repo.getDados(1, 48);
			for (InformacaoAtualizacao i : lista2) {
				System.out.println(i.getDescricao());
			}
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
		
		repo = new InformacaoAtualizacaoRepository();
		try {
			List<InformacaoAtualizacao> lista = repo.getDados(1, 29);
			for (InformacaoAtualizacao i : lista) {
				System.out.println(i.getDescricao());
			}
			List<InformacaoAtualizacao> lista2 = repo.getDados(1, 48);
			for (InformacaoAtualizacao i : lista2) {
				System.out.println(i.getDescricao());
			}
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
	}
}
