/*
 * Stand-in for libVLC (org.videolan.android:libvlc-all), whose native engine cannot load on the JVM.
 * Only the members the app calls, under the real names and signatures.
 */
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {

    public LibVLC(Context context) {
    }

    public void release() {
    }
}
