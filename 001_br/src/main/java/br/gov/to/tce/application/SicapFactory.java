package br.gov.to.tce.application;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Fabrica das conexoes do modo corrente. Os modos ANALISADOR e ANALISADORAP usam um banco local
 * embutido; os modos de producao usam a URL JDBC da propriedade de sistema "sicap.url.<MODO>"
 * (por padrao um arquivo H2 local em banco/). As tabelas sao geradas a partir das entidades.
 */
public class SicapFactory {

	public enum ModoAplicacao {
		ANALISADOR, ANALISADORAP, SICAPCONTABILESTADOPRODUCAO, SICAPAPPRODUCAO, DESCARGA, IMPORTACAO, REINSERCAO
	}

	public enum ModoTransaction {
		PORREGISTRO, PORLOTE
	}

	public enum Sistema {
		SicapContabilEstado, SicapAp
	}

	public static final String PERSISTENCE_UNIT = "sicap";

	private static ModoAplicacao modo = ModoAplicacao.ANALISADOR;
	private static ModoTransaction modoTransaction = ModoTransaction.PORREGISTRO;
	private static Sistema sistema = Sistema.SicapContabilEstado;
	private static boolean modoDebug = false;
	private static final Map<ModoAplicacao, EntityManagerFactory> fabricas = new EnumMap<>(ModoAplicacao.class);

	public EntityManager getEntityManager() {
		return getFactory().createEntityManager();
	}

	private static synchronized EntityManagerFactory getFactory() {
		EntityManagerFactory emf = fabricas.get(modo);
		if (emf == null || !emf.isOpen()) {
			Map<String, String> propriedades = new HashMap<>();
			propriedades.put("javax.persistence.jdbc.url", getUrl());
			emf = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT, propriedades);
			fabricas.put(modo, emf);
		}
		return emf;
	}

	public static String getUrl() {
		switch (modo) {
		case ANALISADOR:
		case ANALISADORAP:
			return "jdbc:h2:mem:" + modo.name().toLowerCase() + ";DB_CLOSE_DELAY=-1;MODE=MSSQLServer;REFERENTIAL_INTEGRITY=FALSE";
		default:
			// descarga, importacao e reinsercao trabalham no banco de producao do Contabil Estado
			String banco = (modo == ModoAplicacao.SICAPAPPRODUCAO ? modo : ModoAplicacao.SICAPCONTABILESTADOPRODUCAO).name();
			return System.getProperty("sicap.url." + banco,
					"jdbc:h2:file:./banco/" + banco.toLowerCase() + ";MODE=MSSQLServer;REFERENTIAL_INTEGRITY=FALSE");
		}
	}

	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(getUrl(), "sa", "");
	}

	/**
	 * Fecha as conexoes do modo corrente; no banco local embutido apaga todas as tabelas, que sao
	 * geradas de novo na proxima conexao.
	 */
	public static synchronized void resetarBanco() {
		EntityManagerFactory emf = fabricas.remove(modo);
		if (emf != null && emf.isOpen())
			emf.close();
		if (modo == ModoAplicacao.ANALISADOR || modo == ModoAplicacao.ANALISADORAP) {
			try (Connection conexao = getConnection(); Statement statement = conexao.createStatement()) {
				statement.execute("DROP ALL OBJECTS");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public static ModoAplicacao modo() {
		return modo;
	}

	public static void modo(ModoAplicacao novoModo) {
		modo = novoModo;
	}

	public static ModoTransaction getModoTransaction() {
		return modoTransaction;
	}

	public static void setModoTransaction(ModoTransaction modoTransaction) {
		SicapFactory.modoTransaction = modoTransaction;
	}

	public static Sistema getSistema() {
		return sistema;
	}

	public static void setSistema(Sistema sistema) {
		SicapFactory.sistema = sistema;
	}

	public static boolean isModoDebug() {
		return modoDebug;
	}

	public static void setModoDebug(boolean modoDebug) {
		SicapFactory.modoDebug = modoDebug;
	}

	/** Servidor descarregando a fila de recebimento. */
	public static boolean isModoDescarga() {
		return modo == ModoAplicacao.DESCARGA;
	}

	public static boolean isModoImport() {
		return modo == ModoAplicacao.IMPORTACAO;
	}

	public static boolean isModoReInsercao() {
		return modo == ModoAplicacao.REINSERCAO;
	}
}
