/*
 * A snapshot state that can be written to a Parcel: first its value, then an integer code for its
 * mutation policy. Reading back is left to the CREATOR built from m.h3_2.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import m.h3_2;

public final class ParcelableState extends SnapshotState implements Parcelable {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new h3_2(2);

    public ParcelableState(Object value, MutationPolicy policy) {
        super(value, policy);
        nh.a_2.k(policy, "policy");
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        nh.a_2.k(parcel, "parcel");
        // The value must be a type that Parcel.writeValue accepts, or the write throws at run
        // time.
        parcel.writeValue(getValue());
        int insn = -1;

        // The policy is compared against the three known singletons, giving 0, 1 or 2. Any other
        // policy throws IllegalStateException after the value has already been written.
        if (nh.a_2.d(policy, NeverEqualPolicy.instance)) {
            insn = 0;
        } else if (nh.a_2.d(policy, StructuralEqualityPolicy.instance)) {
            insn = 1;
        } else if (nh.a_2.d(policy, ReferentialEqualityPolicy.instance)) {
            insn = 2;
        } else {
            throw new IllegalStateException("Only known types of MutableState's SnapshotMutationPolicy are supported");
        }


        parcel.writeInt(insn);
    }
}
