// Stand-in for play-services-fido's DevicePublicKeyExtension (not served): the device public key
// extension's input, written and read by its $000Creator.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableCreatorAndWriter;

/**
 * Equal only when devicePublicKey matches, and hashed as that one boolean. If the $000Creator
 * class is absent, initialization fails.
 */
public class DevicePublicKeyExtension extends AbstractSafeParcelable {
    public static final SafeParcelableCreatorAndWriter CREATOR = findCreator(DevicePublicKeyExtension.class);

    public final boolean devicePublicKey;

    public DevicePublicKeyExtension(boolean devicePublicKey) {
        this.devicePublicKey = devicePublicKey;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof DevicePublicKeyExtension)) return false;
        DevicePublicKeyExtension other = (DevicePublicKeyExtension) o;
        return devicePublicKey == other.devicePublicKey;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(devicePublicKey);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        CREATOR.writeToParcel(this, out, flags);
    }
}
