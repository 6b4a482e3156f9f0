package br.com.galrivik.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Stack {

	/**
	 * Pilha da exceção como texto para mensagens, precedida do código do erro quando houver.
	 */
	public static String getStack(Exception e, String codigo) {
		StringWriter pilha = new StringWriter();
		e.printStackTrace(new PrintWriter(pilha));
		return codigo == null ? pilha.toString() : codigo + "\n" + pilha;
	}

}
