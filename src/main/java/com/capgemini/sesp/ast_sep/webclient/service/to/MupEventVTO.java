package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Unit event of a multipoint.
 */
public class MupEventVTO extends MepEventVTO {

}
