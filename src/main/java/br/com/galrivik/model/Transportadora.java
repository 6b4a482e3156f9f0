/*
 * Maps a carrier entity with a generated key; only its name can be read.
 */
package br.com.galrivik.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Transportadora {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String nome;

	public String getNome() {
		return nome;
	}

}
