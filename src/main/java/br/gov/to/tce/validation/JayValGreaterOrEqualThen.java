package br.gov.to.tce.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Atributo deve ser maior ou igual ao campo ou valor informado
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JayValGreaterOrEqualThen {

	public  String[] field();

	public  String[] message();

	// "attr" compara com outro atributo; outro valor compara com o numero informado em field.
	public  String type() default "attr";
}
