// In the shrunk build this name stands for the safe-parcel reader (the FIDO2 $000Creator classes
// read their fields through it): it hands on to microG's served SafeParcelReader.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.microg.safeparcel.SafeParcelReader;

final class OperationKt {
    private OperationKt() {
    }

    static int readObjectHeader(Parcel parcel) {
        return SafeParcelReader.readObjectHeader(parcel);
    }

    static boolean readBool(Parcel parcel, int header) {
        return SafeParcelReader.readBool(parcel, header);
    }

    static long readLong(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    static byte[] readByteArray(Parcel parcel, int header) {
        return SafeParcelReader.readByteArray(parcel, header);
    }

    static <T extends Parcelable> ArrayList<T> readParcelableList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.readParcelableList(parcel, header, creator);
    }

    static void skip(Parcel parcel, int header) {
        SafeParcelReader.skip(parcel, header);
    }
}
