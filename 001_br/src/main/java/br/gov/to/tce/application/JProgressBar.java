package br.gov.to.tce.application;

/**
 * Andamento de uma carga: valor, maximo e visibilidade, lidos pela tela que mostra o progresso.
 */
public class JProgressBar {

	private volatile double value;
	private volatile double maximum = 100;
	private volatile boolean visible;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getMaximum() {
		return maximum;
	}

	public void setMaximum(double maximum) {
		this.maximum = maximum;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Fracao concluida, entre 0 e 1. */
	public double getProgresso() {
		return maximum <= 0 ? 0 : Math.min(1, value / maximum);
	}
}
