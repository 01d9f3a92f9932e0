// Stand-in for play-services' SafeParcelable (not served): a Parcelable written in the safe-parcel
// format (org.microg:safe-parcel describes and implements that format).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
