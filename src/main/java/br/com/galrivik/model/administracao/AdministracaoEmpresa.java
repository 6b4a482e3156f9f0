/*
 * Maps an administration record, found by CNPJ, that mirrors a company's status. Active flag,
 * block date, pending flag, version, fiscal and limit are readable, while last web connection,
 * current version, public IP and certificate expiry only have setters. It also carries a stored
 * SQL command with a flag asking for it to run, and a flag asking for a cloud database backup;
 * those three have both getters and setters. AdministracaoEmpresas loads it by CNPJ and saves it
 * by merge.
 */
package br.com.galrivik.model.administracao;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class AdministracaoEmpresa implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String cnpj;
	private Boolean ativa;
	@Temporal(TemporalType.DATE)
	private Date dataBloqueio;
	private Boolean pendencia;
	private String versao;
	private Boolean fiscal;
	private boolean limitado;
	/**
	 * Starts false only on instances built with new; with field access, a row loaded with a null
	 * column still leaves null here.
	 */
	private Boolean executarComandoSql = false;
	/**
	 * Large object column, so the command text is not bound by an ordinary string column length.
	 */
	@Lob
	private String comandoSql;
	private Boolean backupBancoDadosNuvem = false;
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataUltimaConexaoWeb;
	private String versaoAtual;
	private String ipWeb;
	@Temporal(TemporalType.DATE)
	private Date vencimentoCertificado;

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Boolean getAtiva() {
		return ativa;
	}

	public void setAtiva(Boolean ativa) {
		this.ativa = ativa;
	}

	public Date getDataBloqueio() {
		return dataBloqueio;
	}

	public Boolean getPendencia() {
		return pendencia;
	}

	public String getVersao() {
		return versao;
	}

	public Boolean getFiscal() {
		return fiscal;
	}

	public boolean isLimitado() {
		return limitado;
	}

	public Boolean getExecutarComandoSql() {
		return executarComandoSql;
	}

	public void setExecutarComandoSql(Boolean executarComandoSql) {
		this.executarComandoSql = executarComandoSql;
	}

	public String getComandoSql() {
		return comandoSql;
	}

	public void setComandoSql(String comandoSql) {
		this.comandoSql = comandoSql;
	}

	public Boolean getBackupBancoDadosNuvem() {
		return backupBancoDadosNuvem;
	}

	public void setBackupBancoDadosNuvem(Boolean backupBancoDadosNuvem) {
		this.backupBancoDadosNuvem = backupBancoDadosNuvem;
	}

	public void setDataUltimaConexaoWeb(Date dataUltimaConexaoWeb) {
		this.dataUltimaConexaoWeb = dataUltimaConexaoWeb;
	}

	public void setVersaoAtual(String versaoAtual) {
		this.versaoAtual = versaoAtual;
	}

	public void setIpWeb(String ipWeb) {
		this.ipWeb = ipWeb;
	}

	public void setVencimentoCertificado(Date vencimentoCertificado) {
		this.vencimentoCertificado = vencimentoCertificado;
	}

}
