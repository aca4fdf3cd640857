/*
 * Dumps every stored Pagamento, Liquidacao and Empenho row into tab-separated debug files under
 * the log directory. There is one file per entity type, named after the entity's class, and a
 * detail progress bar moves through the steps. Each imprime method clears its file, loads the rows
 * from its repository and sends each row to imprimir. imprimir reads the annotated fields by
 * reflection and appends a header line, then one line per row. All these methods share the static
 * lists and header string, so calls must not overlap, and each imprime method resets them when it
 * ends.
 */
package br.gov.to.tce.application.contestado;

import br.gov.to.tce.application.JProgressBar;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.model.contestado.mensal.Empenho;
import br.gov.to.tce.model.contestado.mensal.Liquidacao;
import br.gov.to.tce.model.contestado.mensal.Pagamento;
import br.gov.to.tce.repository.contestado.mensal.EmpenhoRepository;
import br.gov.to.tce.repository.contestado.mensal.LiquidacaoRepository;
import br.gov.to.tce.repository.contestado.mensal.PagamentoRepository;
import br.gov.to.tce.util.Envio;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EntityManager;
import javax.persistence.JoinColumn;

public class DepuradorExport {

	public static JProgressBar progressBarDetalhado;

	protected static EntityManager em = new SicapFactory().getEntityManager();

	private static List<String> titulos = new ArrayList<String>();

	private static List<String> valores = new ArrayList<String>();

	private static String tituloMontado = "";

	/**
	 * Sets the maximum on every call, so callers pass the total number of steps (4 in exportar)
	 * along with the step reached. Does nothing while no bar is held or in import mode.
	 */
	private static void contarBarraDetalhada(int qtd, int i) {
		if (progressBarDetalhado != null && !SicapFactory.isModoImport()) {
			progressBarDetalhado.setMaximum(qtd);
			progressBarDetalhado.setValue(i);
		}
	}

	public static void exportar(InfoRemessa remessa, JProgressBar progressBarDetalhado) {

		// Se nao tiver modo debug habilitado nao imprime log
		if (!SicapFactory.isModoDebug() || SicapFactory.isModoImport())
			return;

		// The bar passed in is only shown and hidden here; contarBarraDetalhada moves the static
		// field of the same name, not this parameter.
		progressBarDetalhado.setVisible(true);

		contarBarraDetalhada(4, 0);
		imprimePagamentoDebug(remessa);
		contarBarraDetalhada(4, 1);
		imprimeLiquidacaoDebug(remessa);
		contarBarraDetalhada(4, 2);
		imprimeEmpenhoDebug(remessa);
		contarBarraDetalhada(4, 3);
		imprimeBalanceteDespesasDebug(remessa);
		contarBarraDetalhada(4, 4);

		progressBarDetalhado.setVisible(false);

	}

	public static void imprimeLiquidacaoDebug(InfoRemessa remessa) {
		// #####LIQUIDACAO########
		LiquidacaoRepository repository = new LiquidacaoRepository();

		// The name is the entity class's simple name plus .xls, e.g. Liquidacao.xls, placed under
		// log with the platform separator.
		String file = repository.getEntity().getClass().getSimpleName() + ".xls";
		Envio.limpaArquivoLog(new File("log" + System.getProperty("file.separator") + file));
		List<Liquidacao> liquidacoes = repository.list();

		for (Liquidacao liquidacao : liquidacoes) {
			Field[] fields = liquidacao.getClass().getDeclaredFields();
			imprimir(fields, liquidacao, file);
		}
		// Resetting the header lets the next entity type write its own header line; without it the
		// next file would get no header at all.
		tituloMontado = "";
		titulos.clear();
	}

	public static void imprimePagamentoDebug(InfoRemessa remessa) {
		// #####PAGAMENTO########
		PagamentoRepository repository = new PagamentoRepository();
		String file = repository.getEntity().getClass().getSimpleName() + ".xls";
		Envio.limpaArquivoLog(new File("log" + System.getProperty("file.separator") + file));
		List<Pagamento> objs = repository.list();
		for (Pagamento obj : objs) {
			Field[] fields = obj.getClass().getDeclaredFields();
			imprimir(fields, obj, file);
		}
		tituloMontado = "";
		titulos.clear();
	}

