/*
 * Checks and syncs the logged company's administrative record, but first demands a usable backup.
 * The last backup is validated; if that throws, a forced local backup is written, and if that also
 * fails a blocking alert is queued to the Swing event thread, which then ends the session and the
 * process. With a record found by CNPJ, its status is copied into the logged company, a pending
 * remote SQL command may run, a cloud backup may start, connection data is stamped and the device
 * entry keyed by MAC is updated or created. The cloud backup runs in a SwingWorker that dumps
 * locally and uploads over FTP, reporting through dialogs.
 */
package br.com.galrivik.util;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.certificado.CertificadoService;
import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.galrivik.atualizacao.ParametrosSistema;
import br.com.galrivik.bd.ExecutarComandoSQL;
import br.com.galrivik.model.administracao.AdministracaoEmpresa;
import br.com.galrivik.model.administracao.Dispositivo;
import br.com.galrivik.repository.Empresas;
import br.com.galrivik.repository.administracao.AdministracaoEmpresas;
import br.com.galrivik.repository.administracao.Dispositivos;
import br.com.galrivik.security.Logado;
import br.com.galrivik.util.jpa.HibernateUtilLocal;
import br.com.galrivik.viewDialog.AlertaAtencao;
import br.com.galrivik.viewDialog.AlertaConfirmacao;
import br.com.galrivik.viewDialog.AlertaErroBackup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.net.ftp.FTPClient;

public class ManutencaoEmpresa {

	/**
	 * These repositories are static and created once when the class loads, so every call shares
	 * the same instances.
	 */
	private static AdministracaoEmpresas administracaoEmpresas = new AdministracaoEmpresas();
	private static Dispositivos dispositivos = new Dispositivos();
	private static Empresas empresas = new Empresas();

