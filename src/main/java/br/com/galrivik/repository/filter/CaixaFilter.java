/*
 * Holds the search criteria for a cash-flow (caixa) query as a serializable bean. Callers set the
 * fields and read them back through getters; the class does no filtering itself. Text fields, ids,
 * a date range, linked entities and Boolean switches are stored independently, so any of them may
 * be unset at the same time. Two of the Boolean switches read as false when unset, while the rest
 * return whatever was stored, including null. The two int options default to 0.
 */
package br.com.galrivik.repository.filter;

import br.com.galrivik.model.CategoriaCliente;
import br.com.galrivik.model.Cliente;
import br.com.galrivik.model.FluxoCaixa;
import br.com.galrivik.model.FormaPagamento;
import br.com.galrivik.model.Rota;
import br.com.galrivik.model.Usuario;

import java.io.Serializable;
import java.util.Date;

public class CaixaFilter implements Serializable {
	
	/**
	 * Fixed version number for Java serialization; an incompatible field change that keeps this
	 * value can break reading filters serialized before the change.
	 */
	private static final long serialVersionUID = 1L;
	private String nomeCliente;
	private Long idCliente;
	private String nomeUsuario;
	private String nomeFornecedor;
	/**
	 * dataCaixaDe and dataCaixaAte together bound a date range. Nothing here checks that De comes
	 * before Ate, and either one may be null.
	 */
	private Date dataCaixaDe;
	private Date dataCaixaAte;
	private Cliente cliente;
	private Usuario usuario;
	private FluxoCaixa fluxoCaixa;
	/**
	 * Unlike the two flags after it, this flag's getter has no null default, so callers get null
	 * when it was never set.
	 */
	private Boolean exibirSomentePositivos;
	private Boolean exibirSomenteRetiradas;
	private Boolean exibirPendentes;
	/**
	 * These start as false rather than null, but their setters accept null, so a caller that
	 * passes null gets null back.
	 */
	private Boolean decorrentesCrediario = false;
	private Boolean decorrentesVenda = false;
	private Rota rota;
	private FormaPagamento formaPagamento;
	private CategoriaCliente categoriaCliente;
	private String tipoPassoa;
	private String localizacao;
	/**
	 * Both are primitive ints: ordenarPor starts at 0 explicitly and tipo at 0 by the language
	 * default. Neither setter limits the range.
	 */
	private int ordenarPor = 0;
	private int tipo;

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}

	public String getNomeFornecedor() {
		return nomeFornecedor;
	}

	public void setNomeFornecedor(String nomeFornecedor) {
		this.nomeFornecedor = nomeFornecedor;
	}

	public Date getDataCaixaDe() {
		return dataCaixaDe;
	}

	public void setDataCaixaDe(Date dataCaixaDe) {
		this.dataCaixaDe = dataCaixaDe;
	}

	public Date getDataCaixaAte() {
		return dataCaixaAte;
	}

	public void setDataCaixaAte(Date dataCaixaAte) {
		this.dataCaixaAte = dataCaixaAte;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public FluxoCaixa getFluxoCaixa() {
		return fluxoCaixa;
	}

	public void setFluxoCaixa(FluxoCaixa fluxoCaixa) {
		this.fluxoCaixa = fluxoCaixa;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public Rota getRota() {
		return rota;
	}

	public void setRota(Rota rota) {
		this.rota = rota;
	}

	public FormaPagamento getFormaPagamento() {
		return formaPagamento;
	}

	public void setFormaPagamento(FormaPagamento formaPagamento) {
		this.formaPagamento = formaPagamento;
	}

	public CategoriaCliente getCategoriaCliente() {
		return categoriaCliente;
	}

	public void setCategoriaCliente(CategoriaCliente categoriaCliente) {
		this.categoriaCliente = categoriaCliente;
	}

	public String getTipoPassoa() {
		return tipoPassoa;
	}

	public void setTipoPassoa(String tipoPassoa) {
		this.tipoPassoa = tipoPassoa;
	}

	public String getLocalizacao() {
		return localizacao;
	}

	public void setLocalizacao(String localizacao) {
		this.localizacao = localizacao;
	}

	public int getOrdenarPor() {
		return ordenarPor;
	}

	public void setOrdenarPor(int ordenarPor) {
		this.ordenarPor = ordenarPor;
	}

	/**
	 * Returns the stored value unchanged, which is null when it was never set, so unboxing the
	 * result directly throws NullPointerException.
	 */
	public Boolean getExibirSomentePositivos() {
		return exibirSomentePositivos;
	}

	public void setExibirSomentePositivos(Boolean exibirSomentePositivos) {
		this.exibirSomentePositivos = exibirSomentePositivos;
	}

	public Boolean getExibirSomenteRetiradas() {
		// An unset flag reads as false, so callers can unbox the result without a null check.
		if (exibirSomenteRetiradas == null)
			return false;
		return exibirSomenteRetiradas;
	}

	public void setExibirSomenteRetiradas(Boolean exibirSomenteRetiradas) {
		this.exibirSomenteRetiradas = exibirSomenteRetiradas;
	}

	public Boolean getExibirPendentes() {
		// Same null-to-false default as getExibirSomenteRetiradas.
		if (exibirPendentes == null)
			return false;
		return exibirPendentes;
	}

	public void setExibirPendentes(Boolean exibirPendentes) {
		this.exibirPendentes = exibirPendentes;
	}

	public Boolean getDecorrentesCrediario() {
		return decorrentesCrediario;
	}

	public void setDecorrentesCrediario(Boolean decorrentesCrediario) {
		this.decorrentesCrediario = decorrentesCrediario;
	}

	public Boolean getDecorrentesVenda() {
		return decorrentesVenda;
	}

	public void setDecorrentesVenda(Boolean decorrentesVenda) {
		this.decorrentesVenda = decorrentesVenda;
	}

}
