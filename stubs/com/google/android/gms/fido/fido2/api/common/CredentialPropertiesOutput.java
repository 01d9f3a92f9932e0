// Stand-in for play-services-fido's CredentialPropertiesOutput (not served): the credential
// properties extension's output, written and read by its $000Creator.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableCreatorAndWriter;

/**
 * Equal only when residentKey matches, and hashed as that one boolean. If the $000Creator class is
 * absent, initialization fails.
 */
public class CredentialPropertiesOutput extends AbstractSafeParcelable {
    public static final SafeParcelableCreatorAndWriter CREATOR = findCreator(CredentialPropertiesOutput.class);

    public final boolean residentKey;

    public CredentialPropertiesOutput(boolean residentKey) {
        this.residentKey = residentKey;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof CredentialPropertiesOutput)) return false;
        CredentialPropertiesOutput other = (CredentialPropertiesOutput) o;
        return residentKey == other.residentKey;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(residentKey);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        CREATOR.writeToParcel(this, out, flags);
    }
}
