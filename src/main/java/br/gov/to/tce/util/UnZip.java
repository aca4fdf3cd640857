package br.gov.to.tce.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extrai um arquivo zip na pasta em que ele esta.
 */
public class UnZip {

	private final File zipFile;

	public UnZip(File zipFile) {
		this.zipFile = zipFile;
	}

	/** Extrai todas as entradas (mantendo as subpastas) para a pasta do zip; sobrescreve arquivos. */
	public void extract() throws IOException {
		File destino = zipFile.getAbsoluteFile().getParentFile();
		try (ZipFile zip = new ZipFile(zipFile)) {
			Enumeration<? extends ZipEntry> entradas = zip.entries();
			while (entradas.hasMoreElements()) {
				ZipEntry entrada = entradas.nextElement();
				File arquivo = new File(destino, entrada.getName());
				if (entrada.isDirectory()) {
					arquivo.mkdirs();
					continue;
				}
				arquivo.getParentFile().mkdirs();
				try (InputStream in = zip.getInputStream(entrada); OutputStream out = new FileOutputStream(arquivo)) {
					in.transferTo(out);
				}
			}
		}
	}
}
