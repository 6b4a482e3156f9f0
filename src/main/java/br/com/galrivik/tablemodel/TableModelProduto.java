/*
 * Swing table model for product search results whose column layout depends on the logged-in
 * company's ModeloTablePesquisaProduto. The constructor fixes the header array once, while
 * getValueAt re-reads the same setting on every call to map each column index to a product field,
 * so the two mappings must be changed together. Column 0 holds a status icon chosen by precedence
 * rules. The other cells are strings built by small helpers that put in empty text or zero when
 * data is missing. The icons are created once for the class and shared by every instance.
 */
package br.com.galrivik.tablemodel;

import br.com.galrivik.model.ModeloTablePesquisaProduto;
import br.com.galrivik.model.Produto;
import br.com.galrivik.model.TipoCategoriaProduto;
import br.com.galrivik.security.Logado;
import br.com.galrivik.view.panel.PanelConsultaNfeSaidaDetalhes;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang3.StringUtils;

public class TableModelProduto extends AbstractTableModel {
    private static final long serialVersionUID = 1L;
    private final ArrayList<Produto> listaProduto = new ArrayList<>();
    private String[] colunas;

    /**
     * Created once at class initialization and shared by all instances and rows, so rendering does
     * not reload images for each cell.
     */
    private static final ImageIcon ICON_PROMOCAO = new ImageIcon(
            PanelConsultaNfeSaidaDetalhes.class.getResource("/br/com/galrivik/imagens/icon/promocao_12.png"));
    private static final ImageIcon ICON_BONIFICAR = new ImageIcon(
            PanelConsultaNfeSaidaDetalhes.class.getResource("/br/com/galrivik/imagens/icon/bonificar_12.png"));
    private static final ImageIcon ICON_ATENCAO = new ImageIcon(
            PanelConsultaNfeSaidaDetalhes.class.getResource("/br/com/galrivik/imagens/icon/atencao_12.png"));
    private static final ImageIcon ICON_EXCLUIR = new ImageIcon(
            PanelConsultaNfeSaidaDetalhes.class.getResource("/br/com/galrivik/imagens/icon/excluir_12.png"));
    private static final ImageIcon ICON_NFE = new ImageIcon(
            PanelConsultaNfeSaidaDetalhes.class.getResource("/br/com/galrivik/imagens/icon/nfe_16.png"));
    private static final ImageIcon ICON_BLOQUEAR = new ImageIcon(
            PanelConsultaNfeSaidaDetalhes.class.getResource("/br/com/galrivik/imagens/icon/bloquear_12.png"));

    public TableModelProduto() {
        definirColunas();
    }

    /**
     * Header sets: PADRAO, which is also used when no model is configured or the value matches
     * none of the branches, has eight columns. MODELO_2 drops Marca, MODELO_3 drops both
     * Referência and Marca, and MODELO_4 is MODELO_3 plus Empresa. getColumnCount follows
     * whichever array is chosen here.
     */
    private void definirColunas() {
        ModeloTablePesquisaProduto modelo = Logado.getEmpresa().getModeloTablePesquisaProduto();
        if (modelo == null || modelo.equals(ModeloTablePesquisaProduto.PADRAO)) {
            colunas = new String[] { " ", "Código", "Referência", "Descrição", "Marca", "Un", "Preço", "Estoque" };
        } else if (modelo.equals(ModeloTablePesquisaProduto.MODELO_2)) {
            colunas = new String[] { " ", "Código", "Referência", "Descrição", "Un", "Preço", "Estoque" };
        } else if (modelo.equals(ModeloTablePesquisaProduto.MODELO_3)) {
            colunas = new String[] { " ", "Código", "Descrição", "Un", "Preço", "Estoque" };
        } else if (modelo.equals(ModeloTablePesquisaProduto.MODELO_4)) {
            colunas = new String[] { " ", "Código", "Descrição", "Un", "Preço", "Estoque", "Empresa" };
        } else {
            colunas = new String[] { " ", "Código", "Referência", "Descrição", "Marca", "Un", "Preço", "Estoque" };
        }
    }

    public void addProduto(Produto p) {
        listaProduto.add(p);
        // Announces only the new last row: with three rows already present, the list grows to four
        // and rows 3..3 are reported.
        fireTableRowsInserted(listaProduto.size() - 1, listaProduto.size() - 1);
    }