	public static void verificaSitucaoEmpresa() {
		try {
			AdministracaoEmpresa administracaoEmpresa = administracaoEmpresas
					.porCnpj(Logado.getEmpresa().getCnpj());

			// --- INÍCIO DA BLINDAGEM: VALIDAÇÃO DE BACKUP ---
			BackUp backUpUtil = new BackUp();
			boolean backupGarantido = false;

			// Any exception from the validation, not only an integrity failure, sends control to
			// the forced backup below.
			try {
				// Tenta validar o backup anterior; lança exceção se for inválido ou ausente
				backUpUtil.verificarIntegridadeUltimoBackup();
				backupGarantido = true;
			} catch (Exception e) {
				System.out.println("Backup anterior inválido ou ausente. Iniciando backup forçado de segurança...");

				try {
					SimpleDateFormat formatDataHora = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");
					String nomeBackup = formatDataHora.format(new Date());
					// Strips dots, dash and slash, so "11.222.333/0001-44" becomes
					// "11222333000144" for use as a folder name.
					String cnpjLimpo = Logado.getEmpresa().getCnpj().replace(".", "").replace("-", "").replace("/", "");

					// 1. Escolhe o diretório base conforme o SO atual
					String dirBase = "";
					// Any system name other than exactly "linux" or "mac os x" takes the Windows
					// branch, so unrecognized systems also use the C: drive folder.
					if (!OSValidator.retornarSistema().equals("linux") && !OSValidator.retornarSistema().equals("mac os x")) {
						// Windows
						dirBase = "C:\\VelejarSoftware\\bd\\backup\\" + cnpjLimpo + "\\";
					} else {
						// Linux / Mac
						dirBase = "/opt/GalriVik/bd/backup/" + cnpjLimpo + "/";
					}

					// 2. Monta o caminho final
					String enderecoArquivo = dirBase + nomeBackup;

					// Tenta salvar o backup novo
					backUpUtil.salvar(enderecoArquivo, false);

					backupGarantido = true;
					System.out.println("Backup forçado de segurança realizado com sucesso.");
				} catch (Exception ex) {
					// SE FALHAR TAMBÉM, MOSTRA A TELA FORTE E BLOQUEIA
					SwingUtilities.invokeLater(() -> {
						AlertaErroBackup alerta = new AlertaErroBackup();
						alerta.setTpMensagem("ERRO CRÍTICO DE SEGURANÇA!\n\n"
								+ "Não foi possível localizar um backup válido e a tentativa automática de criar um novo falhou.\n\n"
								+ "Detalhes técnicos: " + ex.getMessage() + "\n\n"
								+ "O sistema será encerrado para proteger a integridade dos seus dados. "
								+ "Verifique o espaço em disco, permissões da pasta ou a conexão com o banco de dados.");
						alerta.setModal(true);
						alerta.setLocationRelativeTo(null);
						alerta.setVisible(true);
						HibernateUtilLocal.matarSessao();
						System.exit(0);
					});
					return;
				}
			}

			// --- FIM DA BLINDAGEM ---
			if (administracaoEmpresa != null) {

				// The logged company takes its status from the admin record and is persisted
				// before the SQL command, backup or device steps run.
				Logado.getEmpresa().setAtiva(administracaoEmpresa.getAtiva());
				Logado.getEmpresa().setDataBloqueio(administracaoEmpresa.getDataBloqueio());
				Logado.getEmpresa().setDataUltimaConexaoWeb(new Date());
				Logado.getEmpresa().setPendencia(administracaoEmpresa.getPendencia());
				Logado.getEmpresa().setVersao(administracaoEmpresa.getVersao());
				Logado.getEmpresa().setFiscal(administracaoEmpresa.getFiscal());
				Logado.getEmpresa().setLimitado(administracaoEmpresa.isLimitado());

				empresas.guardarSemConfirmacao(Logado.getEmpresa());

				if (administracaoEmpresa.getExecutarComandoSql()) {
					try {
						String comandoSql = administracaoEmpresa.getComandoSql();
						ExecutarComandoSQL comando = new ExecutarComandoSQL();
						// Every semicolon is removed, including any inside string literals, before
						// execution. The command and flag are cleared only after success and are
						// persisted by the record save further down; on failure they stay set and
						// the command runs again on the next check.
						comando.executar(comandoSql.replace(";", ""));
						administracaoEmpresa.setComandoSql("");
						administracaoEmpresa.setExecutarComandoSql(false);

					} catch (Exception e) {
						JOptionPane.showMessageDialog(null,
								"ERRO! Problema ao executar comando servidor \n:" + Stack.getStack(e, null));
					}
				}

				if (administracaoEmpresa.getBackupBancoDadosNuvem()) {
					try {
						// Cloud backup starts only when the login flag allows it or the local
						// server address is exactly "localhost".
						if (Logado.isBackupNuvemLogin() || Logado.getIpServidorLocal().equals("localhost")) {
							// Returns immediately; the upload continues in the background, so the
							// record save below does not wait for it.
							backUpNuvem();
						}
					} catch (Exception e) {
						JOptionPane.showMessageDialog(null,
								"ERRO! Problema ao iniciar rotina de backup em servidor \n:" + Stack.getStack(e, null));
					}
				}

				// The SQL and backup failures are caught locally, so the record is stamped and
				// saved even when those steps fail.
				administracaoEmpresa.setDataUltimaConexaoWeb(new Date());
				administracaoEmpresa.setVersaoAtual(ParametrosSistema.getVersaoAtual());
				administracaoEmpresa.setIpWeb(WebUtil.getIpPublico());
				administracaoEmpresa.setVencimentoCertificado(vencimentoCertificado());

				administracaoEmpresas.guardarSemConfirmacao(administracaoEmpresa);

				// The MAC is looked up from the local IP, and the device lookup by MAC decides
				// between updating and creating.
				String ipLocal = WebUtil.getIpLocalMaquina();
				String mac = WebUtil.getMacAddress(ipLocal);
				Dispositivo dispositivo = dispositivos.porMac(mac);

				if (dispositivo != null) {
					dispositivo.setDataUltimaConexaoWeb(new Date());
					dispositivo.setVersaoAtual(ParametrosSistema.getVersaoAtual());
					dispositivo.setIpLocal(ipLocal);
					dispositivo.setIpWeb(WebUtil.getIpPublico());
					dispositivo.setIdAnyDesk(DadosMaquina.getAnydeskId());
					dispositivos.guardarSemConfirmacao(dispositivo);
				} else {
					// Hard disk serial, machine name and the link to the admin record are set only
					// when a device is first created.
					dispositivo = new Dispositivo();
					dispositivo.setAtiva(true);
					dispositivo.setAdministracaoEmpresa(administracaoEmpresa);
					dispositivo.setHd(DadosMaquina.getHDSerial());
					dispositivo.setNome(WebUtil.getNomeMaquinaLocal());
					dispositivo.setDataUltimaConexaoWeb(new Date());
					dispositivo.setVersaoAtual(ParametrosSistema.getVersaoAtual());
					dispositivo.setIpLocal(ipLocal);
					dispositivo.setIpWeb(WebUtil.getIpPublico());
					dispositivo.setMac(mac);
					dispositivo.setIdAnyDesk(DadosMaquina.getAnydeskId());
					dispositivos.guardarSemConfirmacao(dispositivo);
				}

			} else {
				// With no record yet, nothing is copied into the company and no SQL, backup or
				// device update happens on this call.
				administracaoEmpresa = new AdministracaoEmpresa();
				administracaoEmpresa.setCnpj(Logado.getEmpresa().getCnpj());
				administracaoEmpresa.setAtiva(true);
				administracaoEmpresa.setBackupBancoDadosNuvem(true);
				administracaoEmpresas.guardarSemConfirmacao(administracaoEmpresa);
				Dispositivo dispositivo = new Dispositivo();
				dispositivos.guardarSemConfirmacao(dispositivo);
			}
		} catch (Exception e) {
			// Any exception reaching here, including from the CNPJ lookup, shows one dialog with
			// the stack; the method then returns normally.
			JOptionPane.showMessageDialog(null, "ERRO! Problema ao salvar dados da empresa/equipamentos em admin \n:"
					+ Stack.getStack(e, null));
		}
	}

