/*
 * Converts a DevicePublicKeyExtension, a single boolean devicePublicKey flag, to and from a
 * SafeParcel sequence of tagged fields with the flag in field 1. createFromParcel reads fields up
 * to the header's end offset and then calls the one-argument constructor, and writeToParcel writes
 * field 1 between writeObjectHeader and finishObjectHeader. This boolean flag shares its name with
 * the byte-array field of AuthenticationExtensionsDevicePublicKeyOutputs, but here it is read with
 * readBool.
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
public class DevicePublicKeyExtension$000Creator implements SafeParcelableCreatorAndWriter {
    @Override
    public DevicePublicKeyExtension createFromParcel(Parcel parcel) {
        // If the parcel carries no field 1, the flag defaults to false.
        boolean devicePublicKey = false;
        DevicePublicKeyExtension value;
        int size = SafeParcelReader.readObjectHeader(parcel);
        try {
            // size comes from the object header and acts as the absolute end position that the
            // loop stops at.
            while (parcel.dataPosition() < size) {
                int header = parcel.readInt();
                // The field id is stored in the lower 16 bits of the header
                int fieldId = header & 0xffff;
                switch (fieldId) {
                    case 1:
                        devicePublicKey = SafeParcelReader.readBool(parcel, header);
                        break;
                    default:
                        String.format("Unknown field id %d in %s, skipping.", fieldId,
                                "com.google.android.gms.fido.fido2.api.common.DevicePublicKeyExtension");
                        // Unknown ids are skipped by header so the position stays on a field
                        // boundary.
                        SafeParcelReader.skip(parcel, header);
                        break;
                }
            }
            // The object is built only after all fields are read, so any exception returns null
            // instead of a partial value.
            value = new DevicePublicKeyExtension(devicePublicKey);
        } catch (Exception e) {
            Log.w("SafeParcel", "Error reading com.google.android.gms.fido.fido2.api.common.DevicePublicKeyExtension", e);
            return null;
        }
        // Reading beyond the end offset rejects the result and returns null.
        if (parcel.dataPosition() > size) {
            Log.w("SafeParcel", String.format("Overread allowed size end=%d", size));
            return null;
        }
        return value;
    }

    public void writeToParcel(DevicePublicKeyExtension value, Parcel dest, int flags) {
        int pos = SafeParcelWriter.writeObjectHeader(dest);
        try {
            // The boolean is boxed before it is handed to the writer.
            SafeParcelWriter.write(dest, 1, Boolean.valueOf(value.devicePublicKey));
        } catch (Exception e) {
            Log.w("SafeParcel", "Error writing com.google.android.gms.fido.fido2.api.common.DevicePublicKeyExtension", e);
            return;
        }
        SafeParcelWriter.finishObjectHeader(dest, pos);
    }

    @Override
    public DevicePublicKeyExtension[] newArray(int size) {
        return new DevicePublicKeyExtension[size];
    }

    @Override
    public void writeToParcel(SafeParcelable parcelable, Parcel dest, int flags) {
        // Casting happens before the typed method's try block, so a wrong type is not caught here.
        writeToParcel((DevicePublicKeyExtension) parcelable, dest, flags);
    }
}
