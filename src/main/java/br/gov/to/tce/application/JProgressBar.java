package br.gov.to.tce.application;

/**
 * Andamento de uma carga: valor e maximo, lidos pela tela que mostra o progresso.
 */
public class JProgressBar {

	private volatile double value;
	private volatile double maximum = 100;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public void setMaximum(double maximum) {
		this.maximum = maximum;
	}

	/** A tela que mostra o progresso decide o que fazer; aqui nada muda. */
	public void setVisible(boolean visible) {
	}

	/** Fracao concluida, entre 0 e 1. */
	public double getProgresso() {
		return maximum <= 0 ? 0 : Math.min(1, value / maximum);
	}
}
