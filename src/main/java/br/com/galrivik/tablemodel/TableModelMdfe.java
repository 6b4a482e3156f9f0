/*
 * Swing table model showing MdfeCabecalho rows with a status icon, id, number, key, formatted
 * issue date-time, vehicle and carrier. Entries are added and removed through addMdfe and
 * removeMdfe, and each call fires a full data-changed event. getColumnClass marks column 0 as
 * ImageIcon so that JTable draws the icon instead of its text.
 */
package br.com.galrivik.tablemodel;

import br.com.galrivik.model.mdfe.MdfeCabecalho;
import br.com.galrivik.view.panel.PanelConsultaNfeSaidaDetalhes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class TableModelMdfe extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;
	private ArrayList<MdfeCabecalho> listaMdfe;
	/**
	 * One formatter per model instance, using day/month/year with a 24-hour hours:minutes:seconds
	 * clock.
	 */
	private SimpleDateFormat formatDataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	private String[] colunas = { "Status", "Id", "Numero", "Chave", "Data Emissão", "Veiculo", "Transportadora" };

	public TableModelMdfe()
	{
		listaMdfe = new ArrayList<MdfeCabecalho>();
	}

	public void addMdfe(MdfeCabecalho p)
	{
		listaMdfe.add(p);
		fireTableDataChanged();
	}

	public void removeMdfe(int rowIndex)
	{
		listaMdfe.remove(rowIndex);
		fireTableDataChanged();
	}

	public MdfeCabecalho getMdfe(int rowIndex)
	{
		return listaMdfe.get(rowIndex);
	}

	@Override
	public Class getColumnClass(int columnIndex)
	{
		if (columnIndex == 0)
		{
			return ImageIcon.class;
		} else
			return Object.class;
	}

	@Override
	public int getRowCount()
	{
		return listaMdfe.size();
	}

	@Override
	public int getColumnCount()
	{
		return colunas.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		switch (columnIndex)
		{
		case 0:
			ImageIcon icon = null;
			try
			{
				// Status precedence: a document that is not authorized shows the attention icon.
				// An authorized one starts with the green check, a cancelled flag replaces that,
				// and an ended (encerrada) flag replaces either. So an authorized entry that is
				// both cancelled and ended shows the minus icon.
				if (listaMdfe.get(rowIndex).getAutorizada())
				{
					icon = new ImageIcon(PanelConsultaNfeSaidaDetalhes.class.getResource("/br/com/galrivik/imagens/icon/check_verde_12.png"));
					if (listaMdfe.get(rowIndex).getCancelada())
						icon = new ImageIcon(PanelConsultaNfeSaidaDetalhes.class.getResource("/br/com/galrivik/imagens/icon/excluir_12.png"));
					if (listaMdfe.get(rowIndex).getEncerrada())
						icon = new ImageIcon(PanelConsultaNfeSaidaDetalhes.class.getResource("/br/com/galrivik/imagens/icon/menos_12.png"));
				} else
				{
					icon = new ImageIcon(PanelConsultaNfeSaidaDetalhes.class.getResource("/br/com/galrivik/imagens/icon/atencao_12.png"));
				}
			} catch (Exception e)
			{
			}
			// Any exception thrown while reading the flags or loading an image is swallowed. The
			// cell then gets whatever icon was last assigned, possibly null, instead of the
			// failure propagating out of getValueAt.
			return icon;
		case 1:
			return listaMdfe.get(rowIndex).getId();
		case 2:
			return listaMdfe.get(rowIndex).getNumero();
		case 3:
			return listaMdfe.get(rowIndex).getChave();
		case 4:
			// A null issue date makes the format call throw, since this cell has no null check.
			return formatDataHora.format(listaMdfe.get(rowIndex).getDhemi());
		case 5:
			// A missing vehicle yields null while a missing carrier yields an empty string; both
			// branches avoid dereferencing null.
			if (listaMdfe.get(rowIndex).getVeiculo() != null)
				return listaMdfe.get(rowIndex).getVeiculo().getNome();
			else
				return null;
		case 6:
			if (listaMdfe.get(rowIndex).getTransportadora() != null)
				return listaMdfe.get(rowIndex).getTransportadora().getNome();
			else
				return "";
		default:
			return listaMdfe.get(rowIndex);
		}
	}

	@Override
	public String getColumnName(int columnIndex)
	{
		return colunas[columnIndex];
	}
}
