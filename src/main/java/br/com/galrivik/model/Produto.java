/*
 * Maps a product row as read-only data, keyed by codigo, with many-to-one links to brand, unit,
 * owning company and category. Principal loads every row into the Produtos tab through
 * TableModelProduto. Stock quantities use BigDecimal, while promotional and desired sale values
 * use Double.
 */
package br.com.galrivik.model;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Produto {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long codigo;
	private String codigoRef;
	private String nome;
	private String tamanho;
	@ManyToOne
	private Marca marca;
	@ManyToOne
	private Unidade unidade;
	/**
	 * Owning company; the default join column empresa_id is what the test data cleanup filters on
	 * before deleting a company.
	 */
	@ManyToOne
	private Empresa empresa;
	@ManyToOne
	private CategoriaProduto categoria;
	/**
	 * Primitive flags start false and cannot be null, unlike the Boolean ativo below.
	 */
	private boolean promocao;
	private boolean bonificar;
	private BigDecimal estoqueTotal;
	private BigDecimal estoqueMinimo;
	private String ncm;
	private Boolean ativo;
	private Double valorPromocao;
	private Double valorDesejavelVenda;

	public Long getCodigo() {
		return codigo;
	}

	public String getCodigoRef() {
		return codigoRef;
	}

	public String getNome() {
		return nome;
	}

	public String getTamanho() {
		return tamanho;
	}

	public Marca getMarca() {
		return marca;
	}

	public Unidade getUnidade() {
		return unidade;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public CategoriaProduto getCategoria() {
		return categoria;
	}

	public boolean isPromocao() {
		return promocao;
	}

	public boolean isBonificar() {
		return bonificar;
	}

	public BigDecimal getEstoqueTotal() {
		return estoqueTotal;
	}

	public BigDecimal getEstoqueMinimo() {
		return estoqueMinimo;
	}

	public String getNcm() {
		return ncm;
	}

	public Boolean getAtivo() {
		return ativo;
	}

	public Double getValorPromocao() {
		return valorPromocao;
	}

	public Double getValorDesejavelVenda() {
		return valorDesejavelVenda;
	}

}
