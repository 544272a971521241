/*
 * Metadata entry for one application in a parsed table, holding its control code and the full URL
 * that TableParser joined from a base and a location. It parcels url before controlCode, so
 * whatever CREATOR reads back must use that order.
 */
package ait;

import app.util.ViewAndStringHelpers;

import android.os.Parcel;
import android.os.Parcelable;

import metadata.MetadataEntry;

import parcels.ParcelCreator;

public final class AitDescriptor implements MetadataEntry {
    public final int controlCode;
    public final String url;

    public AitDescriptor(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return ViewAndStringHelpers.appendAndClose(new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url="),
                url, ")");
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.controlCode);
    }

    public static final android.os.Parcelable.Creator<AitDescriptor> CREATOR
            = new ParcelCreator(23);

}
