package br.gov.to.tce.application;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Fabrica das conexoes do modo corrente. Os modos ANALISADOR e ANALISADORAP usam um banco local
 * embutido; os modos de producao, um arquivo H2 local em banco/ (ver getUrl). As tabelas sao
 * geradas a partir das entidades.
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

	private static ModoAplicacao modo = ModoAplicacao.SICAPCONTABILESTADOPRODUCAO;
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

	/**
	 * URL JDBC do modo: a propriedade de sistema "sicap.url.<MODO>" quando informada, senao um banco
	 * H2 em memoria (analisadores) ou em arquivo em banco/ (producao).
	 */
	public static String getUrl() {
		boolean local = modo == ModoAplicacao.ANALISADOR || modo == ModoAplicacao.ANALISADORAP;
		// descarga, importacao e reinsercao trabalham no banco de producao do Contabil Estado
		String banco = (local || modo == ModoAplicacao.SICAPAPPRODUCAO ? modo : ModoAplicacao.SICAPCONTABILESTADOPRODUCAO).name();
		return System.getProperty("sicap.url." + banco, "jdbc:h2:" + (local ? "mem:" : "file:./banco/") + banco.toLowerCase()
				+ (local ? ";DB_CLOSE_DELAY=-1" : "") + ";MODE=MSSQLServer;REFERENTIAL_INTEGRITY=FALSE");
	}

	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(getUrl(), "sa", "");
	}

	/**
	 * Esvazia o banco local embutido (modos ANALISADOR e ANALISADORAP): apaga os registros de todas
	 * as tabelas. Os bancos de producao nao sao tocados.
	 */
	public static synchronized void resetarBanco() {
		if (modo != ModoAplicacao.ANALISADOR && modo != ModoAplicacao.ANALISADORAP)
			return;
		try (Connection conexao = getConnection(); Statement statement = conexao.createStatement()) {
			List<String> tabelas = new ArrayList<>();
			try (ResultSet rs = statement.executeQuery(
					"SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC' AND TABLE_TYPE = 'TABLE'")) {
				while (rs.next())
					tabelas.add(rs.getString(1));
			}
			for (String tabela : tabelas)
				statement.execute("TRUNCATE TABLE \"" + tabela + "\"");
		} catch (SQLException e) {
			e.printStackTrace();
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
