package br.com.galrivik.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class Ftp {

	private String servidor;
	private String usuario;
	private String senha;
	private FTPClient ftpClient;

	public Ftp(String servidor, String usuario, String senha, FTPClient ftpClient) {
		this.servidor = servidor;
		this.usuario = usuario;
		this.senha = senha;
		this.ftpClient = ftpClient;
	}

	/**
	 * Envia o arquivo local como nomeRemoto para a pasta do servidor, que é criada quando falta. A
	 * porta vem da propriedade ftp.porta (21 quando ausente). Devolve false quando o envio falha.
	 */
	public boolean sendFTPFile(String arquivoLocal, String nomeRemoto, String pasta) {
		try (InputStream entrada = new FileInputStream(arquivoLocal)) {
			ftpClient.connect(servidor, Integer.getInteger("ftp.porta", FTP.DEFAULT_PORT));
			if (!ftpClient.login(usuario, senha)) {
				return false;
			}
			ftpClient.enterLocalPassiveMode();
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			ftpClient.makeDirectory(pasta);
			return ftpClient.changeWorkingDirectory(pasta) && ftpClient.storeFile(nomeRemoto, entrada);
		} catch (IOException e) {
			return false;
		} finally {
			try {
				ftpClient.disconnect();
			} catch (IOException e) {
			}
		}
	}

}
