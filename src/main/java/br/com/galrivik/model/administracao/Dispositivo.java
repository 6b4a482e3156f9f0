/*
 * Maps one machine belonging to a company, linked many-to-one to its AdministracaoEmpresa,
 * recording name, disk serial, local and public IP, MAC, AnyDesk id, version and last web
 * connection. Every field except id has a setter and none has a getter, so instances are filled
 * and saved, never read, here. Dispositivos finds one by MAC and saves it by merge.
 */
package br.com.galrivik.model.administracao;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Dispositivo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private Boolean ativa;
	@ManyToOne
	private AdministracaoEmpresa administracaoEmpresa;
	private String hd;
	private String nome;
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataUltimaConexaoWeb;
	private String versaoAtual;
	private String ipLocal;
	private String ipWeb;
	/**
	 * Lookup key for Dispositivos.porMac, which returns only one row even when several share the
	 * same MAC.
	 */
	private String mac;
	private String idAnyDesk;

	public void setAtiva(Boolean ativa) {
		this.ativa = ativa;
	}

	public void setAdministracaoEmpresa(AdministracaoEmpresa administracaoEmpresa) {
		this.administracaoEmpresa = administracaoEmpresa;
	}

	public void setHd(String hd) {
		this.hd = hd;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setDataUltimaConexaoWeb(Date dataUltimaConexaoWeb) {
		this.dataUltimaConexaoWeb = dataUltimaConexaoWeb;
	}

	public void setVersaoAtual(String versaoAtual) {
		this.versaoAtual = versaoAtual;
	}

	public void setIpLocal(String ipLocal) {
		this.ipLocal = ipLocal;
	}

	public void setIpWeb(String ipWeb) {
		this.ipWeb = ipWeb;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setIdAnyDesk(String idAnyDesk) {
		this.idAnyDesk = idAnyDesk;
	}

}
