package br.com.galrivik.bd;

import br.com.galrivik.util.jpa.HibernateUtilLocal;

public class ExecutarComandoSQL {

	/**
	 * Executa um comando SQL no banco local.
	 */
	public int executar(String sql) {
		return HibernateUtilLocal.emTransacao(manager -> manager.createNativeQuery(sql).executeUpdate());
	}

}
