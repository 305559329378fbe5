/*
 * Stand-in for libVLC (org.videolan.android:libvlc-all), whose native engine cannot load on the JVM.
 * Only the members the app calls, under the real names and signatures.
 */
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {

    final Context context;

    public LibVLC(Context context) {
        this.context = context;
    }

    public void release() {
    }
}
