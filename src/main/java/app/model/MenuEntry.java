/*
 * Filled in createMenu and read only while that method inflates the rows.
 */
package app.model;

/**
 * One row of a popup menu: the text it shows and the drawable id drawn beside it.
 */
public class MenuEntry {
    public String label;
    public int icon;
}
