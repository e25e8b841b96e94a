/*
 * Adds nothing to TypeTO; it is the same id, name and code under its own type.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class WorkOrderTypeTO extends TypeTO {

}
