package br.com.galrivik;

import br.com.galrivik.model.Empresa;
import br.com.galrivik.util.jpa.HibernateUtilLocal;

import java.util.List;

import javax.persistence.Query;

/**
 * Dados de teste no banco do servidor.xml, gravados com SQL como um usuário os cadastraria.
 */
public class Dados {

	public static void sql(String comando, Object... valores) {
		HibernateUtilLocal.emTransacao(manager -> parametros(manager.createNativeQuery(comando), valores).executeUpdate());
	}

	public static List<?> consulta(String comando, Object... valores) {
		return parametros(HibernateUtilLocal.getEntityManager().createNativeQuery(comando), valores).getResultList();
	}

	private static Query parametros(Query query, Object... valores) {
		for (int i = 0; i < valores.length; i++) {
			query.setParameter(i + 1, valores[i]);
		}
		return query;
	}

	/**
	 * Grava de novo a empresa do CNPJ (sem produtos) e a devolve carregada como na entrada do sistema.
	 */
	public static Empresa empresa(String cnpj, boolean fiscal, int casas, String modelo) {
		sql("delete from Produto where empresa_id in (select id from Empresa where cnpj = ?1)", cnpj);
		sql("delete from Empresa where cnpj = ?1", cnpj);
		sql("insert into Empresa (cnpj, fantasia, fiscal, casasDecimaisQuantidade, modeloTablePesquisaProduto, limitado)"
				+ " values (?1, ?2, ?3, ?4, ?5, 0)", cnpj, "Loja " + modelo, fiscal, casas, modelo);
		HibernateUtilLocal.getEntityManager().clear();
		return HibernateUtilLocal.getEntityManager().createQuery("from Empresa where cnpj = :cnpj", Empresa.class)
				.setParameter("cnpj", cnpj).getSingleResult();
	}

}
