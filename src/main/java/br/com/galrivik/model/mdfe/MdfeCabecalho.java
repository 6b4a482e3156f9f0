/*
 * Maps an MDF-e header as read-only data: number, chave, the timestamp dhemi, three Boolean status
 * flags, and many-to-one links to Veiculo and Transportadora. Principal loads every row into the
 * MDF-e tab through TableModelMdfe.
 */
package br.com.galrivik.model.mdfe;

import br.com.galrivik.model.Transportadora;
import br.com.galrivik.model.Veiculo;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class MdfeCabecalho {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private Integer numero;
	private String chave;
	/**
	 * Keeps date and time, unlike the date-only block dates of the company entities.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date dhemi;
	/**
	 * Three independent Boolean columns; nothing here keeps them consistent, and any may be null
	 * when its column is empty.
	 */
	private Boolean autorizada;
	private Boolean cancelada;
	private Boolean encerrada;
	@ManyToOne
	private Veiculo veiculo;
	@ManyToOne
	private Transportadora transportadora;

	public Long getId() {
		return id;
	}

	public Integer getNumero() {
		return numero;
	}

	public String getChave() {
		return chave;
	}

	public Date getDhemi() {
		return dhemi;
	}

	public Boolean getAutorizada() {
		return autorizada;
	}

	public Boolean getCancelada() {
		return cancelada;
	}

	public Boolean getEncerrada() {
		return encerrada;
	}

	public Veiculo getVeiculo() {
		return veiculo;
	}

	public Transportadora getTransportadora() {
		return transportadora;
	}

}
