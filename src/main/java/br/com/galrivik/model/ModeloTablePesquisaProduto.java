/*
 * Lists the product search table layouts; Empresa stores the chosen constant's name as text.
 */
package br.com.galrivik.model;

public enum ModeloTablePesquisaProduto {
	PADRAO, MODELO_2, MODELO_3, MODELO_4
}
