/*
 * Stand-in for xUtils 3's org.xutils.x (the library is not served here): the entry point whose
 * http() runs requests over HttpURLConnection (see HttpManager).
 */
package org.xutils;

public final class x {

    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }
}
