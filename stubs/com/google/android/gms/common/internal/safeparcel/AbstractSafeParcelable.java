// Stand-in for play-services' AbstractSafeParcelable (not served): the base of the safe-parcel
// classes. findCreator gives a class's generated creator, the class named CLASS$000Creator.
package com.google.android.gms.common.internal.safeparcel;

public abstract class AbstractSafeParcelable implements SafeParcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public static <T extends SafeParcelable> SafeParcelableCreatorAndWriter<T> findCreator(Class<T> type) {
        try {
            return (SafeParcelableCreatorAndWriter<T>) Class.forName(type.getName() + "$000Creator")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No creator for " + type.getName(), e);
        }
    }
}
