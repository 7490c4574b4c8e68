// Stand-in for DevUtils: MapUtils, null-safe map tests and reverse lookup.
package dev.utils.common;

import java.util.Map;
import java.util.Objects;

public final class MapUtils {

    private MapUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    /** Whether the map is not null and holds exactly length entries. */
    public static boolean isLength(Map<?, ?> map, int length) {
        return map != null && map.size() == length;
    }

    /** The first key whose value equals the given value, or null. */
    public static Object getKeyByValue(Map<?, ?> map, Object value) {
        if (map == null) return null;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (Objects.equals(entry.getValue(), value)) return entry.getKey();
        }
        return null;
    }
}
