package br.gov.to.tce.model;

/**
 * Enums dos modelos: valor e o codigo do layout e label o texto mostrado.
 */
public interface DefaultEnum<T> {

	Object getValor();

	String getLabel();
}
