/*
 * An empty package-private class with no members.
 */
package com.dranelio.ios13.adapter;

class Placeholder {
}
