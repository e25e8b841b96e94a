/*
 * Empty subclass: all state and behaviour are inherited from TypeTO.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class UnitEventTTO extends TypeTO {

}
