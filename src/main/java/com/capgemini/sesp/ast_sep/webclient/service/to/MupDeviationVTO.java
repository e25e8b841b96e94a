package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Deviation of a multipoint.
 */
public class MupDeviationVTO extends MepDeviationVTO {

}
