/*
 * Rebuilds AppItem objects from a Parcel through AppItem's package-private constructor, and
 * allocates AppItem arrays of a requested size for the Parcelable framework.
 */
package com.dranelio.ios13.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemParcelCreator implements Parcelable.Creator<AppItem> {

    @Override
    public AppItem createFromParcel(Parcel source) {
        return new AppItem(source);
    }

    @Override
    public AppItem[] newArray(int size) {
        return new AppItem[size];
    }
}
