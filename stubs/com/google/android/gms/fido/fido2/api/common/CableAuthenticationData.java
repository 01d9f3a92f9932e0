// Stand-in for play-services-fido's CableAuthenticationData (not served): one caBLE authentication
// entry, written and read by its $000Creator.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableCreatorAndWriter;

import java.util.Arrays;

/**
 * The fields are public and mutable, with no constructor. Equality compares the version and all
 * three arrays by content, and writeToParcel throws if CREATOR could not be loaded.
 */
public class CableAuthenticationData extends AbstractSafeParcelable {
    public static final SafeParcelableCreatorAndWriter CREATOR = findCreator(CableAuthenticationData.class);

    public long version;
    public byte[] clientEid;
    public byte[] authenticatorEid;
    public byte[] sessionPreKey;

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof CableAuthenticationData)) return false;
        CableAuthenticationData other = (CableAuthenticationData) o;
        return version == other.version && Arrays.equals(clientEid, other.clientEid) && Arrays.equals(authenticatorEid, other.authenticatorEid) && Arrays.equals(sessionPreKey, other.sessionPreKey);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{version, Arrays.hashCode(clientEid), Arrays.hashCode(authenticatorEid), Arrays.hashCode(sessionPreKey)});
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        CREATOR.writeToParcel(this, out, flags);
    }
}
