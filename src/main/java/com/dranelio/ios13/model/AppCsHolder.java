/*
 * Wraps a list of AppEntry records in the field AppsCSApps.
 */
package com.dranelio.ios13.model;

import java.util.ArrayList;

public class AppCsHolder {
    public ArrayList<AppEntry> AppsCSApps;
}
