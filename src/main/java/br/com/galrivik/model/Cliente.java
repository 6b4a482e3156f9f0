/*
 * Declares an empty class with no fields, methods or persistence mapping.
 */
package br.com.galrivik.model;

public class Cliente {

}
