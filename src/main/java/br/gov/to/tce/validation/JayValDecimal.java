/*
 * Runtime-retained annotation for methods, carrying a message and a field name that reflection can
 * read while the program runs.
 */
package br.gov.to.tce.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * 
 * Anotacao de validacao aplicada a metodos
 *
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JayValDecimal {

	public  String message();

	public  String field();
}
