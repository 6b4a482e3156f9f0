package br.com.galrivik.util;

import br.com.galrivik.security.Logado;
import br.com.galrivik.util.jpa.HibernateUtilLocal;
import br.com.galrivik.view.espera.Aguarde;
import br.com.galrivik.viewDialog.AlertaAtencao;
import br.com.galrivik.viewDialog.AlertaConfirmacao;

import com.smattme.MysqlExportService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class BackUp {

	private SimpleDateFormat formatDataHora = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");
	private String[] dumps;
	
	public void backup4j() throws ClassNotFoundException, IOException, SQLException {

		Properties props = new Properties();
		props.setProperty("DB_NAME", HibernateUtilLocal.getNomeBancoServidor());
		props.setProperty("DB_USERNAME", HibernateUtilLocal.getUsuarioServidor());
		props.setProperty("DB_PASSWORD", HibernateUtilLocal.getSenhaServidor());
		props.setProperty("ADD_IF_NOT_EXISTS", "true");
		props.setProperty("JDBC_DRIVER_NAME", "com.mysql.jdbc.Driver");
		props.setProperty("JDBC_CONNECTION_STRING", "jdbc:mysql://"+HibernateUtilLocal.getIpServidor()+":"+HibernateUtilLocal.getPortaServidor()+"/"+HibernateUtilLocal.getNomeBancoServidor()+"?useSSL=false&serverTimezone=America%2FBahia&zeroDateTimeBehavior=CONVERT_TO_NULL");

		String baseDir = "";

		String cnpjLimpo = Logado.getEmpresa().getCnpj().replace(".", "").replace("-", "").replace("/", "");

		if (!OSValidator.retornarSistema().equals("linux") && !OSValidator.retornarSistema().equals("mac os x")){
			baseDir = "C:\\VelejarSoftware\\bd\\backup\\" + cnpjLimpo;
		} else {
			baseDir = "/opt/GalriVik/bd/backup/" + cnpjLimpo;

		}

		File diretorio = new File(baseDir);
		diretorio.mkdirs();
		File temp = new File(baseDir +"/temp");
		temp.mkdirs();

		props.setProperty("TEMP_DIR", baseDir +"/temp");
		props.setProperty("PRESERVE_GENERATED_ZIP", "true");
		MysqlExportService mysqlExportService = new MysqlExportService(props);
		mysqlExportService.export();
		mysqlExportService.getGeneratedZipFile();

		mysqlExportService.clearTempFiles(true);

	}
	
	public void salvarBackup() throws InterruptedException {
      	 JFileChooser jFileChooser = new JFileChooser();
   		 jFileChooser.setDialogTitle("Informe o diretório e nome do backup");
            jFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            jFileChooser.setAcceptAllFileFilterUsed(false);
            
            int acao = jFileChooser.showSaveDialog(null);
            if(acao == JFileChooser.APPROVE_OPTION){
           	 Thread tr = new Thread(new Runnable() {
                   public void run() {
                  	try {
                  		salvar(jFileChooser.getSelectedFile().getAbsolutePath(), true);
                  	} catch(Exception e) {
                  		AlertaAtencao atencao = new AlertaAtencao();
                  		atencao.setTpMensagem("Erro ao realizar backup: \n" + Stack.getStack(e, null));
                  		atencao.setModal(true);
                  		atencao.setLocationRelativeTo(null);
                  		atencao.setVisible(true);
                  	}
                   }
               });
           	 
           	new Thread(new Runnable() {

   			@Override
   			public void run() {
   				tr.start();
   				Aguarde aguarde = new Aguarde();
   				aguarde.setDefaultCloseOperation(Aguarde.DO_NOTHING_ON_CLOSE);
   				aguarde.setUndecorated(true);
   				aguarde.setLocationRelativeTo(null);
   				aguarde.setVisible(true);
   				try {
   					tr.join();
   					aguarde.dispose();
   				} catch (InterruptedException e) {
   					
   				}
   			}
   		}).start();
            }
	}
	
	public void salvar(String caminho, boolean mensagemConfirmacao) throws Exception {
		dumps = null;
		// Cria o diretório específico da empresa
		String dirEmpresa = getDiretorioBackupEmpresa();
		File diretorio = new File(dirEmpresa);
		if (!diretorio.exists()) {
			diretorio.mkdirs();
		}

		// Nome do arquivo a partir do nome escolhido pelo usuário
		File arquivoEscolhido = new File(caminho);
		String nomeBase = arquivoEscolhido.getName();
		File arquivoGerado = new File(diretorio, nomeBase + ".sql");

		// Determina o caminho do mysqldump baseado no SO
		String mysqldumpPath;
		if (OSValidator.retornarSistema().equals("linux") || OSValidator.retornarSistema().equals("mac os x")) {
			mysqldumpPath = "mysqldump";
		} else {
			if (System.getProperty("sun.arch.data.model").equals("32")) {
				mysqldumpPath = "C:\\GalriVik\\bd\\x32\\mysqldump.exe";
			} else {
				mysqldumpPath = "C:\\GalriVik\\bd\\x64\\mysqldump.exe";
			}
		}

		// Lista de flags SSL para tentar
		String[][] tentativas = {
			{"--ssl-mode=DISABLED"},
			{"--skip-ssl"},
			{},                              // Tentar sem flags
			{"--ssl-mode=DISABLED", "--get-server-public-key"}  // Fallback
		};

		Exception ultimoErro = null;

		// Tenta cada combinação de flags até conseguir
		for (String[] flagsSSL : tentativas) {
			try {
				// Monta o comando
				List<String> comando = new ArrayList<>();
				comando.add(mysqldumpPath);

				// Adiciona flags SSL
				for (String flag : flagsSSL) {
					comando.add(flag);
				}

				comando.add("-P");
				comando.add(String.valueOf(HibernateUtilLocal.getPortaServidor()));
				comando.add("-h");
				comando.add(String.valueOf(HibernateUtilLocal.getIpServidor()));
				comando.add("-u");
				comando.add(HibernateUtilLocal.getUsuarioServidor());
				comando.add(String.valueOf(HibernateUtilLocal.getNomeBancoServidor()));

				dumps = comando.toArray(new String[0]);

				ProcessBuilder processBuilder = new ProcessBuilder(dumps);
				// A senha do servidor.xml vai pelo ambiente do processo, fora da linha de comando
				processBuilder.environment().put("MYSQL_PWD", HibernateUtilLocal.getSenhaServidor());
				processBuilder.redirectOutput(arquivoGerado);
				Process process = processBuilder.start();

				// Captura output de erro
				BufferedReader errorReader = new BufferedReader(
						new InputStreamReader(process.getErrorStream()));
				StringBuilder errorMsg = new StringBuilder();
				String line;
				while ((line = errorReader.readLine()) != null) {
					errorMsg.append(line).append("\n");
				}
				errorReader.close();

				int exitCode = process.waitFor();

				if (exitCode == 0) {
					// SUCESSO! Faz validação rápida
					try {
						validarIntegridadeArquivoComErro(arquivoGerado);
					} catch (Exception e) {
						if (arquivoGerado.exists()) {
							arquivoGerado.delete();
						}
						throw new Exception("Backup falhou na validação: " + e.getMessage());
					}

					if(mensagemConfirmacao) {
						AlertaConfirmacao atencao = new AlertaConfirmacao();
						atencao.setTpMensagem("BACKUP CONCLUÍDO COM SUCESSO E VALIDADO NA PASTA DA EMPRESA!!!" +
								"\n\nCompatibilidade: " + Arrays.toString(flagsSSL));
						atencao.setModal(true);
						atencao.setLocationRelativeTo(null);
						atencao.setVisible(true);
					}
					break;
				} else {
					ultimoErro = new Exception("Falha com flags " + Arrays.toString(flagsSSL) + ": " + errorMsg.toString());

					// Remove arquivo vazio antes de tentar novamente
					if (arquivoGerado.exists()) {
						arquivoGerado.delete();
					}
				}

			} catch (IOException ex) {
				ultimoErro = new Exception("Erro de I/O: " + ex.getMessage());
			} catch (InterruptedException ex) {
				ultimoErro = new Exception("Processo interrompido: " + ex.getMessage());
			}
		}

		// Se chegou aqui, todas as tentativas falharam
		if (arquivoGerado == null || !arquivoGerado.exists() || arquivoGerado.length() < 256) {
			String mensagemErro = "Não foi possível realizar o backup com nenhuma combinação de flags compatíveis.\n\n";

			if (ultimoErro != null) {
				mensagemErro += "Último erro: " + ultimoErro.getMessage() + "\n\n";
			}

			mensagemErro += "Soluções possíveis:\n";
			mensagemErro += "1. Verifique se o MySQL está rodando e acessível\n";
			mensagemErro += "2. Verifique as credenciais de acesso\n";
			mensagemErro += "3. Verifique se há espaço em disco disponível\n";
			mensagemErro += "4. Tente usar o mysqldump nativo do servidor (se disponível)";

			throw new Exception(mensagemErro);
		}

		// Deleta backups antigos
		deletarArquivos(Logado.getDiasBackup(), dirEmpresa);
	}
	
	public void uploadBackup() throws InterruptedException {
      	 JFileChooser jFileChooser = new JFileChooser();
   		 jFileChooser.setDialogTitle("Informe o diretório e nome do backup");
            jFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            jFileChooser.setAcceptAllFileFilterUsed(false);
            
            int acao = jFileChooser.showSaveDialog(null);
            if(acao == JFileChooser.APPROVE_OPTION){
           	System.out.println(jFileChooser.getSelectedFile().getAbsolutePath());
           	 upload(jFileChooser.getSelectedFile().getAbsolutePath());
           	 
            }
	}



	private void upload(String nome) throws InterruptedException {
		dumps = null;

		// Determina o caminho do mysql baseado no SO
		String mysqlPath;
		if (OSValidator.retornarSistema().equals("linux") || OSValidator.retornarSistema().equals("mac os x")) {
			mysqlPath = "mysql";
		} else {
			if (System.getProperty("sun.arch.data.model").equals("32")) {
				mysqlPath = "C:\\VelejarSoftware\\bd\\x32\\mysql.exe";
			} else {
				mysqlPath = "C:\\VelejarSoftware\\bd\\x64\\mysql.exe";
			}
		}

		// Lista de flags SSL para tentar
		String[][] tentativas = {
			{"--ssl-mode=DISABLED"},
			{"--skip-ssl"},
			{}                               // Tentar sem flags
		};

		// Tenta cada combinação de flags até conseguir
		for (String[] flagsSSL : tentativas) {
			try {
				// Monta o comando
				List<String> comando = new ArrayList<>();
				comando.add(mysqlPath);

				// Adiciona flags SSL
				for (String flag : flagsSSL) {
					comando.add(flag);
				}

				comando.add("-P");
				comando.add(String.valueOf(HibernateUtilLocal.getPortaServidor()));
				comando.add("-h");
				comando.add(String.valueOf(buscarIpServidor()));
				comando.add("-u");
				comando.add(HibernateUtilLocal.getUsuarioServidor());
				comando.add(String.valueOf(buscarNomeBanco()));

				dumps = comando.toArray(new String[0]);

				ProcessBuilder processBuilder = new ProcessBuilder(dumps);
				processBuilder.environment().put("MYSQL_PWD", HibernateUtilLocal.getSenhaServidor());
				processBuilder.redirectInput(new File(nome));
				Process process = processBuilder.start();
				int exitCode = process.waitFor();

				if (exitCode == 0) {
					// SUCESSO!
					JOptionPane.showMessageDialog(null, "Backup restaurado com sucesso!");
					return;
				}

			} catch (Exception ex) {
				// Continua tentando com a próxima combinação
			}
		}

		// Se chegou aqui, todas as tentativas falharam
		AlertaAtencao atencao = new AlertaAtencao();
		atencao.setTpMensagem("Erro ao restaurar backup com todas as combinações de compatibilidade tentadas.");
		atencao.setModal(true);
		atencao.setLocationRelativeTo(null);
		atencao.setVisible(true);
	}
	
	private String buscarIpServidor() {
		String retorno = null;
		File arquivo = null;
		if (OSValidator.retornarSistema().equals("linux") || OSValidator.retornarSistema().equals("mac os x")){
			try{
				arquivo = new File("/opt/GalriVik/conf/servidor.xml");
			}catch(Exception e){
				AlertaAtencao atencao = new AlertaAtencao();
				atencao.setTpMensagem("Arquivo de configuração não encontrado - /opt/GalriVik/conf/servidor.xml: \n" + Stack.getStack(e, null));
				atencao.setModal(true);
				atencao.setLocationRelativeTo(null);
				atencao.setVisible(true);
			}
		}else{
			try{
				arquivo = new File("c:\\GalriVik\\conf\\servidor.xml");
			}catch(Exception e){
				AlertaAtencao atencao = new AlertaAtencao();
				atencao.setTpMensagem("Arquivo de configuração não encontrado - c:\\GalriVik\\conf\\servidor.xml: \n" + Stack.getStack(e, null));
				atencao.setModal(true);
				atencao.setLocationRelativeTo(null);
				atencao.setVisible(true);
			}
		}
		SAXBuilder builder = new SAXBuilder();
		// Não resolve entidades externas
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = null;
		try {
			doc = builder.build(arquivo);
		} catch (JDOMException e) {
			Stack.getStack(e, "Erro - E972wer4243");
			e.printStackTrace();
		} catch (IOException e) {
			Stack.getStack(e, "Erro - E972423af43");
			e.printStackTrace();
		}
		Element configuracao = doc.getRootElement();
		List filhos = configuracao.getChildren();
		for (Iterator iterator = filhos.iterator(); iterator.hasNext();) {
			Element empresa = (Element) iterator.next(); 
				retorno = empresa.getChildText("ipServidor");
		}	
			
			return retorno;
	}
	
	private String buscarNomeBanco() {
		String retorno = null;
		File arquivo = null;
		if (OSValidator.retornarSistema().equals("linux") || OSValidator.retornarSistema().equals("mac os x")){
			try{
				arquivo = new File("/opt/GalriVik/conf/servidor.xml");
			}catch(Exception e){
				AlertaAtencao atencao = new AlertaAtencao();
				atencao.setTpMensagem("Arquivo de configuração não encontrado - /opt/GalriVik/conf/servidor.xml: \n" + Stack.getStack(e, null));
				atencao.setModal(true);
				atencao.setLocationRelativeTo(null);
				atencao.setVisible(true);
			}
		}else{
			try{
				arquivo = new File("c:\\GalriVik\\conf\\servidor.xml");
			}catch(Exception e){
				AlertaAtencao atencao = new AlertaAtencao();
				atencao.setTpMensagem("Arquivo de configuração não encontrado - c:\\GalriVik\\conf\\servidor.xml: \n" + Stack.getStack(e, null));
				atencao.setModal(true);
				atencao.setLocationRelativeTo(null);
				atencao.setVisible(true);
			}
		}
		SAXBuilder builder = new SAXBuilder();
		// Não resolve entidades externas
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = null;
		try {
			doc = builder.build(arquivo);
		} catch (JDOMException e) {
			Stack.getStack(e, "Erro - E97242234re43");
			e.printStackTrace();
		} catch (IOException e) {
			Stack.getStack(e, "Erro - E9724ghknm243");
			e.printStackTrace();
		}
		Element configuracao = doc.getRootElement();
		List filhos = configuracao.getChildren();
		for (Iterator iterator = filhos.iterator(); iterator.hasNext();) {
			Element empresa = (Element) iterator.next(); 
				retorno = empresa.getChildText("nomeBancoMysql");
		}	
			
			return retorno;
	}
	
	public static void deletarArquivos(int qtdDias, String path) {
		Date data = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(data);
		c.add(Calendar.DAY_OF_MONTH, -qtdDias);
		data = c.getTime();
		File arquivos = new File(path);
		String nomes[] = arquivos.list();
		for (String nome : nomes) {
			File temp = new File(arquivos.getPath(), nome);
			Date d = new Date(temp.lastModified());
			if (d.before(data)) {
				temp.delete();
			}
		}
	}

	/**
	 * Método para buscar o último backup disponível
	 * @return File - objeto correspondente ao último backup .sql, ou null se não houver
	 */
	public File buscarUltimoBackup() {
		String path = getDiretorioBackupEmpresa();
		File dir = new File(path);
		if (dir.exists() && dir.isDirectory()) {
			File[] arquivos = dir.listFiles((d, name) -> name.toLowerCase().endsWith(".sql"));
			if (arquivos != null && arquivos.length > 0) {
				File ultimo = arquivos[0];
				for (File f : arquivos) {
					if (f.lastModified() > ultimo.lastModified()) {
						ultimo = f;
					}
				}
				return ultimo;
			}
		}
		return null;
	}

	/**
	 * Método para validar a integridade de um ficheiro de backup.
	 * @param arquivo O ficheiro .sql para verificar.
	 * @throws Exception Caso o ficheiro esteja inválido, vazio, corrompido ou seja nulo.
	 */
	public void validarIntegridadeArquivo(File arquivo) throws Exception {
		if (arquivo == null || !arquivo.exists()) {
			throw new Exception("Nenhum arquivo de backup (.sql) foi encontrado no diretório padrão.");
		}
		
		// 1. Verifica se o ficheiro é demasiado pequeno (menos de 256 bytes)
		long tamanho = arquivo.length();
		if (tamanho < 256) {
			throw new Exception("Arquivo vazio ou corrompido (Tamanho: " + tamanho + " bytes). Arquivo: " + arquivo.getName());
		}
		
		// 2. Lê o cabeçalho (head) e o rodapé (tail) do ficheiro usando RandomAccessFile
		try (RandomAccessFile raf = new RandomAccessFile(arquivo, "r")) {
			// --- Validação do Cabeçalho ---
			long len = raf.length();
			int headerSize = (int) Math.min(len, 256); // Lê até 256 bytes ou o tamanho do ficheiro
			byte[] header = new byte[headerSize];
			raf.readFully(header);
			String headerStr = new String(header, "UTF-8").toLowerCase();
			
			// Verifica se não tem sinais do mysqldump válidos ('mysql dump' ou 'mariadb')
			if (!headerStr.contains("mysql dump") && !headerStr.contains("mariadb")) {
				throw new Exception("Cabeçalho inválido. Não parece ser um dump do MySQL/MariaDB. Arquivo: " + arquivo.getName());
			}
			
			// --- Validação do Rodapé (Final do ficheiro) ---
			// O rodapé precisa conter "Dump completed"
			int footerSize = (int) Math.min(len, 512); // Lê até 512 bytes do final do ficheiro
			raf.seek(len - footerSize);
			byte[] footer = new byte[footerSize];
			raf.readFully(footer);
			String footerStr = new String(footer, "UTF-8").toLowerCase();
			
			if (!footerStr.contains("dump completed")) {
				throw new Exception("Rodapé inválido. O backup pode ter sido interrompido (ausência de 'Dump completed'). Arquivo: " + arquivo.getName());
			}
			
		} catch (Exception e) {
			throw new Exception("Erro ao ler/validar o arquivo: " + e.getMessage() + " | Arquivo: " + arquivo.getName());
		}
	}

	/**
	 * Método para verificar a integridade do último backup realizado (versão simplificada).
	 * @throws Exception Caso o ficheiro atual seja nulo ou esteja inválido/corrompido.
	 */
	public void verificarIntegridadeUltimoBackup() throws Exception {
		File ultimoBackup = buscarUltimoBackup();
		
		// Reutiliza o método acima para fazer a validação real dos Bytes
		validarIntegridadeArquivo(ultimoBackup);
	}

	/**
	 * Método para validar a integridade de um ficheiro de backup com confirmação de que não houve erros.
	 * @param arquivo O ficheiro .sql para verificar.
	 * @throws Exception Caso o ficheiro esteja inválido, vazio, corrompido, seja nulo ou tenha erros internos do MySQL.
	 */
	public void validarIntegridadeArquivoComErro(File arquivo) throws Exception {
		if (arquivo == null || !arquivo.exists()) {
			throw new Exception("Nenhum arquivo de backup (.sql) foi encontrado no diretório padrão.");
		}

		// 1. Verifica o tamanho mínimo
		long tamanho = arquivo.length();
		if (tamanho < 256) {
			throw new Exception("Arquivo vazio ou corrompido (Tamanho: " + tamanho + " bytes). Arquivo: " + arquivo.getName());
		}

		// 2. Lê o cabeçalho, rodapé e varre o conteúdo em busca de erros
		try (RandomAccessFile raf = new RandomAccessFile(arquivo, "r")) {

			// --- A) Validação do Cabeçalho ---
			long len = raf.length();
			int headerSize = (int) Math.min(len, 256);
			byte[] header = new byte[headerSize];
			raf.readFully(header);
			String headerStr = new String(header, "UTF-8").toLowerCase();

			if (!headerStr.contains("mysql dump") && !headerStr.contains("mariadb")) {
				throw new Exception("Cabeçalho inválido. Não parece ser um dump do MySQL/MariaDB. Arquivo: " + arquivo.getName());
			}

			// --- B) Validação do Rodapé ---
			int footerSize = (int) Math.min(len, 512);
			raf.seek(len - footerSize);
			byte[] footer = new byte[footerSize];
			raf.readFully(footer);
			String footerStr = new String(footer, "UTF-8").toLowerCase();

			if (!footerStr.contains("dump completed")) {
				throw new Exception("Rodapé inválido. O backup pode ter sido interrompido (ausência de 'Dump completed'). Arquivo: " + arquivo.getName());
			}

			// --- C) Verificação Interna de Mensagens de Erro ---
            // Volta para o início do arquivo para varrer as instruções SQL (o tamanho de busca é de até 10KB)
			raf.seek(0);
			int searchSize = (int) Math.min(len, 10240);
			byte[] searchBuffer = new byte[searchSize];
			raf.readFully(searchBuffer);
			// As linhas INSERT (e as de cada registro, que começam com "(") são dados: "error:" num produto não é falha
			String contentStr = new String(searchBuffer, "UTF-8").toLowerCase().replaceAll("(?m)^(insert into |\\().*$", "");

            // Lista de palavras-chaves que evidenciam falhas
			if (contentStr.contains("error:") ||
					contentStr.contains("got error") ||
					contentStr.contains("table doesn't exist") ||
					contentStr.contains("corrupt") ||
					contentStr.contains("crashed") ||
					contentStr.contains("can't find file")) {

				throw new Exception("O arquivo de backup contém mensagens de erro do MySQL. Possível tabela corrompida no banco de dados. Arquivo: " + arquivo.getName());
			}

		} catch (Exception e) {
			throw new Exception("Erro ao ler/validar o arquivo: " + e.getMessage() + " | Arquivo: " + arquivo.getName());
		}
	}

	/**
	 * Retorna o caminho do diretório de backup da empresa logada
	 * @return String com o caminho completo do diretório
	 */
	private String getDiretorioBackupEmpresa() {
		String cnpjLimpo = Logado.getEmpresa().getCnpj()
				.replace(".", "")
				.replace("-", "")
				.replace("/", "");

		String baseDir;
		if (OSValidator.retornarSistema().equals("linux") || OSValidator.retornarSistema().equals("mac os x")) {
			baseDir = "/opt/GalriVik/bd/backup/" + cnpjLimpo + "/";
		} else {
			baseDir = "C:\\VelejarSoftware\\bd\\backup\\" + cnpjLimpo + "\\";
		}

		return baseDir;
	}

}
