package br.gov.to.tce.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Chave de negocio de um registro: campos separados por virgula em keys,
 * entidades relacionadas e o select usado na exportacao.
 *
 */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SicapKey {

	public String keys();

	public String[] keysType() default {};

	public String[] relationship() default {};

	public String select() default "";
}
