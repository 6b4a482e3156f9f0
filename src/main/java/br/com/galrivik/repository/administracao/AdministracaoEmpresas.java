/*
 * Saves administration records by merge in their own transaction and finds one by CNPJ through the
 * shared manager.
 */
package br.com.galrivik.repository.administracao;

import br.com.galrivik.model.administracao.AdministracaoEmpresa;
import br.com.galrivik.util.jpa.HibernateUtilLocal;

import java.util.List;

public class AdministracaoEmpresas {

	public AdministracaoEmpresa guardarSemConfirmacao(AdministracaoEmpresa administracaoEmpresa) {
		return HibernateUtilLocal.emTransacao(manager -> manager.merge(administracaoEmpresa));
	}

	/**
	 * The query sets no order, so when several rows share a CNPJ the database decides which comes
	 * back; null when none matches.
	 */
	public AdministracaoEmpresa porCnpj(String cnpj) {
		List<AdministracaoEmpresa> lista = HibernateUtilLocal.getEntityManager()
				.createQuery("from AdministracaoEmpresa where cnpj = :cnpj", AdministracaoEmpresa.class)
				.setParameter("cnpj", cnpj).setMaxResults(1).getResultList();
		return lista.isEmpty() ? null : lista.get(0);
	}

}
