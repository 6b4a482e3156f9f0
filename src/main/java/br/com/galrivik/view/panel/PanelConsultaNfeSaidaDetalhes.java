package br.com.galrivik.view.panel;

import javax.swing.JPanel;

/**
 * Painel de detalhes da consulta de NF-e de saída; as tabelas carregam os ícones a partir desta classe.
 */
public class PanelConsultaNfeSaidaDetalhes extends JPanel {

	private static final long serialVersionUID = 1L;

}
