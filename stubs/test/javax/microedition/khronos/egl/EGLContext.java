/*
 * Stand-in for the device's EGL (part of the renderer stand-in, test class path only).
 * Robolectric has no native EGL: this class shadows android-all's and hands out an EGL10
 * that does nothing but report one matching config, so libGDX's GL checks pass.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig") && args[4] != null) {
                    ((int[]) args[4])[0] = 1;
                }
                if (method.getName().equals("eglCreateContext")) {
                    return new com.google.android.gles_jni.EGLContextImpl(1);
                }
                // Every other call returns null, including displays and surfaces, where real EGL
                // returns objects.
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
