/*
 * Carries a map from string keys to Bundles through a Parcel, along with the wrapped superclass
 * state. writeToParcel writes the super state, the entry count, all keys as one array and all
 * bundles as a second array. The Parcel constructor reads them back in that same order and pairs
 * keys with bundles by index. The CREATOR passes the class loader on when the platform supplies
 * one.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class MapSavedState extends AbsSavedState {
    /**
     * The one-argument createFromParcel reaches the same constructor with a null loader.
     */
    public static final Parcelable.Creator<MapSavedState> CREATOR = new Parcelable.ClassLoaderCreator<MapSavedState>() {
        @Override
        public MapSavedState createFromParcel(Parcel parcel) {
            return new MapSavedState(parcel, null);
        }

        public MapSavedState[] newArray(int size) {
            return new MapSavedState[size];
        }

        @Override
        public MapSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new MapSavedState(parcel, classLoader);
        }
    };
    public final SimpleArrayMap<String, Bundle> states;

    public MapSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new SimpleArrayMap<>();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(getSuperState(), flags);
        int size = this.states.size();
        parcel.writeInt(size);
        String[] strArr = new String[size];
        Bundle[] bundleArr = new Bundle[size];
        // Keys and values are copied out by index, so entries a→B1 and b→B2 are written as 2, then
        // [a, b], then [B1, B2].
        for (int index = 0; index < size; index++) {
            strArr[index] = this.states.keyAt(index);
            bundleArr[index] = this.states.valueAt(index);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }

    public MapSavedState(Parcel parcel, ClassLoader classLoader) {
        // The super constructor consumes the wrapped state first, which keeps the reads below in
        // step with writeToParcel.
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(readInt);
        for (int index = 0; index < readInt; index++) {
            this.states.put(strArr[index], bundleArr[index]);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ExtendableSavedState{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" states=");
        builder.append(this.states);
        builder.append("}");
        return builder.toString();
    }
}
