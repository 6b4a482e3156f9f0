/*
 * Builds product, CT-e and MDF-e table models from rows read back through the JPA entity manager
 * and checks the values their cells return. A one-time setup inserts one company and seven
 * products, each named after the icon it should show, so icon checks can compare a product name
 * with an icon file name. Product rows are read while a given company is set in Logado, and the
 * expected column layout changes with that company's settings. Helpers turn icon cells into names
 * and row cells into lists, so assertions compare plain values.
 */
package br.com.galrivik.tablemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.com.galrivik.Dados;
import br.com.galrivik.model.Empresa;
import br.com.galrivik.model.Produto;
import br.com.galrivik.model.cte.CteCabecalho;
import br.com.galrivik.model.mdfe.MdfeCabecalho;
import br.com.galrivik.repository.filter.CaixaFilter;
import br.com.galrivik.security.Logado;
import br.com.galrivik.util.jpa.HibernateUtilLocal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * As tabelas preenchidas com o que está no banco, como a janela principal as preenche.
 */
class TableModelTest {

	/**
	 * Company inserted in setup; its CNPJ selects the product rows in every product test,
	 * whichever company is logged.
	 */
	private static Empresa padrao;

	@BeforeAll
	static void dados() {
		// The root locale fixes number formatting, so prices and stock read with a dot, as in R$
		// 39.90 and 10.000.
		Locale.setDefault(Locale.ROOT);
		padrao = Dados.empresa("33.333.333/0001-01", true, 3, "PADRAO");
		Dados.sql("insert into Marca (nome) values ('Marca T')");
		Dados.sql("insert into Unidade (nome) values ('UN')");
		Dados.sql("insert into CategoriaProduto (tipoCategoriaProduto) values ('SERVICO')");
		// ?1 fills both codigoRef and nome; ?2 to ?9 are size, promotion, bonus, total stock,
		// minimum stock, NCM, active and category, and the two prices are 39.9 and 49.9 for every
		// product.
		String produto = "insert into Produto (empresa_id, codigoRef, nome, tamanho, promocao, bonificar, estoqueTotal, estoqueMinimo,"
				+ " ncm, ativo, valorPromocao, valorDesejavelVenda, marca_id, unidade_id, categoria_id)"
				+ " values ((select id from Empresa where cnpj = '33.333.333/0001-01'), ?1, ?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, 39.9, 49.9,"
				+ " (select max(id) from Marca), (select max(id) from Unidade), ?9)";
		// Only the service product gets this category id; every other product passes null.
		Object servico = Dados.consulta("select max(id) from CategoriaProduto").get(0);
		// The tests expect this insertion order to match the order by codigo, with the promotion
		// product at row 0, the service product at row 1 and the warning product at row 3.
		Dados.sql(produto, "promocao", "M", true, false, 10, 2, "6105", true, null);
		Dados.sql(produto, "servico", null, true, false, null, null, null, true, servico);
		Dados.sql(produto, "bonificar", null, true, true, 10, 2, "6105", true, null);
		Dados.sql(produto, "atencao", null, false, true, 1, 5, "6105", true, null);
		Dados.sql(produto, "excluir", null, false, false, 0, 5, "6105", true, null);
		Dados.sql(produto, "nfe", null, false, false, 10, 2, null, true, null);
		Dados.sql(produto, "bloquear", null, false, false, 0, 0, null, false, null);
	}

	private static TableModelProduto produtos(Empresa empresa) {
		// The expected columns change with the company set here, but the rows always come from the
		// setup company.
		Logado.setEmpresa(empresa);
		TableModelProduto model = new TableModelProduto();
		HibernateUtilLocal.getEntityManager().createQuery("from Produto where empresa.cnpj = :cnpj order by codigo", Produto.class)
				.setParameter("cnpj", padrao.getCnpj()).getResultList().forEach(model::addProduto);
		return model;
	}

	private static String icone(Object valor) {
		// Compares icons by the file name in their description; for example, a description ending
		// in /atencao_16.png becomes atencao.
		return valor == null ? null : ((ImageIcon) valor).getDescription().replaceAll(".*/(\\w+)_1[26]\\.png", "$1");
	}

	/**
	 * Collects the cells of one row from column de through the last column, in order.
	 */
	private static List<Object> colunas(AbstractTableModel model, int linha, int de) {
		List<Object> valores = new ArrayList<>();
		for (int coluna = de; coluna < model.getColumnCount(); coluna++) {
			valores.add(model.getValueAt(linha, coluna));
		}
		return valores;
	}

	@Test
	void iconeDoProdutoSegueAPrecedencia() {
		TableModelProduto model = produtos(padrao);
		assertEquals(7, model.getRowCount());
		for (int linha = 0; linha < model.getRowCount(); linha++) {
			String nome = model.getProduto(linha).getNome();
			// The service product is the only row expected with no icon; for every other row the
			// icon name must equal the product name, which the failure message shows.
			assertEquals(nome.equals("servico") ? null : nome, icone(model.getValueAt(linha, 0)), nome);
		}
	}

