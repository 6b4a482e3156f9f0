/*
 * Saves device records by merge in their own transaction and finds one by MAC.
 */
package br.com.galrivik.repository.administracao;

import br.com.galrivik.model.administracao.Dispositivo;
import br.com.galrivik.util.jpa.HibernateUtilLocal;

import java.util.List;

public class Dispositivos {

	/**
	 * Returns the managed copy produced by merge; the argument stays detached, so later changes
	 * must go to the returned object.
	 */
	public Dispositivo guardarSemConfirmacao(Dispositivo dispositivo) {
		return HibernateUtilLocal.emTransacao(manager -> manager.merge(dispositivo));
	}

	public Dispositivo porMac(String mac) {
		List<Dispositivo> lista = HibernateUtilLocal.getEntityManager()
				.createQuery("from Dispositivo where mac = :mac", Dispositivo.class)
				.setParameter("mac", mac).setMaxResults(1).getResultList();
		return lista.isEmpty() ? null : lista.get(0);
	}

}
