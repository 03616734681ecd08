/*
 * Holds two int ids, id1 and id2, as set by the constructor.
 */
package com.dranelio.ios13.model;

public class IdPair {
    public int id1;
    public int id2;

    public IdPair(int id1, int id2) {
        this.id1 = id1;
        this.id2 = id2;
    }
}