	private static void backUpNuvem() {

		// doInBackground runs on a worker thread, and every dialog is queued with invokeLater
		// because Swing components belong on the event thread.
		SwingWorker<?, ?> w = new SwingWorker<Object, Object>() {

			@Override
			protected Object doInBackground() throws Exception {

				BackUp backUp = new BackUp();
				FTPClient ftpClient = new FTPClient();
				// The server host comes from the "ftp.servidor" system property, with a fixed
				// default when it is unset.
				Ftp ftp = new Ftp(System.getProperty("ftp.servidor", "203.0.113.10"), "USUARIO_FTP", "SENHA_FTP", ftpClient);

				try {
					// 1. Gera o arquivo local de backup
					SimpleDateFormat formatDataHora = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");
					String nomeBackup = formatDataHora.format(new Date());
					String cnpjLimpo = Logado.getEmpresa().getCnpj().replace(".", "").replace("-", "").replace("/", "");

					// Escolhe o diretório base conforme o SO atual
					String dirBase = "";
					if (!OSValidator.retornarSistema().equals("linux") && !OSValidator.retornarSistema().equals("mac os x")) {
						// Windows
						dirBase = "C:\\VelejarSoftware\\bd\\backup\\" + cnpjLimpo + "\\";
					} else {
						// Linux / Mac
						dirBase = "/opt/GalriVik/bd/backup/" + cnpjLimpo + "/";
					}

					// Monta o caminho final
					String enderecoArquivo = dirBase + nomeBackup;

					// Tenta salvar o backup novo
					backUp.salvar(enderecoArquivo, false);

					// 2. Checagem física do arquivo .sql gerado
					File backUpFile = new File(
							dirBase + nomeBackup + ".sql");

					// The check looks for the backup path with ".sql" appended; a file under 256
					// bytes, say 100, counts as corrupted and throws below.
					if (backUpFile.exists() && backUpFile.length() >= 256) {
						// O arquivo existe e tem conteúdo; tenta enviar via FTP.
						String caminhoArquivoLocal = backUpFile.getAbsolutePath();

						// A false result from the upload shows only a warning, not the urgent
						// error dialog.
						if (ftp.sendFTPFile(caminhoArquivoLocal,
								nomeBackup + ".sql", cnpjLimpo)) {

							SwingUtilities.invokeLater(() -> {
								AlertaConfirmacao atencao = new AlertaConfirmacao();
								atencao.setTpMensagem("BACKUP EM NUVEM CONCLUÍDO COM SUCESSO E VALIDADO!!!");
								atencao.setModal(true);
								atencao.setLocationRelativeTo(null);
								atencao.setVisible(true);
							});
						} else {
							SwingUtilities.invokeLater(() -> {
								AlertaAtencao atencao = new AlertaAtencao();
								atencao.setTpMensagem("BACKUP EM NUVEM NÃO REALIZADO!! (Falha na conexão FTP)");
								atencao.setModal(true);
								atencao.setLocationRelativeTo(null);
								atencao.setVisible(true);
							});
						}

					} else {
						// Throwing routes a missing or short file to the catch below, so it is
						// reported as an urgent failure.
						throw new Exception("Arquivo de backup ausente ou corrompido após a geração.");
					}

				} catch (Exception e) {
					SwingUtilities.invokeLater(() -> {
						AlertaErroBackup atencao = new AlertaErroBackup();
						atencao.setTpMensagem("URGENTE!!! Falha no backup em nuvem:\n\n" + e.getMessage()
								+ "\n\nEntre em contato com o suporte.");
						atencao.setModal(true);
						atencao.setLocationRelativeTo(null);
						atencao.setVisible(true);
					});
				}

				// The result is never read; outcomes reach the user only through the dialogs.
				return 0;
			}
		};

		// Schedules the worker and returns at once.
		w.execute();
	}

	/**
	 * Walks every certificate in the list; each non-null one overwrites the result, so the last
	 * non-null certificate's expiry wins, and an empty list gives null.
	 */
	private static Date vencimentoCertificado() {

		Date retorno = null;

		Certificado certificado;
		try {
			for (int i = 0; i < CertificadoService.listaCertificadosWindows().size(); i++) {

				certificado = CertificadoService.listaCertificadosWindows().get(i);

				if (certificado != null) {

					// The expiry date becomes a Date at midnight in the system default time zone.
					retorno = Date.from(certificado.getVencimento().atStartOfDay(ZoneId.systemDefault()).toInstant());

				}
			}

			return retorno;

		} catch (CertificadoException e) {
			// After a CertificadoException the method returns whatever was found before the
			// failure, or null if nothing was.
			e.printStackTrace();
		}

		return retorno;
	}

}
