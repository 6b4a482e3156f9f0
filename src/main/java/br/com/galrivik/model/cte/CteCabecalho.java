/*
 * Maps a CT-e header as read-only data: id, number, and two separate many-to-one links to
 * Fornecedor, fornecedor and fornecedorDestinatario.
 */
package br.com.galrivik.model.cte;

import br.com.galrivik.model.Fornecedor;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class CteCabecalho {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private Integer numero;
	/**
	 * Both links target the same table, so each relies on its own default join column named after
	 * its field.
	 */
	@ManyToOne
	private Fornecedor fornecedor;
	@ManyToOne
	private Fornecedor fornecedorDestinatario;

	public Long getId() {
		return id;
	}

	public Integer getNumero() {
		return numero;
	}

	public Fornecedor getFornecedor() {
		return fornecedor;
	}

	public Fornecedor getFornecedorDestinatario() {
		return fornecedorDestinatario;
	}

}
