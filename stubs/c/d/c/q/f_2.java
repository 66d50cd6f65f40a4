/* Stand-in for DatabaseReference: stores, removes and reads the value at one path. */
package c.d.c.q;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import c.d.a.b.k.Task;
import c.d.c.q.w.m;

public class f_2 {
    private final Map<String, Object> data;
    private final String path;

    f_2(Map<String, Object> data, String path) {
        this.data = data;
        this.path = path;
    }

    /** Replaces the value here by the plain form of the given one. */
    public Task d(Object value) {
        try {
            Object plain = toPlain(value);
            if (plain == null) {
                data.remove(path);
            } else {
                data.put(path, plain);
            }
            return new Task(null);
        } catch (IllegalAccessException e) {
            return new Task(e);
        }
    }

    /** Removes the value here. */
    public Task c() {
        data.remove(path);
        return new Task(null);
    }

    /** Reads the value here once and hands its snapshot to the listener. */
    public void a(q listener) {
        listener.b(new b_2(new m(path, data.get(path))));
    }

    /** Strings, numbers and booleans stay; lists and maps are copied; other objects become maps of their public fields. */
    private static Object toPlain(Object value) throws IllegalAccessException {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toPlain(item));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toPlain(entry.getValue()));
            }
            return map;
        }
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                map.put(field.getName(), toPlain(field.get(value)));
            }
        }
        return map;
    }
}
