/*
 * Base for the two EGL back ends, which createAdapter chooses by SDK level. It holds the shared
 * state that the subclasses fill in and the getters expose, and it supplies reflection helpers
 * that print and swallow every exception and return null instead, so callers must check for null.
 */
package com.talmerex.MediaPlayer.glrender;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class EglAdapter {
    /**
     * These fields are typed Object because the two back ends store objects from unrelated EGL
     * APIs. surface is the window surface the adapter created, and currentSurface is the surface
     * last passed to a makeCurrent.
     */
    protected Object display;
    protected Object context;
    protected Object config;
    protected Object surface;
    /**
     * Starts false. suspend sets it, and initialize or a successful resume clears it.
     */
    protected boolean suspended;
    protected Object currentSurface;

    public static EglAdapter createAdapter() {
        // API level 18 is JELLY_BEAN_MR2, the same level at which MDisplayContext switches from
        // passing a SurfaceHolder to passing a Surface. This matches the instanceof checks in each
        // subclass.
        if (Build.VERSION.SDK_INT >= 18) {
            return new Egl14Adapter();
        } else {
            return new EglLegacyAdapter();
        }
    }

    /**
     * Returns null instead of throwing when the class is not present.
     */
    protected Class loadClass(String name) {
        Class ret;
        try {
            ret = Class.forName(name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    /**
     * getDeclaredField finds only fields declared on classInAction itself, not inherited ones.
     */
    protected Object getFieldValue(Class classInAction, Object object, String fieldName) {
        Object value;
        try {
            // The platform keeps the native handles in private fields.
            Field field = classInAction.getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    protected Object getStaticFieldValue(Class classInAction, String fieldName) {
        Object value;
        try {
            // A null receiver means only static fields can be read. getField finds public fields,
            // including inherited ones.
            value = classInAction.getField(fieldName).get(null);
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    /**
     * Always invokes with a null receiver, so it works only for static methods. A null method, an
     * exception or a void method all give null.
     */
    protected Object invokeMethod(Method method, Object... params) {
        Object value = null;
        if (null != method) {
            try {
                value = method.invoke(null, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Matches public methods with exactly these parameter types. A null class causes an exception
     * that is caught and turns into null.
     */
    protected Method findMethod(Class classInAction, String methodName, Class... params) {
        Method method = null;
        try {
            method = classInAction.getMethod(methodName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return method;
    }

    public abstract boolean resume(Object surfaceInQuestion);

    public abstract boolean initialize(Object surfaceInQuestion, int[] attribs);

    public abstract Object createSurface(Object surfaceInQuestion);

    public abstract void terminate();

    public abstract void destroySurface(Object surface);

    public abstract boolean suspend();

    public abstract boolean makeCurrent(Object eglSurface);

    public abstract Object extractDisplay(Object instance);

    public abstract Object extractContext(Object instance);

    public abstract Object extractConfig(Object instance);

    public abstract Object extractSurface(Object instance);

    public Object getDisplay() {
        return display;
    }

    public Object getContext() {
        return context;
    }

    public Object getConfig() {
        return config;
    }

    // the surface last made current
    public Object getCurrentSurface() {
        return currentSurface;
    }
}
