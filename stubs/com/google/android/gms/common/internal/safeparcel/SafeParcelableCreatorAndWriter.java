// Stand-in for play-services' SafeParcelableCreatorAndWriter (not served): a parcel creator that
// also writes its type, as the generated $000Creator classes do.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public interface SafeParcelableCreatorAndWriter<T extends SafeParcelable> extends Parcelable.Creator<T> {
    void writeToParcel(T value, Parcel dest, int flags);
}
