/*
 * Wraps a list of AppEntry records in the field NewGames.
 */
package com.dranelio.ios13.model;

import java.util.ArrayList;

public class NewGamesHolder {
    public ArrayList<AppEntry> NewGames;
}
