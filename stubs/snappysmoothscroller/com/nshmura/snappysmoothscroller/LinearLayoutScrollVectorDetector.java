package com.nshmura.snappysmoothscroller;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Stand-in for the scroller library, which no registry serves: tells which way a linear list
 * must scroll to reach a position.
 */
public class LinearLayoutScrollVectorDetector {

    private LinearLayoutManager layoutManager;

    public LinearLayoutScrollVectorDetector(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public PointF getScrollVector(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }
}
