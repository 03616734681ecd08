/*
 * ActiveAndroid row for one desktop entry; every public field is a column under its own name, and
 * Model supplies the row id and save().
 */
package com.dranelio.ios13.dao;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * A stored desktop entry: an app (isApp) or a folder, whose pkg is a file path for a folder
 * shortcut; folderIconIndex picks the folder's icon, -1 the plain one.
 */
@Table(name = "DesktopApp")
public class DesktopApp extends Model {
    @Column public String name;
    @Column public String pkg;
    @Column public String infoName;
    @Column public boolean isApp;
    @Column public boolean isHidden;
    /**
     * noti_count is kept per entry under its name as it stands.
     */
    @Column public int noti_count;
    @Column public int folderIconIndex;
}
