package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Case of a multipoint.
 */
public class MupCaseVTO extends MepCaseVTO {

}
