package com.dranelio.ios13.dao;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * A system app widget hosted in the widgets drawer, by its AppWidget id.
 */
@Table(name = "WidgetId")
public class WidgetId extends Model {
    // Named apart from the row key "Id", which SQLite would not tell from "id".
    @Column(name = "appWidgetId") public int id;
}
