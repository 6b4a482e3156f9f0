/*
 * Exercises BackUp against the logged company's backup folder: writing a dump, picking the newest
 * backup, rejecting malformed dump files and exporting a zip. The arquivo helper writes a file and
 * backdates its modification time, so the tests control age-based deletion and which file is
 * newest. DUMP is a header plus enough padding for the size check, and FIM is the completion
 * footer; the tests combine them to build valid and broken files.
 */
package br.com.galrivik.util;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.galrivik.Dados;
import br.com.galrivik.security.Logado;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BackUpTest {

	/**
	 * Folder named by the digits of the CNPJ logged in empresa().
	 */
	private static final File PASTA = new File("/opt/GalriVik/bd/backup/11111111000111");
	/**
	 * A hundred repeats of the comment prefix make the file large enough to pass the size check
	 * that the short file in recusaArquivosInvalidos fails.
	 */
	private static final String DUMP = "-- MariaDB dump 10.19\n" + "-- ".repeat(100) + "\n";
	private static final String FIM = "\n-- Dump completed on 2026-12-16 10:00:00\n";
	private BackUp backUp = new BackUp();

	@BeforeAll
	static void empresa() {
		Logado.setEmpresa(Dados.empresa("11.111.111/0001-11", false, 2, "PADRAO"));
		PASTA.mkdirs();
	}

	private File arquivo(String nome, String conteudo, long idadeMinutos) throws Exception {
		File arquivo = new File(PASTA, nome);
		Files.writeString(arquivo.toPath(), conteudo);
		// A negative age sets the time ahead of now, which makes that file the newest.
		arquivo.setLastModified(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(idadeMinutos));
		return arquivo;
	}

	@Test
	void salvarGeraDumpValidoNaPastaDaEmpresaEApagaOsAntigos() throws Exception {
		// Aged one day past Logado.getDiasBackup, so salvar is expected to delete it while the
		// hour-old file stays.
		File antigo = arquivo("antigo.sql", DUMP + FIM, TimeUnit.DAYS.toMinutes(Logado.getDiasBackup() + 1));
		File recente = arquivo("recente.sql", DUMP + FIM, 60);

		// Only the last name of the given path is used: the dump is expected as manual.sql in the
		// company folder.
		backUp.salvar("/qualquer/pasta/manual", false);

		File gerado = new File(PASTA, "manual.sql");
		assertDoesNotThrow(() -> backUp.validarIntegridadeArquivoComErro(gerado));
		assertTrue(Files.readString(gerado.toPath()).contains("CREATE TABLE `Empresa`"));
		assertFalse(antigo.exists());
		assertTrue(recente.exists());
	}

	@Test
	void verificaSomenteOBackupMaisNovo() throws Exception {
		arquivo("valido.sql", DUMP + FIM, 30);
		// The footer-less file is newest, so the check must fail on it even though an older valid
		// file exists; finally deletes it so later tests don't pick it up.
		File maisNovo = arquivo("interrompido.sql", DUMP, -1);
		try {
			assertEquals(maisNovo, backUp.buscarUltimoBackup());
			Exception erro = assertThrows(Exception.class, backUp::verificarIntegridadeUltimoBackup);
			assertTrue(erro.getMessage().contains("interrompido.sql"), erro.getMessage());
		} finally {
			maisNovo.delete();
		}
	}

	@Test
	void recusaArquivosInvalidos() throws Exception {
		File pequeno = arquivo("pequeno.txt", "-- MariaDB dump" + FIM, 0);
		File semCabecalho = arquivo("sem-cabecalho.txt", "-- ".repeat(100) + FIM, 0);
		File semRodape = arquivo("sem-rodape.txt", DUMP, 0);
		File comErro = arquivo("com-erro.txt", DUMP + "-- mysqldump: Got error: 1146: Table doesn't exist\n" + FIM, 0);
		File comDados = arquivo("com-dados.txt", DUMP + "INSERT INTO `Marca` VALUES\n(1,'Error: 404 Streetwear');\n" + FIM, 0);

		assertThrows(Exception.class, () -> backUp.validarIntegridadeArquivo(null));
		assertTrue(assertThrows(Exception.class, () -> backUp.validarIntegridadeArquivo(pequeno)).getMessage().contains("Tamanho"));
		assertTrue(assertThrows(Exception.class, () -> backUp.validarIntegridadeArquivo(semCabecalho)).getMessage().contains("Cabeçalho"));
		assertTrue(assertThrows(Exception.class, () -> backUp.validarIntegridadeArquivoComErro(semRodape)).getMessage().contains("Rodapé"));
		// An error line passes the plain check but fails the ComErro check, while Error inside
		// INSERT data passes both.
		assertDoesNotThrow(() -> backUp.validarIntegridadeArquivo(comErro));
		assertTrue(assertThrows(Exception.class, () -> backUp.validarIntegridadeArquivoComErro(comErro)).getMessage().contains("mensagens de erro"));
		assertDoesNotThrow(() -> backUp.validarIntegridadeArquivoComErro(comDados));
	}

	@Test
	void exportacaoCompactadaDeixaOZip() throws Exception {
		File temp = new File(PASTA, "temp");
		// Clears earlier exports so the count below sees only this zip; when temp does not exist,
		// an empty array skips the loop.
		for (File velho : temp.exists() ? temp.listFiles() : new File[0]) {
			velho.delete();
		}

		backUp.backup4j();

		assertEquals(1, temp.listFiles((pasta, nome) -> nome.endsWith(".zip")).length);
	}

}
