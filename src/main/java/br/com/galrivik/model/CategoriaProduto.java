/*
 * Maps a persisted product category whose generated key has no accessor, so only its type can be
 * read.
 */
package br.com.galrivik.model;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class CategoriaProduto {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Stored as the constant's name text, so renaming PRODUTO or SERVICO leaves existing rows
	 * matching no constant.
	 */
	@Enumerated(EnumType.STRING)
	private TipoCategoriaProduto tipoCategoriaProduto;

	public TipoCategoriaProduto getTipoCategoriaProduto() {
		return tipoCategoriaProduto;
	}

}
