/*
 * Swing table model that lists CteCabecalho rows in insertion order under four fixed columns: id,
 * number, sender name and recipient name. Entries come and go through addCte and removeCte, and
 * each call tells listening tables to reload every row.
 */
package br.com.galrivik.tablemodel;

import br.com.galrivik.model.cte.CteCabecalho;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class TableModelCte extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;
	private ArrayList<CteCabecalho> listaCte;
	private String[] colunas = { "Id", "Numero", "Remetente", "Destinatário" };

	public TableModelCte()
	{
		listaCte = new ArrayList<CteCabecalho>();
	}
	
	public void addCte(CteCabecalho p)
	{
		listaCte.add(p);
		fireTableDataChanged();
	}
	
	public void removeCte(int rowIndex)
	{
		// Removes by position, so later rows move up one. An out-of-range index throws before any
		// event is fired.
		listaCte.remove(rowIndex);
		fireTableDataChanged();
	}
	
	public CteCabecalho getCte(int rowIndex)
	{
		return listaCte.get(rowIndex);
	}

	@Override
	public int getRowCount()
	{
		return listaCte.size();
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
			return listaCte.get(rowIndex).getId();
		case 1:
			return listaCte.get(rowIndex).getNumero();
		case 2:
			// A missing sender or recipient shows the placeholder text instead of dereferencing
			// null.
			if (listaCte.get(rowIndex).getFornecedor() != null)
				return listaCte.get(rowIndex).getFornecedor().getRazaoSocial();
			else
				return "Não selecionado";
		case 3:
			if (listaCte.get(rowIndex).getFornecedorDestinatario() != null)
				return listaCte.get(rowIndex).getFornecedorDestinatario().getRazaoSocial();
			else
				return "Não selecionado";
		default:
			// An index beyond the declared columns returns the whole CteCabecalho, giving callers
			// the row object itself.
			return listaCte.get(rowIndex);
		}
	}

	@Override
	public String getColumnName(int columnIndex)
	{
		return colunas[columnIndex];
	}
}
