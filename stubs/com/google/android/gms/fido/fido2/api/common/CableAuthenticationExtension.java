// Stand-in for play-services-fido's CableAuthenticationExtension (not served): the caBLE extension,
// a list of CableAuthenticationData, written and read by its $000Creator.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableCreatorAndWriter;

import java.util.List;
import java.util.Objects;

/**
 * Equality and hash are the list's own, so two null lists are equal. If findCreator finds no
 * $000Creator, this class fails to initialize.
 */
public class CableAuthenticationExtension extends AbstractSafeParcelable {
    public static final SafeParcelableCreatorAndWriter CREATOR = findCreator(CableAuthenticationExtension.class);

    public List<CableAuthenticationData> cableAuthentication;

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof CableAuthenticationExtension)) return false;
        CableAuthenticationExtension other = (CableAuthenticationExtension) o;
        return Objects.equals(cableAuthentication, other.cableAuthentication);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(cableAuthentication);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        CREATOR.writeToParcel(this, out, flags);
    }
}
