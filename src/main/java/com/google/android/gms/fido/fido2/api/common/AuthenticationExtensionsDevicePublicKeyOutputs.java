/*
 * Holds a device public key and its signature as raw byte arrays and parcels them through CREATOR.
 * equals and hashCode work on array contents, so two instances with equal bytes compare equal.
 * toString reports only the array lengths, so key and signature bytes never appear in the
 * resulting string.
 */
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableCreatorAndWriter;

import java.util.Arrays;

import org.microg.gms.utils.ToStringHelper;

public class AuthenticationExtensionsDevicePublicKeyOutputs extends AbstractSafeParcelable {

    public static final SafeParcelableCreatorAndWriter CREATOR = findCreator(AuthenticationExtensionsDevicePublicKeyOutputs.class);

    public final byte[] devicePublicKey;

    public final byte[] signature;

    /**
     * Both arrays are stored as given, without copying, so later changes the caller makes to them
     * show through this object.
     */
    public AuthenticationExtensionsDevicePublicKeyOutputs(byte[] devicePublicKey, byte[] signature) {
        this.devicePublicKey = devicePublicKey;
        this.signature = signature;
    }

    @Override
    public final boolean equals(Object o) {
        // A null argument fails instanceof, so equals(null) returns false; Arrays.equals counts
        // two null arrays as equal.
        if (!(o instanceof AuthenticationExtensionsDevicePublicKeyOutputs)) return false;
        AuthenticationExtensionsDevicePublicKeyOutputs other = (AuthenticationExtensionsDevicePublicKeyOutputs) o;
        return Arrays.equals(devicePublicKey, other.devicePublicKey) && Arrays.equals(signature, other.signature);
    }

    @Override
    public final int hashCode() {
        // Content hashes keep hashCode consistent with equals; a null array hashes to 0, like any
        // other null array.
        return Arrays.hashCode(new Object[]{
                Arrays.hashCode(devicePublicKey),
                Arrays.hashCode(signature)
        });
    }

    @Override
    public final String toString() {
        return ToStringHelper.name("AuthenticationExtensionsDevicePublicKeyOutputs")
                .field("devicePublicKey", devicePublicKey != null ? devicePublicKey.length : null)
                .field("signature", signature != null ? signature.length : null)
                .end();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // This class names no field ids itself; the parcel layout is whatever CREATOR writes.
        CREATOR.writeToParcel(this, out, flags);
    }
}
