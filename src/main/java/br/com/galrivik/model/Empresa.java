/*
 * Maps the company row of the local database. Descriptive fields such as CNPJ, trade name,
 * quantity decimal places and product search table model are only read, while the status fields
 * (active flag, block date, last web connection, pending flag, version, limit) are only written;
 * fiscal is both. The generated id has no accessor, so a loaded instance is changed through the
 * setters and then saved by merge.
 */
package br.com.galrivik.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Empresa implements Serializable {

	/**
	 * Primitive int, so a new instance starts at 0 and the field can never hold null, unlike the
	 * Boolean fields.
	 */
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String cnpj;
	private String fantasia;
	private Boolean fiscal;
	private int casasDecimaisQuantidade;
	/**
	 * Persisted as the constant's name text, for example "MODELO_2", so renaming a constant leaves
	 * stored rows matching none.
	 */
	@Enumerated(EnumType.STRING)
	private ModeloTablePesquisaProduto modeloTablePesquisaProduto;
	private Boolean ativa;
	/**
	 * Keeps only the calendar day, while the last web connection below keeps the full timestamp.
	 */
	@Temporal(TemporalType.DATE)
	private Date dataBloqueio;
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataUltimaConexaoWeb;
	private Boolean pendencia;
	private String versao;
	/**
	 * Primitive, so it starts false and cannot be null, unlike ativa and pendencia.
	 */
	private boolean limitado;

	public String getCnpj() {
		return cnpj;
	}

	public String getFantasia() {
		return fantasia;
	}

	public Boolean getFiscal() {
		return fiscal;
	}

	public void setFiscal(Boolean fiscal) {
		this.fiscal = fiscal;
	}

	public int getCasasDecimaisQuantidade() {
		return casasDecimaisQuantidade;
	}

	public ModeloTablePesquisaProduto getModeloTablePesquisaProduto() {
		return modeloTablePesquisaProduto;
	}

	public void setAtiva(Boolean ativa) {
		this.ativa = ativa;
	}

	public void setDataBloqueio(Date dataBloqueio) {
		this.dataBloqueio = dataBloqueio;
	}

	public void setDataUltimaConexaoWeb(Date dataUltimaConexaoWeb) {
		this.dataUltimaConexaoWeb = dataUltimaConexaoWeb;
	}

	public void setPendencia(Boolean pendencia) {
		this.pendencia = pendencia;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public void setLimitado(boolean limitado) {
		this.limitado = limitado;
	}

}
