/*
 * Stand-in for the device's native EGL context (part of the renderer stand-in, test class path
 * only): shadows android-all's class, whose natives Robolectric lacks.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() {
        // Null here; Android's class returns a GL.
        return null;
    }
}
