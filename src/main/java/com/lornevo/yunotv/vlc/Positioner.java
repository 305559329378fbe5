package com.lornevo.yunotv.vlc;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import kotlin.Pair;

public interface Positioner {
    final class AnchorOffset {

        // Centers the popup horizontally on the anchor and places it below the anchor
        // when there is enough room on screen, otherwise above it.
        public static Pair<Integer, Integer> computeOffset(Positioner positioner, View anchor, int width, int height) {
            // Example: a popup 300 wide over an anchor 100 wide gives -100, which lines up both
            // centers.
            int xOffset = -(int) Math.round((double) (width - anchor.getWidth()) / 2);
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            int yOffset;
            // The popup goes below only if the space under the anchor's visible bottom is at least
            // 1.2 times the popup height.
            if ((height * 1.2) <= Math.abs(screenHeight - rect.bottom)) yOffset = 0;
            else yOffset = -(height + anchor.getHeight());

            return new Pair<>(xOffset, yOffset);
        }
    }
}
