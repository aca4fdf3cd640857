package br.gov.to.tce.repository.adm;

import br.gov.to.tce.model.adm.AdmAutenticacao;
import br.gov.to.tce.repository.Repository;

import javax.persistence.EntityManager;

public class AdmAutenticacaoRepository extends Repository<AdmAutenticacao> {

	/** Sistema do banco em uso (48 Contábil Estado, 29 Atos de Pessoal), deixado por UnidadeGestoraRepository.getByCNPJ. */
	public static int idSistema = 48;

	public AdmAutenticacaoRepository(EntityManager entityManager) {
		super(entityManager, AdmAutenticacao.class);
	}
}
