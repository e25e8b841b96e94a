/* Stand-in for the SESP framework's log error groups: the groups the portal logs under. */
package com.skvader.rsp.cft.common.log;

public enum ErrorGroup {
    APPLICATION, WEBSERVICE
}
