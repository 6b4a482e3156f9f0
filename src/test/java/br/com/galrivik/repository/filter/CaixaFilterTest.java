/*
 * Checks that CaixaFilter returns false rather than null for the withdrawals-only, pending and
 * sale-derived flags, even after null is set, while the positives-only flag stays null.
 */
package br.com.galrivik.repository.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class CaixaFilterTest {

	@Test
	void trocaNuloPorFalsoSomenteNosFiltrosQueDizem() {
		CaixaFilter filtro = new CaixaFilter();
		filtro.setExibirSomenteRetiradas(null);

		assertEquals(false, filtro.getExibirSomenteRetiradas());
		assertEquals(false, filtro.getExibirPendentes());
		assertEquals(false, filtro.getDecorrentesVenda());
		assertNull(filtro.getExibirSomentePositivos());
	}

}
