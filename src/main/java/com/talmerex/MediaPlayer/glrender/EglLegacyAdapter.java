/*
 * Drives EGL through the EGL10 API, with a SurfaceHolder as the native window. initialize gets the
 * EGL10 instance and then the default display, initializes it, takes the first config, creates a
 * client-version-2 context and a window surface, and makes them current, storing each result in
 * the inherited fields. suspend and resume destroy and recreate only the window surface. The
 * extract methods read private native-handle fields from the gles_jni implementation classes by
 * reflection.
 */
package com.talmerex.MediaPlayer.glrender;

import android.util.Log;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglLegacyAdapter extends EglAdapter {
    /**
     * Null until initialize runs. makeCurrent and createSurface use it without a null check, so
     * they require initialize first.
     */
    private EGL10 egl;

    private static final String displayImplClass = "com.google.android.gles_jni.EGLDisplayImpl";
    private static final String surfaceImplClass = "com.google.android.gles_jni.EGLSurfaceImpl";
    private static final String contextImplClass = "com.google.android.gles_jni.EGLContextImpl";
    private static final String configImplClass = "com.google.android.gles_jni.EGLConfigImpl";

    EglLegacyAdapter() {
        egl = null;
    }

    /**
     * Wraps getFieldValue and returns null for any exception that escapes it.
     */
    private Object getFieldQuietly(Class classInAction, Object object, String fieldName) {
        Object value;
        try {
            value = getFieldValue(classInAction, object, fieldName);
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    @Override
    public boolean resume(Object surfaceInQuestion) {
        boolean ret = false;

        do {
            if (!suspended) {
                break;
            }

            if (null == surfaceInQuestion || !(surfaceInQuestion instanceof SurfaceHolder)) {
                break;
            }

            SurfaceHolder holder = (SurfaceHolder) surfaceInQuestion;
            if (!holder.getSurface().isValid()) {
                break;
            }

            // A failed createSurface or makeCurrent leaves suspended set, so resume can be tried
            // again.
            surface = createSurface(surfaceInQuestion);
            if (null == surface || !makeCurrent(surface)) {
                break;
            }
            suspended = false;

            ret = true;
        } while (false);
        return ret;
    }

    @Override
    public boolean initialize(Object surfaceInQuestion, int[] attribs) {
        boolean ret = false;

        do {
            if (null == surfaceInQuestion || !(surfaceInQuestion instanceof SurfaceHolder)) {
                break;
            }

            SurfaceHolder holder = (SurfaceHolder) surfaceInQuestion;
            if (!holder.getSurface().isValid()) {
                break;
            }

            egl = (EGL10) EGLContext.getEGL();
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            // eglInitialize writes the major version into majorVer[0] and the minor version into
            // majorVer[1].
            int majorVer[] = new int[2];
            ret = egl.eglInitialize((EGLDisplay) display, majorVer);
            if (!ret) {
                break;
            }

            // A list holding only EGL_NONE adds no requirements, so configs[0] is whichever config
            // EGL's default criteria rank first.
            int configAttribs[] = {
                    EGL10.EGL_NONE
            };
            EGLConfig configs[] = new EGLConfig[1];
            int numConfigs[] = new int[1];
            ret = egl.eglChooseConfig((EGLDisplay) display, configAttribs, configs, 1, numConfigs);
            if (!ret) {
                break;
            }
            config = configs[0];

            int contextAttribs[] = {
                    0x3098, // EGL_CONTEXT_CLIENT_VERSION
                    2,
                    EGL10.EGL_NONE
            };
            context = egl.eglCreateContext((EGLDisplay) display, (EGLConfig) config, EGL10.EGL_NO_CONTEXT, contextAttribs);
            // This API reports context failure as EGL_NO_CONTEXT rather than null.
            if (context == EGL10.EGL_NO_CONTEXT) {
                ret = false;
                break;
            }

            surface = createSurface(surfaceInQuestion);
            if (null == surface) {
                Log.e("MOpenGL10", "failed to create egl surface");
                ret = false;
                break;
            }

            ret = makeCurrent(surface);
            if (!ret) {
                Log.e("MOpenGL10", "failed to make current surface");
                break;
            }

            suspended = false;
            ret = true;
        } while (false);

        return ret;
    }

    @Override
    public Object createSurface(Object surfaceInQuestion) {
        EGLSurface ret = null;

        do {
            if (null == surfaceInQuestion || !(surfaceInQuestion instanceof SurfaceHolder)) {
                break;
            }

            SurfaceHolder holder = (SurfaceHolder) surfaceInQuestion;
            if (!holder.getSurface().isValid()) {
                break;
            }

            ret = egl.eglCreateWindowSurface((EGLDisplay) display, (EGLConfig) config, surfaceInQuestion
                    , null);
            if (ret == EGL10.EGL_NO_SURFACE) {
                ret = null;
            }
        } while (false);

        return ret;

    }

    @Override
    public void terminate() {
        do {
            if (null == egl) {
                break;
            }

            if (null == display || display == EGL10.EGL_NO_DISPLAY) {
                break;
            }

            egl.eglMakeCurrent((EGLDisplay) display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE
                    , EGL10.EGL_NO_CONTEXT);
            if (null != surface) {
                destroySurface(surface);
                surface = null;
            }

            if (null != context && EGL10.EGL_NO_CONTEXT != context) {
                egl.eglDestroyContext((EGLDisplay) display, (EGLContext) context);
                context = null;
            }

            egl.eglTerminate((EGLDisplay) display);
            display = EGL10.EGL_NO_DISPLAY;
            display = null;
        } while (false);
    }

    @Override
    public void destroySurface(Object surfaceInQuestion) {
        do {
            if (null == surfaceInQuestion) {
                break;
            }

            if (display == null || display == EGL10.EGL_NO_DISPLAY) {
                break;
            }

            if (null == egl) {
                break;
            }

            egl.eglDestroySurface((EGLDisplay) display, (EGLSurface) surfaceInQuestion);
        } while (false);
    }

    @Override
    public boolean suspend() {
        boolean ret = false;

        do {
            if (suspended) {
                ret = false;
                break;
            }

            if (null == egl) {
                break;
            }

            if (null == display || display == EGL10.EGL_NO_DISPLAY) {
                break;
            }

            egl.eglMakeCurrent((EGLDisplay) display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE
                    , EGL10.EGL_NO_CONTEXT);
            currentSurface = null;
            destroySurface(surface);
            surface = null;

            suspended = true;
            ret = true;
        } while (false);
        return ret;
    }

    @Override
    public boolean makeCurrent(Object eglSurface) {
        currentSurface = eglSurface;
        return egl.eglMakeCurrent((EGLDisplay) display, (EGLSurface) eglSurface, (EGLSurface) eglSurface, (EGLContext) context);
    }

    @Override
    public Object extractDisplay(Object instance) {
        return getFieldQuietly(loadClass(displayImplClass), instance, "mEGLDisplay");
    }

    @Override
    public Object extractContext(Object instance) {
        return getFieldQuietly(loadClass(contextImplClass), instance, "mEGLContext");
    }

    @Override
    public Object extractConfig(Object instance) {
        return getFieldQuietly(loadClass(configImplClass), instance, "mEGLConfig");
    }

    @Override
    public Object extractSurface(Object instance) {
        return getFieldQuietly(loadClass(surfaceImplClass), instance, "mEGLSurface");
    }
}
