/* Stand-in for FirebaseDatabase: keeps the stored values of this process in memory, by path. */
package c.d.c.q;

import java.util.HashMap;
import java.util.Map;

public class i_2 {
    private static final i_2 INSTANCE = new i_2();

    private final Map<String, Object> data = new HashMap<>();

    public static i_2 a() {
        return INSTANCE;
    }

    /** The reference to the given path (the code uses the user id). */
    public f_2 b(String path) {
        return new f_2(data, path);
    }
}
