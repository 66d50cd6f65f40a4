package app.calendar;

import okhttp3.HttpUrl;

public final class HttpUtils {

    /**
     * Returns true if an HTTP request for {@code method} is expected to include a body.
     */
    public static boolean methodAllowsBody(String method) {
        // Any method other than GET or HEAD counts as allowing a body. The comparison is
        // case-sensitive, so "get" is treated as allowing one.
        return !(method.equals("GET") || method.equals("HEAD"));
    }

    public static String pathAndQuery(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        // The query is appended only when present. Example: path /a and query b=1 give /a?b=1.
        return query != null
                ? path + "?" + query
                : path;
    }
}
