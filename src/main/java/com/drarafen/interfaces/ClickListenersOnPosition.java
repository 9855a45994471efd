package com.drarafen.interfaces;

/**
 * Hands a tapped row's zero-based position from an adapter back to its screen.
 */
public interface ClickListenersOnPosition {

    void ClickOnItem(int pos);
}
