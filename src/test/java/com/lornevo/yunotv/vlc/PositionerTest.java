package com.lornevo.yunotv.vlc;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PositionerTest {

    // An anchor 100 by 40 whose visible bottom edge is at the given height on screen
    private static View anchorWithBottomAt(int bottom) {
        View anchor = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean getGlobalVisibleRect(Rect r, Point globalOffset) {
                r.set(0, bottom - 40, 100, bottom);
                return true;
            }
        };
        anchor.layout(0, 0, 100, 40);
        return anchor;
    }

    @Test
    public void popupGoesBelowTheAnchorWhenThereIsRoomElseAbove() {
        int screen = Resources.getSystem().getDisplayMetrics().heightPixels;

        // 120 is 1.2 times the popup's height: just enough room below
        assertEquals(new Pair<>(-100, 0),
                Positioner.AnchorOffset.computeOffset(null, anchorWithBottomAt(screen - 120), 300, 100));
        assertEquals(new Pair<>(-100, -140),
                Positioner.AnchorOffset.computeOffset(null, anchorWithBottomAt(screen - 119), 300, 100));
    }
}
