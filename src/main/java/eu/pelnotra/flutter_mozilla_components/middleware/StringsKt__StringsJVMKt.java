package eu.pelnotra.flutter_mozilla_components.middleware;

import kotlin.text.StringsKt;

/** The stdlib's string prefix test (its own part class is not public). */
final class StringsKt__StringsJVMKt {
    private StringsKt__StringsJVMKt() {
    }

    static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
