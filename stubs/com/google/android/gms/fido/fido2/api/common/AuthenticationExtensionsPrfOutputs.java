// Stand-in for play-services-fido's AuthenticationExtensionsPrfOutputs (not served): the PRF
// extension's outputs, written and read by its $000Creator.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableCreatorAndWriter;

import java.util.Arrays;

/**
 * Equality needs the same flag and the same bytes in both arrays, and the hash is built from array
 * contents to match. If findCreator finds no $000Creator class, loading this class fails.
 */
public class AuthenticationExtensionsPrfOutputs extends AbstractSafeParcelable {
    public static final SafeParcelableCreatorAndWriter CREATOR = findCreator(AuthenticationExtensionsPrfOutputs.class);

    public final boolean enabled;
    public final byte[] first;
    public final byte[] second;

    public AuthenticationExtensionsPrfOutputs(boolean enabled, byte[] first, byte[] second) {
        this.enabled = enabled;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AuthenticationExtensionsPrfOutputs)) return false;
        AuthenticationExtensionsPrfOutputs other = (AuthenticationExtensionsPrfOutputs) o;
        return enabled == other.enabled && Arrays.equals(first, other.first) && Arrays.equals(second, other.second);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{enabled, Arrays.hashCode(first), Arrays.hashCode(second)});
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        CREATOR.writeToParcel(this, out, flags);
    }
}
