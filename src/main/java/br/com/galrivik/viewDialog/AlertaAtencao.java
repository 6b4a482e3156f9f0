/*
 * Builds a dialog with a read-only, word-wrapped text area in a scroll pane and an OK button that
 * disposes it; subclasses only change the title through the protected constructor.
 */
package br.com.galrivik.viewDialog;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Mensagem ao usuário: mostra o texto de setTpMensagem e fecha no OK.
 */
public class AlertaAtencao extends JDialog {

	private static final long serialVersionUID = 1L;
	private JTextArea txtMensagem = new JTextArea(8, 45);

	public AlertaAtencao() {
		this("Atenção");
	}

	protected AlertaAtencao(String titulo) {
		setTitle(titulo);
		txtMensagem.setEditable(false);
		txtMensagem.setLineWrap(true);
		txtMensagem.setWrapStyleWord(true);
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(e -> dispose());
		JPanel panelBotoes = new JPanel();
		panelBotoes.add(btnOk);
		getContentPane().add(new JScrollPane(txtMensagem), BorderLayout.CENTER);
		getContentPane().add(panelBotoes, BorderLayout.SOUTH);
		// Sized to the 8-row, 45-column area before any text is set, so long messages scroll
		// instead of growing the dialog.
		pack();
	}

	public void setTpMensagem(String tpMensagem) {
		txtMensagem.setText(tpMensagem);
		// Moves the caret to the start so a long message opens scrolled to its top.
		txtMensagem.setCaretPosition(0);
	}

}
