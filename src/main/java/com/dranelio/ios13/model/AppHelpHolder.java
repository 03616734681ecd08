/*
 * Wraps a list of AppIcon records in the field AppHelp.
 */
package com.dranelio.ios13.model;

import java.util.ArrayList;

public class AppHelpHolder {
    public ArrayList<AppIcon> AppHelp;
}
