/*
 * Reads machine identifiers by running external commands, the AnyDesk id and the disk serial,
 * choosing Windows or Unix commands from the OS name.
 */
package br.com.galrivik.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DadosMaquina {

	/**
	 * Anything other than linux or mac os x counts as Windows, so other Unix systems get the
	 * Windows commands.
	 */
	private static boolean windows() {
		return !OSValidator.retornarSistema().equals("linux") && !OSValidator.retornarSistema().equals("mac os x");
	}

	public static String getAnydeskId() {
		return executar(windows() ? "C:\\Program Files (x86)\\AnyDesk\\AnyDesk.exe" : "anydesk", "--get-id");
	}

	public static String getHDSerial() {
		return windows() ? executar("wmic", "diskdrive", "get", "serialnumber") : executar("lsblk", "-dno", "SERIAL");
	}

	/**
	 * Última linha não vazia que o comando escreve, ou null quando ele falha ou não existe.
	 */
	private static String executar(String... comando) {
		try {
			Process processo = new ProcessBuilder(comando).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			String retorno = null;
			try (BufferedReader leitor = new BufferedReader(new InputStreamReader(processo.getInputStream()))) {
				for (String linha; (linha = leitor.readLine()) != null;) {
					// Keeps the last non-blank line, so wmic's header line gives way to the serial
					// below it; with several disks only the last serial survives.
					if (!linha.isBlank()) {
						retorno = linha.trim();
					}
				}
			}
			// Output is read fully before waitFor so a full pipe cannot stall the child; a nonzero
			// exit discards what was read.
			return processo.waitFor() == 0 ? retorno : null;
		} catch (IOException | InterruptedException e) {
			return null;
		}
	}

}
