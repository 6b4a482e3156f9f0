/*
 * Distinguishes PRODUTO from SERVICO; CategoriaProduto stores the constant's name as text.
 */
package br.com.galrivik.model;

public enum TipoCategoriaProduto {
	PRODUTO, SERVICO
}
