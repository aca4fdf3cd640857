/*
 * Declares an empty class with no fields, methods or superclass.
 */
package br.gov.to.tce.validation.ap;

public class ValidaRemessaValidation 
                {
}
