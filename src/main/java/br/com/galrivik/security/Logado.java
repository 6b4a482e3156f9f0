/*
 * Holds process-wide static session state: the company set once at startup, a diasBackup value
 * fixed at 30, and a backupNuvemLogin flag that stays false since nothing assigns it. The server
 * address comes from the local database configuration.
 */
package br.com.galrivik.security;

import br.com.galrivik.model.Empresa;
import br.com.galrivik.util.jpa.HibernateUtilLocal;

/**
 * Sessão do programa: a empresa carregada na entrada e as opções de backup.
 */
public class Logado {

	private static Empresa empresa;
	private static int diasBackup = 30;
	private static boolean backupNuvemLogin;

	public static Empresa getEmpresa() {
		return empresa;
	}

	public static void setEmpresa(Empresa empresa) {
		Logado.empresa = empresa;
	}

	public static int getDiasBackup() {
		return diasBackup;
	}

	public static boolean isBackupNuvemLogin() {
		return backupNuvemLogin;
	}

	public static String getIpServidorLocal() {
		return HibernateUtilLocal.getIpServidor();
	}

}
