/*
 * ActiveAndroid row holding only a folder app's name; the row id and save() come from Model.
 */
package com.dranelio.ios13.dao;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * A stored app of the desktop folder list, known by its name.
 */
@Table(name = "DesktopFolderApp")
public class DesktopFolderApp extends Model {
    @Column public String appName;
}
