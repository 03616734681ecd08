/*
 * Carries an app's label, package, ActivityInfo and flags, and can be written to and rebuilt from
 * a Parcel. writeToParcel and the Parcel constructor must keep the same field order, because
 * Parcel reads are positional; the shared CREATOR in ItemParcelCreator calls that constructor.
 * isSelected is not written, so a rebuilt item always has it false.
 */
package com.dranelio.ios13.model;

import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.dranelio.ios13.section.Section;

public class AppItem implements Parcelable, Section {

    public String label;
    public ActivityInfo info;
    public boolean isSelected = false;
    public String pkg;
    private int images;
    public boolean isSorted;
    public boolean isHidden;


    /**
     * Always false: an AppItem is never treated as a section by code that tests Section.isSection.
     */
    @Override
    public boolean isSection() {
        return false;
    }

    public AppItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.pkg);
        dest.writeParcelable(this.info, flags);
        dest.writeInt(this.images);
        // Booleans go as single bytes, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (this.isSorted ? 1 : 0));
        dest.writeByte((byte) (this.isHidden ? 1 : 0));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Package-private so ItemParcelCreator in this package can call it; each read must match the
     * write order in writeToParcel.
     */
    AppItem(Parcel in) {
        this.label = in.readString();
        this.pkg = in.readString();
        this.info = in.readParcelable(ActivityInfo.class.getClassLoader());
        this.images = in.readInt();
        this.isSorted = in.readByte() != 0;
        this.isHidden = in.readByte() != 0;

    }

    public static final Parcelable.Creator<AppItem> CREATOR = new ItemParcelCreator();
}
