/*
 * Converts a CableAuthenticationExtension, whose only content is a list of
 * CableAuthenticationData, to and from a SafeParcel sequence of tagged fields. Field 1 holds the
 * list. Each element is decoded through CableAuthenticationData.CREATOR, so this creator nests the
 * CableAuthenticationData creator. Writing puts the list into field 1 inside an object header and
 * passes the caller's flags down to the element writes.
 */
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableCreatorAndWriter;

import java.util.ArrayList;

import org.microg.safeparcel.SafeParcelReader;
import org.microg.safeparcel.SafeParcelWriter;

@Keep
public class CableAuthenticationExtension$000Creator implements SafeParcelableCreatorAndWriter {
    @Override
    public CableAuthenticationExtension createFromParcel(Parcel parcel) {
        // If field 1 is missing, the list stays null instead of becoming empty, and it is assigned
        // that way.
        ArrayList<CableAuthenticationData> cableAuthentication = null;
        CableAuthenticationExtension value;
        int size = SafeParcelReader.readObjectHeader(parcel);
        try {
            while (parcel.dataPosition() < size) {
                int header = parcel.readInt();
                // The field id is stored in the lower 16 bits of the header
                int fieldId = header & 0xffff;
                switch (fieldId) {
                    case 1:
                        // Each element is built by the CableAuthenticationData creator; if field 1
                        // appears twice, only the last list is kept.
                        cableAuthentication = SafeParcelReader.readParcelableList(parcel, header, CableAuthenticationData.CREATOR);
                        break;
                    default:
                        String.format("Unknown field id %d in %s, skipping.", fieldId,
                                "com.google.android.gms.fido.fido2.api.common.CableAuthenticationExtension");
                        // Skipping by header keeps an unknown field from corrupting the read of
                        // the list.
                        SafeParcelReader.skip(parcel, header);
                        break;
                }
            }
            // The object is created with the no-argument constructor and the list is assigned
            // afterwards, once the whole loop has finished.
            value = new CableAuthenticationExtension();
            value.cableAuthentication = cableAuthentication;
        } catch (Exception e) {
            Log.w("SafeParcel", "Error reading com.google.android.gms.fido.fido2.api.common.CableAuthenticationExtension", e);
            return null;
        }
        // An overread beyond the header's end offset discards the value and returns null.
        if (parcel.dataPosition() > size) {
            Log.w("SafeParcel", String.format("Overread allowed size end=%d", size));
            return null;
        }
        return value;
    }

    public void writeToParcel(CableAuthenticationExtension value, Parcel dest, int flags) {
        int pos = SafeParcelWriter.writeObjectHeader(dest);
        try {
            // flags are passed through because the list elements are parcelables that are written
            // in turn.
            SafeParcelWriter.write(dest, 1, value.cableAuthentication, flags, false);
        } catch (Exception e) {
            Log.w("SafeParcel", "Error writing com.google.android.gms.fido.fido2.api.common.CableAuthenticationExtension", e);
            return;
        }
        SafeParcelWriter.finishObjectHeader(dest, pos);
    }

    @Override
    public CableAuthenticationExtension[] newArray(int size) {
        return new CableAuthenticationExtension[size];
    }

    @Override
    public void writeToParcel(SafeParcelable parcelable, Parcel dest, int flags) {
        // A non-CableAuthenticationExtension argument fails this cast before any parcel data is
        // written.
        writeToParcel((CableAuthenticationExtension) parcelable, dest, flags);
    }
}
