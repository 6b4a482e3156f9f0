/*
 * Starts the program: main loads the first company from the local database, exits with a message
 * when there is none, stores it in Logado, runs the company status check and then builds the
 * window on the Swing event thread. The constructor reads the company's trade name for the title,
 * adds backup menu actions whose exceptions end in an alert, and fills three tabs with every
 * product, CT-e and MDF-e row. Closing the window closes the JPA session before exiting.
 */
package br.com.galrivik.view;

import br.com.galrivik.model.Empresa;
import br.com.galrivik.model.Produto;
import br.com.galrivik.model.cte.CteCabecalho;
import br.com.galrivik.model.mdfe.MdfeCabecalho;
import br.com.galrivik.repository.Empresas;
import br.com.galrivik.security.Logado;
import br.com.galrivik.tablemodel.TableModelCte;
import br.com.galrivik.tablemodel.TableModelMdfe;
import br.com.galrivik.tablemodel.TableModelProduto;
import br.com.galrivik.util.BackUp;
import br.com.galrivik.util.ManutencaoEmpresa;
import br.com.galrivik.util.Stack;
import br.com.galrivik.util.jpa.HibernateUtilLocal;
import br.com.galrivik.viewDialog.AlertaAtencao;
import br.com.galrivik.viewDialog.AlertaConfirmacao;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Entrada do programa: carrega a empresa do banco local, verifica a situação dela e abre a janela
 * principal com os backups no menu e as consultas em abas.
 */
public class Principal extends JFrame {

	private static final long serialVersionUID = 1L;
	private BackUp backUp = new BackUp();

	/**
	 * Like Runnable but allowed to throw checked exceptions, which adicionarItem catches and
	 * reports.
	 */
	private interface Acao {
		void executar() throws Exception;
	}

	public static void main(String[] args) {
		Empresa empresa = new Empresas().primeira();
		if (empresa == null) {
			JOptionPane.showMessageDialog(null, "Nenhuma empresa cadastrada no banco " + HibernateUtilLocal.getNomeBancoServidor()
					+ ".\nCadastre a empresa e abra o sistema novamente.");
			// Closes the session opened by the lookup before exiting with status 1.
			HibernateUtilLocal.matarSessao();
			System.exit(1);
		}
		Logado.setEmpresa(empresa);
		ManutencaoEmpresa.verificaSitucaoEmpresa();
		// Built only after setEmpresa, because the constructor reads Logado.getEmpresa for the
		// title.
		SwingUtilities.invokeLater(() -> new Principal().setVisible(true));
	}

	public Principal() {
		super("GalriVik - " + Logado.getEmpresa().getFantasia());
		// Closing goes through the listener instead, so the session is closed before the process
		// exits.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				HibernateUtilLocal.matarSessao();
				System.exit(0);
			}
		});

		JMenu menuBackup = new JMenu("Backup");
		adicionarItem(menuBackup, "Realizar backup", backUp::salvarBackup);
		adicionarItem(menuBackup, "Restaurar backup", backUp::uploadBackup);
		adicionarItem(menuBackup, "Exportar backup compactado (zip)", () -> {
			backUp.backup4j();
			mostrar(new AlertaConfirmacao(), "BACKUP COMPACTADO GERADO NA PASTA TEMP DA EMPRESA!!!");
		});
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menuBackup);
		setJMenuBar(menuBar);

		TableModelProduto modelProduto = new TableModelProduto();
		// Each query loads its whole table with no filter or limit, on the event thread, so the
		// window appears only after all rows are read.
		listar(Produto.class).forEach(modelProduto::addProduto);
		TableModelCte modelCte = new TableModelCte();
		listar(CteCabecalho.class).forEach(modelCte::addCte);
		TableModelMdfe modelMdfe = new TableModelMdfe();
		listar(MdfeCabecalho.class).forEach(modelMdfe::addMdfe);

		JTabbedPane abas = new JTabbedPane();
		abas.addTab("Produtos", new JScrollPane(new JTable(modelProduto)));
		abas.addTab("CT-e", new JScrollPane(new JTable(modelCte)));
		abas.addTab("MDF-e", new JScrollPane(new JTable(modelMdfe)));
		getContentPane().add(abas);
		setSize(900, 500);
		setLocationRelativeTo(null);
	}

	private static <T> List<T> listar(Class<T> classe) {
		// Builds JPQL from the simple class name, which works because an entity's name defaults to
		// it; for example Produto.class gives "from Produto".
		return HibernateUtilLocal.getEntityManager().createQuery("from " + classe.getSimpleName(), classe).getResultList();
	}

	private void adicionarItem(JMenu menu, String titulo, Acao acao) {
		JMenuItem item = new JMenuItem(titulo);
		item.addActionListener(e -> {
			try {
				acao.executar();
			} catch (Exception ex) {
				// Passing null as the code shows the full stack trace alone under the failing
				// item's title.
				mostrar(new AlertaAtencao(), "Erro ao executar " + titulo + ": \n" + Stack.getStack(ex, null));
			}
		});
		menu.add(item);
	}

	/**
	 * Modal, so setVisible blocks until the user presses OK.
	 */
	private void mostrar(AlertaAtencao alerta, String mensagem) {
		alerta.setTpMensagem(mensagem);
		alerta.setModal(true);
		alerta.setLocationRelativeTo(this);
		alerta.setVisible(true);
	}

}
