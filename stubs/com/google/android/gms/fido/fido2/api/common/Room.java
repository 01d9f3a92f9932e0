// In the shrunk build this name stands for the safe-parcel writer (the FIDO2 $000Creator classes
// write their fields through it): it hands on to microG's served SafeParcelWriter.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.microg.safeparcel.SafeParcelWriter;

final class Room {
    private Room() {
    }

    static int writeObjectHeader(Parcel parcel) {
        return SafeParcelWriter.writeObjectHeader(parcel);
    }

    static void finishObjectHeader(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    static void write(Parcel parcel, int id, Boolean value) {
        SafeParcelWriter.write(parcel, id, value);
    }

    static void write(Parcel parcel, int id, Long value) {
        SafeParcelWriter.write(parcel, id, value);
    }

    static void write(Parcel parcel, int id, byte[] value, boolean mayNull) {
        SafeParcelWriter.write(parcel, id, value, mayNull);
    }

    static <T extends Parcelable> void write(Parcel parcel, int id, List<T> value, int flags, boolean mayNull) {
        SafeParcelWriter.write(parcel, id, value, flags, mayNull);
    }
}
