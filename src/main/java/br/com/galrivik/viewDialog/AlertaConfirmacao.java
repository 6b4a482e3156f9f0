/*
 * The same alert dialog as AlertaAtencao, titled Confirmação instead.
 */
package br.com.galrivik.viewDialog;

public class AlertaConfirmacao extends AlertaAtencao {

	private static final long serialVersionUID = 1L;

	public AlertaConfirmacao() {
		super("Confirmação");
	}

}
