package com.dranelio.ios13.model;

import java.util.ArrayList;

/**
 * Wraps a public AppEntry list named appThems, null until it is set.
 */
public class AppThemeHolder {
    public ArrayList<AppEntry> appThems;
}
