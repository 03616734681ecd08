/*
 * Keeps one app-wide list of camera picture paths in a single instance created when the class
 * loads; callers reach it through getInstance and replace the whole list with setCameraImagesList.
 */
package com.dranelio.ios13.util;

import java.util.ArrayList;

/**
 * Holds, for the whole app, the paths of the pictures in the camera folder that MainActivity lists
 * at start-up (AppUtils.getCameraImages).
 */
public final class CameraImageStore {

    private static final CameraImageStore INSTANCE = new CameraImageStore();

    private ArrayList<String> cameraImagesList = new ArrayList<>();

    private CameraImageStore() {
    }

    public static CameraImageStore getInstance() {
        return INSTANCE;
    }

    public void setCameraImagesList(ArrayList<String> cameraImagesList) {
        // Stores the caller's list object itself, so later changes the caller makes to that list
        // show here too.
        this.cameraImagesList = cameraImagesList;
    }
}
