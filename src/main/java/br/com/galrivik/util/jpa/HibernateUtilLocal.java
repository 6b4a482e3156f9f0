/*
 * Provides one lazily created, process-wide EntityManager for the local MySQL database, built from
 * connection fields in a configuration XML that is parsed once and cached. Repositories, tests and
 * the main window all share that single manager, and emTransacao wraps work in begin and commit
 * with rollback on a runtime failure. matarSessao closes the manager and factory so the next
 * getEntityManager call builds new ones.
 */
package br.com.galrivik.util.jpa;

import br.com.galrivik.util.OSValidator;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Conexão JPA com o banco local. Endereço, porta, banco, usuário e senha vêm do servidor.xml,
 * o mesmo arquivo que o BackUp lê (a propriedade servidor.xml indica outro, como nos testes).
 */
public class HibernateUtilLocal {

	private static Element servidor;
	private static EntityManagerFactory factory;
	private static EntityManager manager;

	private static String ler(String campo) {
		if (servidor == null) {
			// The servidor.xml system property overrides the path; otherwise linux and mac os x
			// use the /opt path and every other system the c: path.
			String caminho = System.getProperty("servidor.xml", OSValidator.retornarSistema().equals("linux")
					|| OSValidator.retornarSistema().equals("mac os x") ? "/opt/GalriVik/conf/servidor.xml" : "c:\\GalriVik\\conf\\servidor.xml");
			SAXBuilder builder = new SAXBuilder();
			// External entities are disabled so parsing the file cannot pull in outside files or
			// URLs.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			try {
				// Only the first child of the root is kept; each field is then its child text,
				// null when that element is absent.
				servidor = (Element) builder.build(new File(caminho)).getRootElement().getChildren().get(0);
			} catch (JDOMException | IOException e) {
				// A missing or malformed file fails the first field lookup with an unchecked
				// exception, and the next call tries again because servidor stays null.
				throw new IllegalStateException("Arquivo de configuração não encontrado - " + caminho, e);
			}
		}
		return servidor.getChildText(campo);
	}

	public static String getIpServidor() {
		return ler("ipServidor");
	}

	public static String getPortaServidor() {
		return ler("portaServidor");
	}

	public static String getNomeBancoServidor() {
		return ler("nomeBancoMysql");
	}

	public static String getUsuarioServidor() {
		return ler("usuarioServidor");
	}

	public static String getSenhaServidor() {
		return ler("senhaServidor");
	}

	public static EntityManager getEntityManager() {
		// Built on first use, so the first repository call pays for reading the XML and opening
		// the factory.
		if (manager == null) {
			Map<String, String> propriedades = new HashMap<>();
			propriedades.put("javax.persistence.jdbc.url", "jdbc:mysql://" + getIpServidor() + ":" + getPortaServidor() + "/"
					+ getNomeBancoServidor() + "?useSSL=false&allowPublicKeyRetrieval=true");
			propriedades.put("javax.persistence.jdbc.user", getUsuarioServidor());
			propriedades.put("javax.persistence.jdbc.password", getSenhaServidor());
			factory = Persistence.createEntityManagerFactory("galrivikLocal", propriedades);
			manager = factory.createEntityManager();
		}
		return manager;
	}

	/**
	 * Executa o trabalho numa transação: confirma ao terminar, desfaz se lançar exceção.
	 */
	public static <T> T emTransacao(Function<EntityManager, T> trabalho) {
		EntityManager manager = getEntityManager();
		// Begins on the shared manager, so calling this while another transaction is still active
		// fails at begin.
		manager.getTransaction().begin();
		try {
			T retorno = trabalho.apply(manager);
			manager.getTransaction().commit();
			return retorno;
		} catch (RuntimeException e) {
			// Only runtime exceptions are caught; the active check avoids a second failure when
			// commit already ended the transaction.
			if (manager.getTransaction().isActive()) {
				manager.getTransaction().rollback();
			}
			throw e;
		}
	}

	public static void matarSessao() {
		if (manager != null) {
			manager.close();
			// factory is not set to null but is replaced on the next getEntityManager, which
			// checks only manager.
			factory.close();
			manager = null;
		}
	}

}
