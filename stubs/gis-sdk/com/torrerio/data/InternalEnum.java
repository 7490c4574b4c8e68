/* Stand-in for the GIS SDK: finds the constant of an Enum class by its value or UGC value. */
package com.torrerio.data;

public class InternalEnum {
    protected InternalEnum() {
    }

    public static int getUGCValue(Enum e) {
        return e.ugcValue();
    }

    public static Enum parse(Class<?> type, int value) {
        return find(type, value, false);
    }

    public static Enum parseUGCValue(Class<?> type, int ugcValue) {
        return find(type, ugcValue, true);
    }

    private static Enum find(Class<?> type, int v, boolean ugc) {
        for (java.lang.reflect.Field f : type.getFields()) {
            try {
                Object o = f.get(null);
                if (o instanceof Enum && type.isInstance(o) && (ugc ? ((Enum) o).ugcValue() : ((Enum) o).value()) == v) {
                    return (Enum) o;
                }
            } catch (Exception ignored) {
            }
        }
        throw new IllegalArgumentException(type.getSimpleName() + ": no constant " + v);
    }
}
