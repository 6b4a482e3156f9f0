/*
 * Runs ManutencaoEmpresa.verificaSitucaoEmpresa with an administration row for the logged company
 * and checks what it writes: company fields, the cleared SQL command, connection data and this
 * machine's device row, or a dump sent by FTP. Before each test, the company is logged again and
 * its device and administration rows are deleted, so each test starts without them. The
 * administration helper sets the run-command flag only when a command is given.
 */
package br.com.galrivik.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.galrivik.Dados;
import br.com.galrivik.security.Logado;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

class ManutencaoEmpresaTest {

	private static final String CNPJ = "22.222.222/0001-22";

	@BeforeEach
	void empresa() throws Exception {
		Logado.setEmpresa(Dados.empresa(CNPJ, false, 2, "PADRAO"));
		// Devices are keyed by the MAC of the local IP, the same lookup the first test uses to
		// find the stored row.
		Dados.sql("delete from Dispositivo where mac = ?1", WebUtil.getMacAddress(WebUtil.getIpLocalMaquina()));
		Dados.sql("delete from AdministracaoEmpresa where cnpj = ?1", CNPJ);
	}

	private void administracao(boolean backupNuvem, String comandoSql) {
		// Inactive, pending, version 2.0.0, fiscal and limited; the first test expects these
		// values copied onto the company.
		Dados.sql("insert into AdministracaoEmpresa (cnpj, ativa, pendencia, versao, fiscal, limitado, executarComandoSql, comandoSql,"
				+ " backupBancoDadosNuvem) values (?1, 0, 1, '2.0.0', 1, 1, ?2, ?3, ?4)", CNPJ, comandoSql != null, comandoSql, backupNuvem);
	}

	@Test
	void sincronizaEmpresaExecutaComandoEGuardaDispositivo() throws Exception {
		administracao(false, "update Empresa set fantasia = 'Alterada pelo comando' where cnpj = '" + CNPJ + "';");

		ManutencaoEmpresa.verificaSitucaoEmpresa();

		List<?> empresa = Dados.consulta("select fantasia, versao, fiscal, limitado, ativa, pendencia from Empresa where cnpj = ?1", CNPJ);
		assertEquals(Arrays.asList("Alterada pelo comando", "2.0.0", true, true, false, true), Arrays.asList((Object[]) empresa.get(0)));
		Object[] administracao = (Object[]) Dados.consulta("select comandoSql, executarComandoSql, versaoAtual, dataUltimaConexaoWeb, id"
				+ " from AdministracaoEmpresa where cnpj = ?1", CNPJ).get(0);
		// Once the command runs, it is expected to be left empty with its flag false.
		assertEquals("", administracao[0]);
		assertEquals(false, administracao[1]);
		assertEquals("1.0.0", administracao[2]);
		assertNotNull(administracao[3]);
		String ipLocal = WebUtil.getIpLocalMaquina();
		// The device must be stored under a non-loopback local address.
		assertFalse(ipLocal.startsWith("127."));
		List<?> dispositivo = Dados.consulta("select ipLocal, nome from Dispositivo where mac = ?1 and administracaoEmpresa_id = ?2",
				WebUtil.getMacAddress(ipLocal), administracao[4]);
		assertEquals(ipLocal, ((Object[]) dispositivo.get(0))[0]);
	}

	@Test
	void empresaSemAdministracaoGanhaLinhaComOCnpj() {
		ManutencaoEmpresa.verificaSitucaoEmpresa();

		// With no administration row for the CNPJ, exactly one is expected to be created.
		assertEquals(1, Dados.consulta("select id from AdministracaoEmpresa where cnpj = ?1", CNPJ).size());
	}

	@Test
	void backupEmNuvemEnviaODumpPorFtp() throws Exception {
		FakeFtpServer servidorFtp = new FakeFtpServer();
		// Port 0 lets the fake server take a free port, which is read back below for ftp.porta.
		servidorFtp.setServerControlPort(0);
		servidorFtp.addUserAccount(new UserAccount("USUARIO_FTP", "SENHA_FTP", "/"));
		servidorFtp.setFileSystem(new UnixFakeFileSystem());
		servidorFtp.getFileSystem().add(new DirectoryEntry("/"));
		servidorFtp.start();
		// These system properties point the upload at the fake server.
		System.setProperty("ftp.servidor", "127.0.0.1");
		System.setProperty("ftp.porta", String.valueOf(servidorFtp.getServerControlPort()));
		administracao(true, null);
		try {
			ManutencaoEmpresa.verificaSitucaoEmpresa();

			List<?> enviados = List.of();
			// The upload may finish after verificaSitucaoEmpresa returns, so the test polls every
			// 100 ms, at most 300 times (about 30 seconds), until the company folder holds a file.
			for (int i = 0; i < 300 && enviados.isEmpty(); i++) {
				Thread.sleep(100);
				// Folder named by the CNPJ digits.
				enviados = servidorFtp.getFileSystem().listNames("/22222222000122");
			}
			assertEquals(1, enviados.size());
			assertTrue(enviados.get(0).toString().endsWith(".sql"));
		} finally {
			servidorFtp.stop();
		}
	}

}
