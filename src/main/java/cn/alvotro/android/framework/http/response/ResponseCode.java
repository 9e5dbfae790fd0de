/*
 * Names five HTTP status codes as String constants, for comparison against text rather than
 * integers.
 */
package cn.alvotro.android.framework.http.response;

public interface ResponseCode {
    public static final String CODE200 = "200";
    public static final String CODE404 = "404";
    public static final String CODE406 = "406";
    public static final String CODE500 = "500";
    public static final String CODE401 = "401";
}
