/*
 * Converts a CableAuthenticationData to and from a SafeParcel sequence of tagged fields: field 1
 * is the long version, and fields 2, 3 and 4 are the byte arrays clientEid, authenticatorEid and
 * sessionPreKey. Unlike the constructor-based creators, reading builds the object with the
 * no-argument constructor and assigns each field afterwards, which requires those fields to be
 * assignable from this package. Writing emits the four fields in id order inside an object header.
 * The same creator is handed to the list reader in CableAuthenticationExtension's creator, so it
 * also decodes each element of that list.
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
public class CableAuthenticationData$000Creator implements SafeParcelableCreatorAndWriter {
    @Override
    public CableAuthenticationData createFromParcel(Parcel parcel) {
        // version stays 0 and the arrays stay null when their fields are absent.
        long version = 0;
        byte[] clientEid = null, authenticatorEid = null, sessionPreKey = null;
        CableAuthenticationData value;
        int size = SafeParcelReader.readObjectHeader(parcel);
        try {
            // The loop bound is the end offset from the header; reading stops there even if the
            // parcel holds more data after this object.
            while (parcel.dataPosition() < size) {
                int header = parcel.readInt();
                // The field id is stored in the lower 16 bits of the header
                int fieldId = header & 0xffff;
                switch (fieldId) {
                    case 1:
                        // readLong is given the header so the reader can use the field size
                        // recorded in it.
                        version = SafeParcelReader.readLong(parcel, header);
                        break;
                    case 2:
                        clientEid = SafeParcelReader.readByteArray(parcel, header);
                        break;
                    case 3:
                        authenticatorEid = SafeParcelReader.readByteArray(parcel, header);
                        break;
                    case 4:
                        sessionPreKey = SafeParcelReader.readByteArray(parcel, header);
                        break;
                    default:
                        String.format("Unknown field id %d in %s, skipping.", fieldId,
                                "com.google.android.gms.fido.fido2.api.common.CableAuthenticationData");
                        // Skipping by header keeps the parcel position aligned on the next field
                        // when an unknown id appears.
                        SafeParcelReader.skip(parcel, header);
                        break;
                }
            }
            // The object is created and filled only after every field is read, so a failure inside
            // the loop never leaves a half-built instance.
            value = new CableAuthenticationData();
            value.version = version;
            value.clientEid = clientEid;
            value.authenticatorEid = authenticatorEid;
            value.sessionPreKey = sessionPreKey;
        } catch (Exception e) {
            Log.w("SafeParcel", "Error reading com.google.android.gms.fido.fido2.api.common.CableAuthenticationData", e);
            return null;
        }
        // A position past the end offset means a field extended beyond this object, so null is
        // returned.
        if (parcel.dataPosition() > size) {
            Log.w("SafeParcel", String.format("Overread allowed size end=%d", size));
            return null;
        }
        return value;
    }

    public void writeToParcel(CableAuthenticationData value, Parcel dest, int flags) {
        int pos = SafeParcelWriter.writeObjectHeader(dest);
        try {
            // version is boxed before it is handed to the writer.
            SafeParcelWriter.write(dest, 1, Long.valueOf(value.version));
            SafeParcelWriter.write(dest, 2, value.clientEid, false);
            SafeParcelWriter.write(dest, 3, value.authenticatorEid, false);
            SafeParcelWriter.write(dest, 4, value.sessionPreKey, false);
        } catch (Exception e) {
            Log.w("SafeParcel", "Error writing com.google.android.gms.fido.fido2.api.common.CableAuthenticationData", e);
            return;
        }
        SafeParcelWriter.finishObjectHeader(dest, pos);
    }

    @Override
    public CableAuthenticationData[] newArray(int size) {
        return new CableAuthenticationData[size];
    }

    @Override
    public void writeToParcel(SafeParcelable parcelable, Parcel dest, int flags) {
        // The cast is outside the typed method's try block, so passing a different SafeParcelable
        // throws ClassCastException to the caller.
        writeToParcel((CableAuthenticationData) parcelable, dest, flags);
    }
}
