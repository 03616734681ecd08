/*
 * Holds one audio track's id, artist, title, data string, display name and duration. The
 * constructor sets all six, and each field has a plain getter and setter, so any of them can be
 * changed after construction.
 */
package com.dranelio.ios13.model;

public class AudioTrack {

    /**
     * Argument order is id, artist, title, data, display name, duration; the four middle strings
     * share a type, so swapping them still compiles.
     */
    public AudioTrack(long mId, String mArtist, String mTitle, String mData, String mDisplayName, long mDuration) {
        this.mId = mId;
        this.mArtist = mArtist;
        this.mTitle = mTitle;
        this.mData = mData;
        this.mDisplayName = mDisplayName;
        this.mDuration = mDuration;
    }

    private long mId;

    private String mArtist;

    private String mTitle;

    private String mData;

    private String mDisplayName;

    private long mDuration;


    public String getmArtist() {
        return mArtist;
    }

    public String getmData() {
        return mData;
    }

    public String getmDisplayName() {
        return mDisplayName;
    }

    public long getmDuration() {
        return mDuration;
    }

    public long getmId() {
        return mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmArtist(String mArtist) {
        this.mArtist = mArtist;
    }

    public void setmData(String mData) {
        this.mData = mData;
    }

    public void setmDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

}
