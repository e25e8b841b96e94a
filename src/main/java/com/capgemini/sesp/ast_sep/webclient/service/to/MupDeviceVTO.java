package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Device of a multipoint.
 */
public class MupDeviceVTO extends MepDeviceVTO {

}
