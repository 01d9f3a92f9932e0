/*
 * Compares and hashes values by structure, as Pigeon's generated classes need. Primitive arrays
 * compare by contents, lists element by element in order, and maps by size and by each key's
 * value. Anything else falls back to equals. deepHash follows the same cases, recursing into list
 * elements and map entries.
 */
package eu.pelnotra.locale_resolver.pigeons;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Pigeon's deep equality and hash. */
public final class PigeonUtils {
    /**
     * Holds only static helpers, so it cannot be instantiated.
     */
    private PigeonUtils() {
    }

    public static boolean deepEquals(Object a, Object b) {
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        if (a instanceof int[] && b instanceof int[]) {
            return Arrays.equals((int[]) a, (int[]) b);
        }
        if (a instanceof long[] && b instanceof long[]) {
            return Arrays.equals((long[]) a, (long[]) b);
        }
        if (a instanceof double[] && b instanceof double[]) {
            return Arrays.equals((double[]) a, (double[]) b);
        }
        if (a instanceof List && b instanceof List) {
            List<?> x = (List<?>) a;
            List<?> y = (List<?>) b;
            // Checking size first keeps the index loop within both lists.
            if (x.size() != y.size()) {
                return false;
            }
            for (int i = 0; i < x.size(); i++) {
                if (!deepEquals(x.get(i), y.get(i))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> x = (Map<?, ?>) a;
            Map<?, ?> y = (Map<?, ?>) b;
            if (x.size() != y.size()) {
                return false;
            }
            for (Map.Entry<?, ?> entry : x.entrySet()) {
                // containsKey tells a missing key from a key mapped to null: for {k: null} and {j:
                // null}, y.get(k) is null and would match without it.
                if (!y.containsKey(entry.getKey()) || !deepEquals(entry.getValue(), y.get(entry.getKey()))) {
                    return false;
                }
            }
            return true;
        }
        // null equals only null.
        return a == null ? b == null : a.equals(b);
    }

    public static int deepHash(Object value) {
        if (value instanceof byte[]) {
            return Arrays.hashCode((byte[]) value);
        }
        if (value instanceof int[]) {
            return Arrays.hashCode((int[]) value);
        }
        if (value instanceof long[]) {
            return Arrays.hashCode((long[]) value);
        }
        if (value instanceof double[]) {
            return Arrays.hashCode((double[]) value);
        }
        if (value instanceof List) {
            // For [1, 2] this gives 31 × (31 × 1 + 1) + 2 = 994.
            int result = 1;
            for (Object item : (List<?>) value) {
                result = 31 * result + deepHash(item);
            }
            return result;
        }
        if (value instanceof Map) {
            // Entries are summed, so the hash does not depend on iteration order.
            int result = 0;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                result += deepHash(entry.getKey()) ^ deepHash(entry.getValue());
            }
            return result;
        }
        // null hashes to 0.
        return value == null ? 0 : value.hashCode();
    }
}
