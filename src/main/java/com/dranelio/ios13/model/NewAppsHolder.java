/*
 * Wraps a list of AppEntry records in the field NewApps.
 */
package com.dranelio.ios13.model;

import java.util.ArrayList;

public class NewAppsHolder {
    public ArrayList<AppEntry> NewApps;
}
