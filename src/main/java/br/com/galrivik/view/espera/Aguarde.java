/*
 * A 300 by 80 frame holding only a centred waiting label; nothing here makes it visible.
 */
package br.com.galrivik.view.espera;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class Aguarde extends JFrame {

	private static final long serialVersionUID = 1L;

	public Aguarde() {
		getContentPane().add(new JLabel("Aguarde, processando...", SwingConstants.CENTER));
		setSize(300, 80);
	}

}