	public static void imprimeEmpenhoDebug(InfoRemessa remessa) {
		// #####EMPENHO########
		EmpenhoRepository repository = new EmpenhoRepository();
		String file = repository.getEntity().getClass().getSimpleName() + ".xls";
		Envio.limpaArquivoLog(new File("log" + System.getProperty("file.separator") + file));
		List<Empenho> objs = repository.list();
		for (Empenho obj : objs) {
			Field[] fields = obj.getClass().getDeclaredFields();
			imprimir(fields, obj, file);
		}
		tituloMontado = "";
		titulos.clear();
	}

	public static void imprimeBalanceteDespesasDebug(InfoRemessa remessa) {
	}

	/**
	 * Builds one output row for entidade, which must be a DefaultEntity, and writes the header
	 * first if none has been written yet for the current file.
	 */
	private static void imprimir(Field[] fields, Object entidade, String file) {
		boolean temRemessa = false;
		boolean temExercicio = false;
		for (Field f : fields) {
			if (f.getName().equalsIgnoreCase("Remessa"))
				temRemessa = true;
			if (f.getName().equalsIgnoreCase("Exercicio"))
				temExercicio = true;
		}
		// An entity without a field named Exercicio or Remessa (any case) gets those values from
		// its key, placed before every other column.
		if (!temExercicio) {
			titulos.add("Exercicio");
			valores.add(String.valueOf(((DefaultEntity) entidade).getChave().getExercicio()));
		}
		if (!temRemessa) {
			titulos.add("Remessa");
			valores.add(String.valueOf(((DefaultEntity) entidade).getChave().getRemessa()));
		}

		for (Field field : fields) {
			Annotation[] annotations = field.getAnnotations();
			for (Annotation annotation : annotations) {
				if (annotation instanceof JoinColumn) {
					if (field.isAccessible() == false) {
						field.setAccessible(true);
					}
					try {
						Object valorCampo = field.get(entidade);
						titulos.add(field.getName());
						// A JoinColumn field is exported as the id of the related entity, not the
						// entity itself. A missing related entity adds an empty value.
						valores.add(valorCampo == null ? "" : ((DefaultEntity) valorCampo).getId().toString());
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}

				}

				if (annotation instanceof Column) {
					try {
						if (field.isAccessible() == false) {
							field.setAccessible(true);
						}
						String v = "";
						titulos.add(field.getName());

						if (field.get(entidade) != null) {

							String tipoCampo = field.get(entidade).getClass().getName();

							if (tipoCampo
									.equalsIgnoreCase(BigDecimal.class.getName())) {
								// BigDecimal values use a decimal comma, e.g. 1234.56 becomes
								// 1234,56. A null field adds an empty value.
								v = field.get(entidade).toString().replaceAll("\\.", ",");
							} else if (tipoCampo
									.equalsIgnoreCase(java.lang.String.class.getName())
									&& tipoCampo.matches("[0-9]")) {
								v = "'" + field.get(entidade).toString() + "'";
							} else {
								// Keeps each row on one line and the tab as the only column
								// separator. A newline becomes a space followed by n and a tab
								// becomes a space followed by t, since the backslash in the
								// replacement only escapes the space.
								v = field.get(entidade).toString().replaceAll("\\\n", "\\ n")
										.replaceAll("\\\t", "\\ t");
							}

						}

						valores.add(v);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// titulos keeps growing with each row, but only the list built on the first row is joined,
		// so the header follows the first row's columns. Every title and value ends with a tab,
		// including the last.
		if (tituloMontado.isEmpty()) {
			for (String titulo : titulos) {
				tituloMontado += titulo + "\t";
			}
			Envio.salvarLogDebug(file, tituloMontado);
		}

		String valoresMontado = "";
		for (String valor : valores) {
			valoresMontado += valor + "\t";
		}
		Envio.salvarLogDebug(file, valoresMontado);
		// Values are cleared per row, while titles are cleared only by the imprime methods.
		valores.clear();
	}

	enum tipos {
		tpBigInts(BigDecimal.class.getName()),
		tpInt(java.lang.Integer.class.getName()),
		tpString(java.lang.String.class.getName());

		private String tipo;

		tipos(String tipoObj) {
			tipo = tipoObj;
		}

		public String tipo() {
			return tipo;
		}
	};
}
