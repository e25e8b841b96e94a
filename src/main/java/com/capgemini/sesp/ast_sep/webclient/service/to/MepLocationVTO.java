package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Location of the installation of a measurepoint.
 */
public class MepLocationVTO extends InstLocationVTO {

}
