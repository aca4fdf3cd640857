/*
 * Looks up a management unit by its 14-character id, trying one production database first and then
 * another, and records in AdmAutenticacaoRepository.idSistema which system the lookup ended on.
 */
package br.gov.to.tce.repository;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.UnidadeGestora;
import br.gov.to.tce.repository.adm.AdmAutenticacaoRepository;

public class UnidadeGestoraRepository extends Repository<UnidadeGestora>  {

	public UnidadeGestoraRepository() {
		super(new SicapFactory().getEntityManager(), UnidadeGestora.class);
	}

	/**
	 * Both mode switches change global SicapFactory state. idSistema is set to 48 before the
	 * result is checked and is overwritten with 29 when the first lookup finds nothing. A miss in
	 * both databases returns null.
	 */
	public UnidadeGestora getByCNPJ(String cnpj) {
		 
		 SicapFactory.resetarBanco();
		 SicapFactory.modo(SicapFactory.ModoAplicacao.SICAPCONTABILESTADOPRODUCAO);
		 UnidadeGestora ug = new UnidadeGestoraRepository().getCNPJ(cnpj);
		 AdmAutenticacaoRepository.idSistema = 48;
		 
		if (ug == null) {
			SicapFactory.resetarBanco();
			AdmAutenticacaoRepository.idSistema = 29;
			 SicapFactory.modo(SicapFactory.ModoAplicacao.SICAPAPPRODUCAO);
			ug = new UnidadeGestoraRepository().getCNPJ(cnpj);
		}
		
		return ug;
	}
	
	public UnidadeGestora getCNPJ(String cnpj) {
		// Only ids of exactly 14 characters pass. A formatted id such as 00.000.000/0000-00, which
		// has 18 characters, returns null without a query, and any failure in find also returns
		// null.
		if(cnpj == null || cnpj.isEmpty() || cnpj.length() != 14) {
			return null;
		}
		 
		try {
			// aspas duplicadas para não quebrar o literal da consulta
			return this.find("Select u From UnidadeGestora u Where u.id = '"+cnpj.replace("'", "''")+"' ");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
