/*
 * ActiveAndroid row pairing a hidden app's label with its package; pkg is the column
 * HiddenAppDao.deleteItem() removes by.
 */
package com.dranelio.ios13.dao;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * An app hidden from the start menu and the desktop, matched by its label (name).
 */
@Table(name = "HiddenApp")
public class HiddenApp extends Model {
    @Column public String name;
    @Column public String pkg;
}
