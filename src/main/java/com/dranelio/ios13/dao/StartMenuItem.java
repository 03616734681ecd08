package com.dranelio.ios13.dao;

/**
 * An entry of the start menu list the launcher declares; nothing is stored for it yet.
 */
public class StartMenuItem {
}
