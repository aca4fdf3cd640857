package br.gov.to.tce.sicapestado.application;

public interface Validation {

	// a tela atual pode avancar para a proxima?
	boolean validate();

}
