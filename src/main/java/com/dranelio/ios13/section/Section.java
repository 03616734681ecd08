/*
 * One-method interface that lets list items report whether they are section entries; AppItem
 * always answers false.
 */
package com.dranelio.ios13.section;

public interface Section {
    boolean isSection();
}
