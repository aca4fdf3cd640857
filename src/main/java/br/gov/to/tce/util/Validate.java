package br.gov.to.tce.util;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

/**
 * Verificacoes simples de valores usadas pelas validacoes.
 */
public class Validate {

	public static boolean isNull(Object object) {
		return object == null;
	}

	/** Vazio: null, texto em branco, colecao, mapa ou array sem elementos. */
	public static boolean isEmpty(Object object) {
		if (object == null)
			return true;
		if (object instanceof CharSequence)
			return object.toString().trim().isEmpty();
		if (object instanceof Collection)
			return ((Collection<?>) object).isEmpty();
		if (object instanceof Map)
			return ((Map<?, ?>) object).isEmpty();
		if (object.getClass().isArray())
			return Array.getLength(object) == 0;
		return false;
	}

	public static boolean isNullOrEmpty(Object object) {
		return isNull(object) || isEmpty(object);
	}

	/** Numero inteiro (o texto do valor pode ser lido por Integer/Long.parseLong). */
	public static boolean isNumeric(Object object) {
		return object != null && object.toString().matches("-?\\d+");
	}

	/**
	 * bigger maior que smaller (ou igual, com orEqual). Numeros de tipos diferentes comparam
	 * pelo valor, datas pelo instante, outros Comparable por compareTo. Com null: false.
	 */
	public static boolean isBigger(Object bigger, Object smaller, boolean orEqual) {
		if (bigger == null || smaller == null)
			return false;
		int resultado = compare(bigger, smaller);
		return orEqual ? resultado >= 0 : resultado > 0;
	}

	public static boolean isBigger(Object bigger, Object smaller) {
		return isBigger(bigger, smaller, false);
	}

	/** Igualdade por valor: numeros e datas como em isBigger, o resto por equals. */
	public static boolean isEqual(Object a, Object b) {
		if (a == null || b == null)
			return a == b;
		if ((a instanceof Number && b instanceof Number) || (a instanceof java.util.Date && b instanceof java.util.Date))
			return compare(a, b) == 0;
		return a.equals(b);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number)
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		if (a instanceof java.util.Date && b instanceof java.util.Date)
			return Long.compare(((java.util.Date) a).getTime(), ((java.util.Date) b).getTime());
		if (a instanceof Comparable && a.getClass().isInstance(b))
			return ((Comparable) a).compareTo(b);
		if (a instanceof Comparable && b.getClass().isInstance(a))
			return -((Comparable) b).compareTo(a);
		if (isDecimal(a) && isDecimal(b))
			return new BigDecimal(a.toString().trim()).compareTo(new BigDecimal(b.toString().trim()));
		throw new IllegalArgumentException("Não é possível comparar " + a.getClass().getSimpleName() + " com " + b.getClass().getSimpleName());
	}

	private static boolean isDecimal(Object object) {
		return object.toString().trim().matches("-?\\d+(\\.\\d+)?");
	}
}
