package br.com.galrivik.util;

public class OSValidator {

	/**
	 * Nome do sistema operacional em minúsculas: "linux", "mac os x" ou o nome do Windows.
	 */
	public static String retornarSistema() {
		return System.getProperty("os.name").toLowerCase();
	}

}
