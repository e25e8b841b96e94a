package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Location of the installation of a multipoint.
 */
public class MupLocationVTO extends InstLocationVTO {

}