	@Test
	void colunasDoProdutoSeguemOModeloDaEmpresa() {
		TableModelProduto model = produtos(padrao);
		// From column 2: name, name with size after a dash, brand, unit, price and stock; the
		// promoted row shows 39.90, and the unpromoted warning row shows 49.90.
		assertEquals(List.of("promocao", "promocao - M", "Marca T", "UN", "R$ 39.90", "10.000"), colunas(model, 0, 2));
		assertEquals(List.of("atencao", "atencao", "Marca T", "UN", "R$ 49.90", "1.000"), colunas(model, 3, 2));
		// Column 7 holds stock, which the service product lacks, so it is expected as empty text.
		assertEquals("", model.getValueAt(1, 7));
		// With 2 as the third argument, the brand column drops out and stock shows two decimals,
		// 10.00.
		model = produtos(Dados.empresa("33.333.333/0002-02", false, 2, "MODELO_2"));
		assertEquals(List.of("promocao", "promocao - M", "UN", "R$ 39.90", "10.00"), colunas(model, 0, 2));
		model = produtos(Dados.empresa("33.333.333/0003-03", false, 1, "MODELO_3"));
		assertEquals(List.of("promocao - M", "UN", "R$ 39.90", "10.0"), colunas(model, 0, 2));
		// This layout ends at column 5, and column 6 is expected to return null.
		assertNull(model.getValueAt(0, 6));
		model = produtos(Dados.empresa("33.333.333/0004-04", false, 0, "MODELO_4"));
		// With 0, stock has no decimals and a last column names the product's company after Loja.
		assertEquals(List.of("promocao - M", "UN", "R$ 39.90", "10", "Loja PADRAO"), colunas(model, 0, 2));
	}

	@Test
	void cteMostraNaoSelecionadoSemRemetenteOuDestinatario() {
		// Test CT-e rows use numbers from 900000 up, so they can be cleared and queried apart from
		// other rows.
		Dados.sql("delete from CteCabecalho where numero >= 900000");
		Dados.sql("insert into Fornecedor (razaoSocial) values ('Remetente T')");
		Dados.sql("insert into CteCabecalho (numero, fornecedor_id) values (900001, (select max(id) from Fornecedor))");
		Dados.sql("insert into CteCabecalho (numero, fornecedorDestinatario_id) values (900002, (select max(id) from Fornecedor))");
		TableModelCte model = new TableModelCte();
		HibernateUtilLocal.getEntityManager().createQuery("from CteCabecalho where numero >= 900000 order by numero", CteCabecalho.class)
				.getResultList().forEach(model::addCte);

		// The missing sender or recipient shows Não selecionado instead of a blank.
		assertEquals(List.of(900001, "Remetente T", "Não selecionado"), colunas(model, 0, 1));
		assertEquals(List.of(900002, "Não selecionado", "Remetente T"), colunas(model, 1, 1));
	}

	@Test
	void mdfeMostraStatusDataVeiculoETransportadora() {
		Dados.sql("delete from MdfeCabecalho where chave like 'T-%'");
		Dados.sql("insert into Veiculo (nome) values ('Caminhão T')");
		Dados.sql("insert into Transportadora (nome) values ('Transportadora T')");
		String mdfe = "insert into MdfeCabecalho (numero, chave, dhemi, autorizada, cancelada, encerrada, veiculo_id, transportadora_id)"
				+ " values (7, ?1, '2026-12-10 14:30:05', ?2, ?3, ?4, (select max(id) from Veiculo), (select max(id) from Transportadora))";
		// The key after T- names the icon expected for the autorizada, cancelada and encerrada
		// flags; for example, authorized only gives check_verde, and all three give menos.
		Dados.sql(mdfe, "T-atencao", false, true, true);
		Dados.sql(mdfe, "T-check_verde", true, false, false);
		Dados.sql(mdfe, "T-excluir", true, true, false);
		Dados.sql(mdfe, "T-menos", true, true, true);
		Dados.sql("insert into MdfeCabecalho (numero, chave, dhemi) values (8, 'T-sem', '2026-12-11 09:00:00')");
		TableModelMdfe model = new TableModelMdfe();
		HibernateUtilLocal.getEntityManager().createQuery("from MdfeCabecalho where chave like 'T-%' order by id", MdfeCabecalho.class)
				.getResultList().forEach(model::addMdfe);

		for (int linha = 0; linha < 4; linha++) {
			// substring(2) drops the T- prefix to get the expected icon name.
			assertEquals(model.getMdfe(linha).getChave().substring(2), icone(model.getValueAt(linha, 0)));
		}
		assertEquals(List.of(7, "T-atencao", "10/12/2026 14:30:05", "Caminhão T", "Transportadora T"), colunas(model, 0, 2));
		// The MDF-e with no flags, vehicle or carrier is expected to show no icon, a null vehicle
		// and an empty carrier.
		assertNull(model.getValueAt(4, 0));
		assertEquals(Arrays.asList(8, "T-sem", "11/12/2026 09:00:00", null, ""), colunas(model, 4, 2));
	}

}
