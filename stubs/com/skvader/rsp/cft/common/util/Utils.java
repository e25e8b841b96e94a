/* Stand-in for the SESP framework's utilities: a resource read from the class path. */
package com.skvader.rsp.cft.common.util;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class Utils {
    public static InputStream getInputStream(String name) throws FileNotFoundException {
        InputStream stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
        if (stream == null) {
            stream = Utils.class.getClassLoader().getResourceAsStream(name);
        }
        if (stream == null) {
            throw new FileNotFoundException(name);
        }
        return stream;
    }
}
