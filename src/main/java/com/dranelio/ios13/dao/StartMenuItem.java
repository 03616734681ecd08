package com.dranelio.ios13.dao;

/**
 * An entry of the start menu, the element type of MainActivity's startMenu_list; the launcher
 * neither stores nor reads any, so it holds nothing.
 */
public class StartMenuItem {
}
