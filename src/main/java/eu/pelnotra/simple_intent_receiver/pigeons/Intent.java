/*
 * Value type for an intent's sender package, action, data, categories, MIME type and extras. It
 * crosses the message channel as a six-element list, and fromList, toList, equals, hashCode and
 * toString all follow that field order. Equality and hashing go field by field through the
 * PigeonUtils helpers, and the hash starts from the class's own hash.
 */
package eu.pelnotra.simple_intent_receiver.pigeons;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Intent {

    public final String fromPackageName;

    public final String action;

    public final String data;

    /**
     * Raw List, so nothing here checks the element types; whatever list arrives in slot 3 is
     * stored as is.
     */
    public final List categories;

    public final String mimeType;

    public final Map extra;

    public Intent(String fromPackageName, String action, String data, List categories, String mimeType, Map extra) {
        this.fromPackageName = fromPackageName;
        this.action = action;
        this.data = data;
        this.categories = categories;
        this.mimeType = mimeType;
        this.extra = extra;
    }

    /**
     * Index order is fixed: 0 sender package, 1 action, 2 data, 3 categories, 4 MIME type, 5
     * extras. Fewer than six elements throws IndexOutOfBoundsException, elements past index 5 are
     * ignored, and a slot of the wrong type throws ClassCastException.
     */
    public static Intent fromList(List<?> list) {
        return new Intent((String) list.get(0), (String) list.get(1), (String) list.get(2), (List) list.get(3),
                (String) list.get(4), (Map) list.get(5));
    }

    public List<Object> toList() {
        return Arrays.asList(fromPackageName, action, data, categories, mimeType, extra);
    }

    @Override
    public final boolean equals(Object o) {
        // The null test comes first, so getClass is never called on null. Because the class is
        // final, the exact-class test matches only Intent instances.
        if (o == null || !o.getClass().equals(Intent.class)) {
            return false;
        }
        if (this == o) {
            return true;
        } else {
            Intent that = (Intent)o;
            return
                    PigeonUtils.deepEquals(fromPackageName, that.fromPackageName)
                            && PigeonUtils.deepEquals(action, that.action)
                            && PigeonUtils.deepEquals(data, that.data)
                            && PigeonUtils.deepEquals(categories, that.categories)
                            && PigeonUtils.deepEquals(mimeType, that.mimeType)
                            && PigeonUtils.deepEquals(extra, that.extra);
        }
    }

    @Override
    public final int hashCode() {
        int result = Intent.class.hashCode();
        result = 31 * result + PigeonUtils.deepHash(fromPackageName);
        result = 31 * result + PigeonUtils.deepHash(action);
        result = 31 * result + PigeonUtils.deepHash(data);
        result = 31 * result + PigeonUtils.deepHash(categories);
        result = 31 * result + PigeonUtils.deepHash(mimeType);
        result = 31 * result + PigeonUtils.deepHash(extra);
        return result;
    }

    @Override
    public final String toString() {
        return "Intent(fromPackageName=" + fromPackageName + ", action=" + action + ", data=" + data + ", categories=" + categories + ", mimeType=" + mimeType + ", extra=" + extra + ")";
    }

}
