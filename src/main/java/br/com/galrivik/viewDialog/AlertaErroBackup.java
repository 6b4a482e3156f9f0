/*
 * The same alert dialog as AlertaAtencao, titled Erro de backup instead.
 */
package br.com.galrivik.viewDialog;

public class AlertaErroBackup extends AlertaAtencao {

	private static final long serialVersionUID = 1L;

	public AlertaErroBackup() {
		super("Erro de backup");
	}

}
