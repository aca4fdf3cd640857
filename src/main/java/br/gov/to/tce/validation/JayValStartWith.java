/*
 * Marks a field whose non-blank value must begin with one of values, ignoring case; Validation
 * reports message when none matches.
 */
package br.gov.to.tce.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Atributo deve iniciar com um dos valores
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JayValStartWith {

	public  String[] values();

	public  String message() default "";
}
