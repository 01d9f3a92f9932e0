// Stand-in for play-services-fido's GoogleMultiAssertionExtension (not served): the multi-assertion
// extension's input, written and read by its $000Creator.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableCreatorAndWriter;

/**
 * Equal only when requestForMultiAssertion matches, and hashed as that boolean. If no $000Creator
 * class exists, class initialization fails.
 */
public class GoogleMultiAssertionExtension extends AbstractSafeParcelable {
    public static final SafeParcelableCreatorAndWriter CREATOR = findCreator(GoogleMultiAssertionExtension.class);

    public final boolean requestForMultiAssertion;

    public GoogleMultiAssertionExtension(boolean requestForMultiAssertion) {
        this.requestForMultiAssertion = requestForMultiAssertion;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof GoogleMultiAssertionExtension)) return false;
        GoogleMultiAssertionExtension other = (GoogleMultiAssertionExtension) o;
        return requestForMultiAssertion == other.requestForMultiAssertion;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(requestForMultiAssertion);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        CREATOR.writeToParcel(this, out, flags);
    }
}
