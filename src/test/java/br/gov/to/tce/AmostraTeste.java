package br.gov.to.tce;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.application.SicapRemessa;
import br.gov.to.tce.model.DefaultEntity;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.Repository;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

/** O que os testes repetem: o banco embutido vazio, os registros de uma remessa e o stand-in da API. */
public class AmostraTeste {

	/** Banco embutido do modo e sistema dados, vazio, validando os dados. */
	public static void banco(SicapFactory.ModoAplicacao modo, SicapFactory.Sistema sistema) {
		SicapFactory.modo(modo);
		SicapFactory.setSistema(sistema);
		SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORREGISTRO);
		SicapFactory.resetarBanco();
		SicapRemessa.validarDados = true;
		SicapRemessa.aviso = false;
	}

	/** Registros do repositorio gravados sob a chave da remessa. */
	public static <T> List<T> daRemessa(Repository<T> repository, InfoRemessa remessa) throws Exception {
		return repository.list().stream().filter(o -> ((DefaultEntity) o).getChave() != null
				&& remessa.getChave().equals(((DefaultEntity) o).getChave().getChave())).collect(Collectors.toList());
	}

	/** Sobe stubs/SicapRestStub.java na porta, se ali ainda nao responde, e espera que responda. */
	public static Process standIn(int porta) throws Exception {
		String url = "http://127.0.0.1:" + porta + "/sicaprest/api/informacaoatualizacao/1-48";
		if (responde(url))
			return null;
		Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SicapRestStub.java",
				String.valueOf(porta), "stubs").redirectErrorStream(true).redirectOutput(File.createTempFile("stub", ".log")).start();
		long limite = System.currentTimeMillis() + 60_000;
		while (!responde(url)) {
			assertTrue(stub.isAlive() && System.currentTimeMillis() < limite, "stand-in nao respondeu na porta " + porta);
			Thread.sleep(300);
		}
		return stub;
	}

	private static boolean responde(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(500);
			return c.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}
}
