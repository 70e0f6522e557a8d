/*
 * Request kinds, where DOWNLOAD is not an HTTP verb and is sent as GET.
 */
package xyz.calretra.common.v2.conn.http;

public enum RequestMethod {

    POST("POST"),
    GET("GET"),
    DOWNLOAD("DOWNLOAD");

    public final String name;

    RequestMethod(String name) {
        this.name = name;
    }

    public String getMethodName() {
        return name;
    }

}
