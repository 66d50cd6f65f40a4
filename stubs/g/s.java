/* Stand-in for OkHttp's HttpUrl: a URL's path and query. */
package g;

import java.net.URI;

public final class s {
    private final URI uri;

    /** Parses {@code url}; throws IllegalArgumentException when it is not a URL. */
    public s(String url) {
        uri = URI.create(url);
    }

    /** The encoded path, "/" at least. */
    public String f() {
        String path = uri.getRawPath();
        return path == null || path.isEmpty() ? "/" : path;
    }

    /** The encoded query, or null. */
    public String h() {
        return uri.getRawQuery();
    }
}
