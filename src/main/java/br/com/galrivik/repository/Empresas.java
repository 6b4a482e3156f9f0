package br.com.galrivik.repository;

import br.com.galrivik.model.Empresa;
import br.com.galrivik.util.jpa.HibernateUtilLocal;

import java.util.List;

public class Empresas {

	public Empresa guardarSemConfirmacao(Empresa empresa) {
		return HibernateUtilLocal.emTransacao(manager -> manager.merge(empresa));
	}

	/**
	 * A empresa do banco local (a de menor id), ou null quando não há nenhuma.
	 */
	public Empresa primeira() {
		List<Empresa> lista = HibernateUtilLocal.getEntityManager()
				.createQuery("from Empresa order by id", Empresa.class).setMaxResults(1).getResultList();
		return lista.isEmpty() ? null : lista.get(0);
	}

}
