/* Stand-in for the GIS SDK: base of the SDK's constant classes; each constant holds its value and the engine's (UGC) value. */
package com.torrerio.data;

public abstract class Enum {
    private final int value;
    private final int ugcValue;
    private boolean custom;

    protected Enum(int value, int ugcValue) {
        this.value = value;
        this.ugcValue = ugcValue;
    }

    /** The constant of the class with that value (as InternalEnum.parse). */
    public static Enum parse(Class<?> type, int value) {
        return InternalEnum.parse(type, value);
    }

    /** Marks a constant made outside the class's own list. */
    protected void setCustom(boolean custom) {
        this.custom = custom;
    }

    public final int value() {
        return value;
    }

    final int ugcValue() {
        return ugcValue;
    }

    /** The constant's field name, found on its class. */
    public String name() {
        for (java.lang.reflect.Field f : getClass().getFields()) {
            try {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.get(null) == this) {
                    return f.getName();
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        return name();
    }
}
