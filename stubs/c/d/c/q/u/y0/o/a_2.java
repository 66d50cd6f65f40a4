/* Stand-in for the database's class mapper: turns stored plain values back into objects. */
package c.d.c.q.u.y0.o;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class a_2 {
    /** A stored map becomes an instance of the class (public no-arg constructor, public fields); numbers are converted. */
    public static <T> T b(Object value, Class<T> type) {
        try {
            return type.cast(convert(value, type));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot convert to " + type.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) throws ReflectiveOperationException {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                // intValue() here silently truncates or wraps a number outside int range, where
                // the Firebase class mapper throws for one out of range.
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
        }
        if (!(value instanceof Map) || type.isInstance(value)) {
            return value;
        }
        Map<?, ?> map = (Map<?, ?>) value;
        Object object = type.getConstructor().newInstance();
        // Only public fields are filled here, where the Firebase mapper also uses public setters.
        for (Field field : type.getFields()) {
            int modifiers = field.getModifiers();
            Object fieldValue = map.get(field.getName());
            if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && map.containsKey(field.getName())
                    && (fieldValue != null || !field.getType().isPrimitive())) {
                field.set(object, convert(fieldValue, field.getType()));
            }
        }
        return object;
    }
}
