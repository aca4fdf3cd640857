/*
 * Runtime-retained annotation for fields, with an optional message that defaults to an empty
 * string.
 */
package br.gov.to.tce.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Atributos nao podem ter valor null
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JayValNotNull {

	
	public  String message() default "";
}
