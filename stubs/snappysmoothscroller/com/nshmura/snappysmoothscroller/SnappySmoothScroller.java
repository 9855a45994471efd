package com.nshmura.snappysmoothscroller;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Stand-in for the scroller library, which no registry serves: a smooth scroller that seeks the
 * target position, each seek step taking the seek duration, then snaps the target item as its
 * SnapType says within the snap duration. Only what HomeFragment calls.
 */
public class SnappySmoothScroller extends LinearSmoothScroller {

    private SnapType snapType;

    private int snapDuration;

    private int seekDuration;

    private LinearLayoutScrollVectorDetector scrollVectorDetector;

    private SnappySmoothScroller(Context context) {
        super(context);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return scrollVectorDetector.getScrollVector(targetPosition);
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        return seekDuration;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        if (snapType == SnapType.CENTER) {
            return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
        }
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int dx = calculateDxToMakeVisible(targetView, SNAP_TO_ANY);
        int dy = calculateDyToMakeVisible(targetView, SNAP_TO_ANY);
        if (dx != 0 || dy != 0) {
            action.update(-dx, -dy, snapDuration, new DecelerateInterpolator());
        }
    }

    public static class Builder {

        private int position;

        private SnapType snapType;

        private int snapDuration;

        private int seekDuration;

        private LinearLayoutScrollVectorDetector scrollVectorDetector;

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setSnapType(SnapType snapType) {
            this.snapType = snapType;
            return this;
        }

        public Builder setSnapDuration(int snapDuration) {
            this.snapDuration = snapDuration;
            return this;
        }

        public Builder setSeekDuration(int seekDuration) {
            this.seekDuration = seekDuration;
            return this;
        }

        public Builder setScrollVectorDetector(LinearLayoutScrollVectorDetector scrollVectorDetector) {
            this.scrollVectorDetector = scrollVectorDetector;
            return this;
        }

        public SnappySmoothScroller build(Context context) {
            SnappySmoothScroller scroller = new SnappySmoothScroller(context);
            scroller.setTargetPosition(position);
            scroller.snapType = snapType;
            scroller.snapDuration = snapDuration;
            scroller.seekDuration = seekDuration;
            scroller.scrollVectorDetector = scrollVectorDetector;
            return scroller;
        }
    }
}