    public void removeProduto(int rowIndex) {
        // An invalid index throws from the list before the event, so listeners hear only about
        // real deletions.
        listaProduto.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    public Produto getProduto(int rowIndex) {
        // An out-of-range index returns null instead of throwing, and getValueAt turns that into
        // an empty cell.
        if (rowIndex >= 0 && rowIndex < listaProduto.size()) {
            return listaProduto.get(rowIndex);
        }
        return null;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return columnIndex == 0 ? ImageIcon.class : Object.class;
    }

    @Override
    public int getRowCount() {
        return listaProduto.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return colunas[columnIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Produto p = getProduto(rowIndex);
        if (p == null) return null;

        if (columnIndex == 0) {
            return obterIconeProduto(p);
        }

        // Re-read for each cell so that values follow the same layout as the headers set in
        // definirColunas.
        ModeloTablePesquisaProduto modelo = Logado.getEmpresa().getModeloTablePesquisaProduto();
        boolean isPadrao = (modelo == null || modelo.equals(ModeloTablePesquisaProduto.PADRAO));
        boolean isMod2 = (modelo != null && modelo.equals(ModeloTablePesquisaProduto.MODELO_2));
        boolean isMod3 = (modelo != null && modelo.equals(ModeloTablePesquisaProduto.MODELO_3));
        boolean isMod4 = (modelo != null && modelo.equals(ModeloTablePesquisaProduto.MODELO_4));

        // Columns shift left as a layout drops fields. In MODELO_3, column 2 is the description, 3
        // the unit, 4 the price and 5 the stock; MODELO_4 adds the company name at column 6. A
        // column with no field in the current layout returns null.
        switch (columnIndex) {
            case 1: return p.getCodigo();
            case 2:
                if (isPadrao || isMod2) return p.getCodigoRef();
                return formatarDescricao(p);
            case 3:
                if (isPadrao || isMod2) return formatarDescricao(p);
                return obterNomeUnidade(p);
            case 4:
                if (isPadrao) return obterNomeMarca(p);
                if (isMod2) return obterNomeUnidade(p);
                return formatarPreco(p);
            case 5:
                if (isPadrao) return obterNomeUnidade(p);
                if (isMod2) return formatarPreco(p);
                return formatarEstoque(p);
            case 6:
                if (isPadrao) return formatarPreco(p);
                if (isMod2) return formatarEstoque(p);
                if (isMod4) return obterNomeEmpresa(p);
                return null;
            case 7:
                if (isPadrao) return formatarEstoque(p);
                return null;
            // An index beyond every layout returns the product itself.
            default: return p;
        }
    }

    private ImageIcon obterIconeProduto(Produto p) {
        // Service products never get a status icon, whatever their stock or flags.
        if (p.getCategoria() != null && p.getCategoria().getTipoCategoriaProduto() == TipoCategoriaProduto.SERVICO) {
            return null;
        }

        ImageIcon icon = null;
        // Each later check overwrites the icon set before it, so precedence rises down the list:
        // promotion, bonus, below minimum, zero stock, missing NCM when the company has fiscal
        // enabled, and inactive. For example, stock 0 with minimum 5 first sets the attention icon
        // and then the zero-stock one, so the delete icon shows. If that product is also inactive,
        // the block icon wins.
        if (p.isPromocao()) icon = ICON_PROMOCAO;
        if (p.isBonificar()) icon = ICON_BONIFICAR;

        // Missing stock or a missing minimum counts as 0, so a product with no stock data shows
        // the zero-stock icon unless a later rule overrides it.
        double estoque = p.getEstoqueTotal() != null ? p.getEstoqueTotal().doubleValue() : 0d;
        double estoqueMinimo = p.getEstoqueMinimo() != null ? p.getEstoqueMinimo().doubleValue() : 0d;

        if (estoque < estoqueMinimo) icon = ICON_ATENCAO;
        if (estoque == 0) icon = ICON_EXCLUIR;
        if (Logado.getEmpresa().getFiscal() != null && Logado.getEmpresa().getFiscal() && p.getNcm() == null) icon = ICON_NFE;
        if (Boolean.FALSE.equals(p.getAtivo())) icon = ICON_BLOQUEAR;

        return icon;
    }

    private String formatarDescricao(Produto p) {
        // A non-blank size is appended: name "Camisa" with size "M" gives "Camisa - M". Otherwise
        // the result is the bare name, or empty text when the name is null.
        if (StringUtils.isNotBlank(p.getTamanho())) {
            return p.getNome() + " - " + p.getTamanho();
        }
        return p.getNome() != null ? p.getNome() : "";
    }

    private String obterNomeMarca(Produto p) {
        return (p.getMarca() != null && p.getMarca().getNome() != null) ? p.getMarca().getNome() : "";
    }

    private String obterNomeUnidade(Produto p) {
        return (p.getUnidade() != null && p.getUnidade().getNome() != null) ? p.getUnidade().getNome() : "";
    }

    private String obterNomeEmpresa(Produto p) {
        return (p.getEmpresa() != null && p.getEmpresa().getFantasia() != null) ? p.getEmpresa().getFantasia() : "";
    }

    private String formatarPreco(Produto p) {
        double valor = 0d;
        // The promotional price is used only when the promotion flag is on and a value exists;
        // otherwise the desired sale price, else 0. String.format uses the default locale, so 12.5
        // renders as "R$ 12.50" or "R$ 12,50" depending on that locale.
        if (p.isPromocao() && p.getValorPromocao() != null) {
            valor = p.getValorPromocao();
        } else if (p.getValorDesejavelVenda() != null) {
            valor = p.getValorDesejavelVenda();
        }
        return String.format("R$ %.2f", valor);
    }

    private String formatarEstoque(Produto p) {
        // Services show blank stock, matching their missing icon.
        if (p.getCategoria() != null && p.getCategoria().getTipoCategoriaProduto() == TipoCategoriaProduto.SERVICO) {
            return "";
        }
        // The number of decimal places comes from the company setting and is spliced into the
        // pattern: with 3 places the pattern becomes "%.3f", and stock 2.5 prints as 2.500, with
        // the separator set by the default locale.
        int casas = Logado.getEmpresa().getCasasDecimaisQuantidade();
        double estoque = p.getEstoqueTotal() != null ? p.getEstoqueTotal().doubleValue() : 0d;
        return String.format("%." + casas + "f", estoque);
    }
}
