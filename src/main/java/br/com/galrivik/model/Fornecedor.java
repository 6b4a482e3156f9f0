/*
 * Maps a supplier entity with a generated key; only its razaoSocial text can be read.
 */
package br.com.galrivik.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Fornecedor {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String razaoSocial;

	public String getRazaoSocial() {
		return razaoSocial;
	}

}
