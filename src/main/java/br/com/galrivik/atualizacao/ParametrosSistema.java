/*
 * Exposes the program's fixed version string through a static getter.
 */
package br.com.galrivik.atualizacao;

public class ParametrosSistema {

	private static final String VERSAO_ATUAL = "1.0.0";

	public static String getVersaoAtual() {
		return VERSAO_ATUAL;
	}

}
