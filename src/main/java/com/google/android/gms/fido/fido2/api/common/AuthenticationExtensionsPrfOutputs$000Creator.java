/*
 * Converts an AuthenticationExtensionsPrfOutputs to and from a SafeParcel sequence of tagged
 * fields: field 1 is the boolean enabled, and fields 2 and 3 are the byte arrays first and second.
 * createFromParcel reads fields until the header's end offset, then passes all three values to the
 * constructor. writeToParcel writes the three fields in id order between writeObjectHeader and
 * finishObjectHeader. The untyped writeToParcel casts and forwards to the typed one.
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
public class AuthenticationExtensionsPrfOutputs$000Creator implements SafeParcelableCreatorAndWriter {
    @Override
    public AuthenticationExtensionsPrfOutputs createFromParcel(Parcel parcel) {
        // Defaults apply to any field the parcel omits: enabled is false and both arrays are null,
        // so a parcel with no fields yields (false, null, null).
        boolean enabled = false;
        byte[] first = null, second = null;
        AuthenticationExtensionsPrfOutputs value;
        int size = SafeParcelReader.readObjectHeader(parcel);
        try {
            // The loop stops once the position reaches the end offset from the header; each case
            // must consume exactly its own field so the next readInt lands on a header.
            while (parcel.dataPosition() < size) {
                int header = parcel.readInt();
                // The field id is stored in the lower 16 bits of the header
                int fieldId = header & 0xffff;
                switch (fieldId) {
                    case 1:
                        // The header is passed with the read so the reader can use the size that
                        // the header records for the field.
                        enabled = SafeParcelReader.readBool(parcel, header);
                        break;
                    case 2:
                        first = SafeParcelReader.readByteArray(parcel, header);
                        break;
                    case 3:
                        second = SafeParcelReader.readByteArray(parcel, header);
                        break;
                    default:
                        String.format("Unknown field id %d in %s, skipping.", fieldId,
                                "com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsPrfOutputs");
                        // Unknown ids are skipped by the size in their header, so fields added by
                        // a newer writer do not break reading of ids 1 to 3.
                        SafeParcelReader.skip(parcel, header);
                        break;
                }
            }
            // The constructor runs only after the whole field list is read, so field order in the
            // parcel does not matter.
            value = new AuthenticationExtensionsPrfOutputs(enabled, first, second);
        } catch (Exception e) {
            Log.w("SafeParcel", "Error reading com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsPrfOutputs", e);
            return null;
        }
        // An overread means a field ran beyond this object's end, so the result is dropped and
        // null is returned.
        if (parcel.dataPosition() > size) {
            Log.w("SafeParcel", String.format("Overread allowed size end=%d", size));
            return null;
        }
        return value;
    }

    public void writeToParcel(AuthenticationExtensionsPrfOutputs value, Parcel dest, int flags) {
        int pos = SafeParcelWriter.writeObjectHeader(dest);
        try {
            // The boolean is boxed before it is handed to the writer.
            SafeParcelWriter.write(dest, 1, Boolean.valueOf(value.enabled));
            SafeParcelWriter.write(dest, 2, value.first, false);
            SafeParcelWriter.write(dest, 3, value.second, false);
        } catch (Exception e) {
            Log.w("SafeParcel", "Error writing com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsPrfOutputs", e);
            return;
        }
        SafeParcelWriter.finishObjectHeader(dest, pos);
    }

    @Override
    public AuthenticationExtensionsPrfOutputs[] newArray(int size) {
        return new AuthenticationExtensionsPrfOutputs[size];
    }

    @Override
    public void writeToParcel(SafeParcelable parcelable, Parcel dest, int flags) {
        writeToParcel((AuthenticationExtensionsPrfOutputs) parcelable, dest, flags);
    }
}
