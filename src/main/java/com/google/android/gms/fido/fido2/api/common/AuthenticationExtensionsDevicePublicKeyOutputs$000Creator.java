/*
 * Converts an AuthenticationExtensionsDevicePublicKeyOutputs to and from a SafeParcel sequence of
 * tagged fields. Field 1 carries devicePublicKey and field 2 carries signature, both as byte
 * arrays. Reading walks the fields until the parcel position reaches the end offset taken from the
 * object header, then builds the value through its two-argument constructor. Writing opens a
 * header, writes both fields in id order, and closes the header using the position the opening
 * call returned. The untyped writeToParcel casts its argument and forwards to the typed one.
 */
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableCreatorAndWriter;

import org.microg.safeparcel.SafeParcelReader;
import org.microg.safeparcel.SafeParcelWriter;

@Keep
public class AuthenticationExtensionsDevicePublicKeyOutputs$000Creator implements SafeParcelableCreatorAndWriter {
    @Override
    public AuthenticationExtensionsDevicePublicKeyOutputs createFromParcel(Parcel parcel) {
        // Fields missing from the parcel stay null and reach the constructor as null; if an id
        // appears twice, the later read overwrites the earlier one.
        byte[] devicePublicKey = null, signature = null;
        AuthenticationExtensionsDevicePublicKeyOutputs value;
        int size = SafeParcelReader.readObjectHeader(parcel);
        try {
            // size is compared with dataPosition, so it is an absolute end offset for this object
            // rather than a count of remaining bytes.
            while (parcel.dataPosition() < size) {
                int header = parcel.readInt();
                // The field id is stored in the lower 16 bits of the header
                int fieldId = header & 0xffff;
                switch (fieldId) {
                    case 1:
                        devicePublicKey = SafeParcelReader.readByteArray(parcel, header);
                        break;
                    case 2:
                        signature = SafeParcelReader.readByteArray(parcel, header);
                        break;
                    default:
                        String.format("Unknown field id %d in %s, skipping.", fieldId,
                                "com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsDevicePublicKeyOutputs");
                        // Unknown ids are skipped using their header, so a parcel that carries
                        // extra fields still yields the two known ones.
                        SafeParcelReader.skip(parcel, header);
                        break;
                }
            }
            value = new AuthenticationExtensionsDevicePublicKeyOutputs(devicePublicKey, signature);
        } catch (Exception e) {
            Log.w("SafeParcel", "Error reading com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsDevicePublicKeyOutputs", e);
            return null;
        }
        // A position past the end offset means the last field ran beyond this object's bounds, so
        // the value already built is discarded and null is returned.
        if (parcel.dataPosition() > size) {
            Log.w("SafeParcel", String.format("Overread allowed size end=%d", size));
            return null;
        }
        return value;
    }

    public void writeToParcel(AuthenticationExtensionsDevicePublicKeyOutputs value, Parcel dest, int flags) {
        int pos = SafeParcelWriter.writeObjectHeader(dest);
        try {
            SafeParcelWriter.write(dest, 1, value.devicePublicKey, false);
            SafeParcelWriter.write(dest, 2, value.signature, false);
        } catch (Exception e) {
            Log.w("SafeParcel", "Error writing com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsDevicePublicKeyOutputs", e);
            return;
        }
        SafeParcelWriter.finishObjectHeader(dest, pos);
    }

    @Override
    public AuthenticationExtensionsDevicePublicKeyOutputs[] newArray(int size) {
        return new AuthenticationExtensionsDevicePublicKeyOutputs[size];
    }

    @Override
    public void writeToParcel(SafeParcelable parcelable, Parcel dest, int flags) {
        writeToParcel((AuthenticationExtensionsDevicePublicKeyOutputs) parcelable, dest, flags);
    }
}
