/*
 * Declares no members; it only gives TypeTO a distinct type name.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class UnitModelTO extends TypeTO {

}
