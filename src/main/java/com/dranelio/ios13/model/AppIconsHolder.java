/*
 * Wraps a list of AppIcon records in the field AppIcons.
 */
package com.dranelio.ios13.model;

import java.util.ArrayList;

public class AppIconsHolder {
    public ArrayList<AppIcon> AppIcons;
}
