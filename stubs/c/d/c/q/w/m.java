/* Stand-in for the database's snapshot node: a stored value under its key, and its children. */
package c.d.c.q.w;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class m implements Iterable<m> {
    /** This node's key, and its plain value (null when nothing is stored). */
    public final Map.Entry<String, Object> d;

    public m(String key, Object value) {
        d = new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    /** The children: list items (keys "0", "1" …) in list order, or map entries. */
    @Override
    public Iterator<m> iterator() {
        List<m> children = new ArrayList<>();
        Object value = d.getValue();
        if (value instanceof List) {
            int index = 0;
            for (Object item : (List<?>) value) {
                children.add(new m(String.valueOf(index++), item));
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new m(String.valueOf(entry.getKey()), entry.getValue()));
            }
        }
        return children.iterator();
    }
}
