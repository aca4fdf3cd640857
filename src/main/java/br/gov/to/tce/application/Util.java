package br.gov.to.tce.application;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Util {

	/**
	 * Chave AES das remessas baixadas do sicaprest: propriedade "sicap.chave.aes", senão a variável
	 * SICAP_CHAVE_AES, senão este padrão (o mesmo do stand-in em stubs/SicapRestStub.java).
	 */
	public static final String CHAVE_AES_PADRAO = "sicap-estado-stand-in";

	private Util() {
	}

	private static String getChaveAes() {
		String chave = System.getProperty("sicap.chave.aes", System.getenv("SICAP_CHAVE_AES"));
		return chave == null || chave.isEmpty() ? CHAVE_AES_PADRAO : chave;
	}

	/**
	 * Decifra o pacote de uma remessa: os 16 primeiros bytes são o IV, o resto o zip cifrado em
	 * AES/CBC/PKCS5Padding com a chave SHA-256 do texto da chave AES.
	 */
	public static void decrypt(InputStream in, OutputStream out) throws IOException, GeneralSecurityException {
		byte[] iv = in.readNBytes(16);
		byte[] chave = MessageDigest.getInstance("SHA-256").digest(getChaveAes().getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(chave, "AES"), new IvParameterSpec(iv));
		try (CipherInputStream decifrado = new CipherInputStream(in, cipher)) {
			decifrado.transferTo(out);
		}
		out.flush();
	}

	public static Alert informationAlert(String mensagem) {
		Alert alert = new Alert(AlertType.INFORMATION);
		alert.setTitle("SICAP");
		alert.setHeaderText(null);
		alert.setContentText(mensagem);
		return alert;
	}
}
