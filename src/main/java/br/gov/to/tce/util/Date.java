package br.gov.to.tce.util;

import java.text.SimpleDateFormat;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Calendar;

/**
 * Data com as operacoes usadas pela fila e pelas validacoes.
 */
public class Date extends java.util.Date {

	private static final long serialVersionUID = 1L;

	/** Agora. */
	public Date() {
		super();
	}

	public Date(long time) {
		super(time);
	}

	/** Ano desta data. */
	public int getAno() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(this);
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * Ano do valor: data (java.util/java.sql, Calendar, java.time), numero, ou texto que comeca
	 * pelo ano ("2019-05-31"). null quando nao ha ano.
	 */
	public static Integer getAno(Object data) {
		if (data == null)
			return null;
		if (data instanceof java.util.Date) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime((java.util.Date) data);
			return calendar.get(Calendar.YEAR);
		}
		if (data instanceof Calendar)
			return ((Calendar) data).get(Calendar.YEAR);
		if (data instanceof TemporalAccessor && ((TemporalAccessor) data).isSupported(ChronoField.YEAR))
			return ((TemporalAccessor) data).get(ChronoField.YEAR);
		if (data instanceof Number)
			return ((Number) data).intValue();
		String texto = data.toString().trim();
		if (texto.matches("\\d{4}.*"))
			return Integer.valueOf(texto.substring(0, 4));
		if (texto.matches("\\d{2}/\\d{2}/\\d{4}.*"))
			return Integer.valueOf(texto.substring(6, 10));
		return null;
	}

	/** Soma (ou, se negativo, subtrai) minutos a esta data. */
	public Date addMinutes(int minutos) {
		setTime(getTime() + minutos * 60000L);
		return this;
	}

	/** true quando esta data e posterior a outra. */
	public boolean isBiggerThan(java.util.Date outra) {
		return outra != null && getTime() > outra.getTime();
	}

	/** Data e hora desta data, por exemplo "31/05/2019 14:03:27". */
	public String toStringDateAndHour() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(this);
	}
}
