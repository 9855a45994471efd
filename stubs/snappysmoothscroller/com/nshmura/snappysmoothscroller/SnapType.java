package com.nshmura.snappysmoothscroller;

/**
 * Stand-in for the scroller library, which no registry serves: where a smooth scroll leaves its
 * target item. Only the value HomeFragment uses.
 */
public enum SnapType {
    /** The item's centre on the list's centre. */
    CENTER
}
