/*
 * Stand-in for the device's renderer (test class path only). Robolectric has no GL: these GL20 and
 * GL10 objects accept every call and report success (shaders compile, programs link, names are
 * handed out by counters, strings are empty), so the game runs without drawing anything.
 */
package com.quavilor.javelinhunt.host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class StubGL {
    private static final AtomicInteger names = new AtomicInteger(1);

    public static final GL20 GL20 = (GL20) Proxy.newProxyInstance(StubGL.class.getClassLoader(),
            new Class<?>[] { GL20.class }, (proxy, method, args) -> {
                String name = method.getName();
                // Every pname of these two queries reads 1, not only compile and link status.
                if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                    ((IntBuffer) args[2]).put(0, 1);
                } else if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                    IntBuffer buffer = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) buffer.put(buffer.position() + i, names.getAndIncrement());
                } else if (name.equals("glGetIntegerv")) {
                    ((IntBuffer) args[1]).put(0, 4096);
                }
                return answer(method.getReturnType(), name);
            });

    public static final GL10 GL10 = (GL10) Proxy.newProxyInstance(StubGL.class.getClassLoader(),
            new Class<?>[] { GL10.class }, (proxy, method, args) ->
                    method.getName().equals("glGetString") ? "OpenGL ES 2.0" : answer(method.getReturnType(), method.getName()));

    private static Object answer(Class<?> type, String name) {
        if (type == int.class) return (name.startsWith("glGen") || name.startsWith("glCreate")) ? names.getAndIncrement() : 0;
        if (type == String.class) return "";
        if (type == boolean.class) return Boolean.FALSE;
        if (type == float.class) return 0f;
        return null;
    }

    private StubGL() {
    }
}
