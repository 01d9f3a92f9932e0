// Stand-in for microG's ToStringHelper (not served): builds "Name{field=value, ...}".
package org.microg.gms.utils;

public final class ToStringHelper {
    private final StringBuilder text;
    private boolean first = true;

    private ToStringHelper(String name) {
        text = new StringBuilder(name).append('{');
    }

    public static ToStringHelper name(String name) {
        return new ToStringHelper(name);
    }

    public ToStringHelper field(String name, Object value) {
        text.append(first ? "" : ", ").append(name).append('=').append(value);
        first = false;
        return this;
    }

    public String end() {
        return text.append('}').toString();
    }
}
