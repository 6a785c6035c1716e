/*
 * Drives EGL through the platform EGL14 API entirely by reflection. Each step loads the EGL
 * classes by name, looks up a static method with its exact parameter types, reads the EGL
 * constants it needs from static fields, and invokes it. initialize runs acquireDisplay, initEgl,
 * chooseConfig, createContext, createSurface and makeCurrent in that order, and each step stores
 * its result in the inherited display, config, context and surface fields that the later steps
 * read. suspend and resume tear down and rebuild only the window surface and keep the display and
 * context, while terminate unbinds and then destroys the surface, the context and the display.
 * Failures come back as false or null rather than as exceptions, because the reflection helpers
 * swallow them.
 */
package com.talmerex.MediaPlayer.glrender;

import android.util.Log;
import android.view.Surface;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

public final class Egl14Adapter extends EglAdapter {
	/**
	 * The EGL classes are named as strings and loaded at run time. Because of this, the class
	 * compiles and loads without linking them directly, and createAdapter only picks it when
	 * SDK_INT is 18 or higher.
	 */
	private static final String egl14ClassName = "android.opengl.EGL14";
	private static final String eglDisplayClassName = "android.opengl.EGLDisplay";
	private static final String eglSurfaceClassName = "android.opengl.EGLSurface";
	private static final String eglContextClassName = "android.opengl.EGLContext";
	private static final String eglConfigClassName = "android.opengl.EGLConfig";
	private static final int eglRecordableAndroid = 0x3142;

	Egl14Adapter() {

	}

	/**
	 * Calls the public no-argument getHandle on instance through the given class and returns the
	 * boxed result. Any exception, including one caused by a null class, is printed and turns into
	 * a null return.
	 */
	private Object invokeGetHandle(Class classInAction, Object instance) {
		Object handle = null;
		try {
			Method method = classInAction.getMethod("getHandle");
			handle = method.invoke(instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handle;
	}

	private Class loadEgl14Class() {
		return loadClass(egl14ClassName);
	}

	private Class loadEglDisplayClass() {
		return loadClass(eglDisplayClassName);
	}

	private Class loadEglContextClass() {
		return loadClass(eglContextClassName);
	}

	private Class loadEglSurfaceClass() {
		return loadClass(eglSurfaceClassName);
	}

	private Class loadEglConfigClass() {
		return loadClass(eglConfigClassName);
	}

	/**
	 * Requires display to be set by acquireDisplay first. It returns true only when the reflected
	 * eglInitialize returned Boolean true.
	 */
	private boolean initEgl() {
		boolean ret = false;

		Class classEgl14 = loadEgl14Class();
		Class classDpy = loadEglDisplayClass();

		do {
			// eglInitialize(EGLDisplay display,int[] major_version,int
			// major_offset,
			// int[] minor_version,int minor_offset)
			if (classEgl14 == null || classDpy == null) {
				ret = false;
				break;
			}

			Method methodInitialize = findMethod(classEgl14, "eglInitialize"
					, classDpy, int[].class, int.class, int[].class, int.class);

			if (null == methodInitialize) {
				ret = false;
				break;
			}

			// major and minor version share one array
			int version[] = new int[2];
			// Offsets 0 and 1 make EGL write the major version into version[0] and the minor
			// version into version[1].
			Object result = invokeMethod(methodInitialize, display
					, version, 0, version, 1);

			// A null result means invokeMethod caught an exception, so it counts as failure.
			ret = result != null && ((Boolean) result).booleanValue();

		} while (false);

		return ret;
	}

	/**
	 * Reads the boxed EGL_DEFAULT_DISPLAY constant, passes it to eglGetDisplay and stores the
	 * returned object in display, whatever the outcome. Success is decided by comparing that
	 * object with the EGL_NO_DISPLAY constant by reference.
	 */
	private boolean acquireDisplay() {
		boolean ret = false;

		Class classEgl14 = loadEgl14Class();

		do {
			// EGLDisplay eglGetDisplay(int displayId)
			if (classEgl14 == null) {
				ret = false;
				break;
			}

			Method method = findMethod(classEgl14, "eglGetDisplay", int.class);
			if (method == null) {
				ret = false;
				break;
			}

			Object result = getStaticFieldValue(classEgl14,
					"EGL_DEFAULT_DISPLAY");
			Integer eglDefaultDispaly = (Integer) result;
			display = invokeMethod(method, eglDefaultDispaly);

			result = getStaticFieldValue(classEgl14, "EGL_NO_DISPLAY");
			ret = result != display;

		} while (false);
		return ret;
	}

	/**
	 * Picks a config for display and stores it in config, which createContext and createSurface
	 * then read. The EGLConfig[] parameter type cannot be written at compile time here, so it is
	 * taken from a one-element array that Array.newInstance creates.
	 */
	private boolean chooseConfig() {
		boolean ret = false;
		Class classDisplay = loadEglDisplayClass();
		Class classEgl14 = loadEgl14Class();
		Class classConfig = loadEglConfigClass();
		Object result = null;
		do {
			// eglChooseConfig(EGLDisplay display,int[] attrs_list,int
			// attrs_offset,
			// EGLConfig[] configs,int configs_offset,int config_size,int[]
			// numConfigs,
			// int numConfigs_offset)
			if (classDisplay == null || classEgl14 == null
					|| classConfig == null) {
				ret = false;
				break;
			}

			Method methodChooseConfig = findMethod(classEgl14
					, "eglChooseConfig", classDisplay, int[].class, int.class,
					Array.newInstance(classConfig, 1).getClass(), int.class,
					int.class, int[].class, int.class);
			if (null == methodChooseConfig) {
				ret = false;
				break;
			}

			Object valueEglRedSize = getStaticFieldValue(classEgl14,
					"EGL_RED_SIZE");
			Object valueEglGreenSize = getStaticFieldValue(classEgl14,
					"EGL_GREEN_SIZE");
			Object valueEglBlueSize = getStaticFieldValue(classEgl14,
					"EGL_BLUE_SIZE");
			Object valueEglAlphaSize = getStaticFieldValue(classEgl14,
					"EGL_ALPHA_SIZE");
			Object valueEglRenderableType = getStaticFieldValue(classEgl14,
					"EGL_RENDERABLE_TYPE");
			Object valueEglOpenglEs2Bit = getStaticFieldValue(classEgl14,
					"EGL_OPENGL_ES2_BIT");
			Object valueEglNone = getStaticFieldValue(classEgl14, "EGL_NONE");

			// The list is key/value pairs ended by EGL_NONE: four 8-bit colour sizes (8 ints), the
			// renderable type with the ES2 bit (2 ints), then the terminator, for 11 ints in all.
			int attribConfig[] = { ((Integer) valueEglRedSize).intValue(), 8,
					((Integer) valueEglGreenSize).intValue(), 8,
					((Integer) valueEglBlueSize).intValue(), 8,
					((Integer) valueEglAlphaSize).intValue(), 8,
					((Integer) valueEglRenderableType).intValue(),
					((Integer) valueEglOpenglEs2Bit).intValue(),
					((Integer) valueEglNone).intValue() };
			int[] numConfigs = new int[1];

			Object configArray = Array.newInstance(classConfig, 1);
			// The config size passed is the array length, 1, so EGL returns at most one matching
			// config.
			result = invokeMethod(methodChooseConfig, display, attribConfig, 0,
					configArray, 0, Array.getLength(configArray), numConfigs, 0);
			if (result == null || ((Boolean) result).booleanValue() == false) {
				ret = false;
				break;
			}

			// If EGL wrote nothing into the slot, it stays null and the check below turns that
			// into failure.
			config = Array.get(configArray, 0);
			ret = config != null;

		} while (false);
		return ret;
	}

	/**
	 * Creates a context on display and config with no shared context. The attribute pairs request
	 * client version 2, and success is judged only by a non-null result.
	 */
	private boolean createContext() {
		boolean ret = false;
		Class classDisplay = loadEglDisplayClass();
		Class classConfig = loadEglConfigClass();
		Class classEgl14 = loadEgl14Class();
		Class classContext = loadEglContextClass();
		do {
			// eglCreateContext(EGLDisplay display,EGLConfig config,EGLContext
			// share_context,int[] attrs_list,int attrs_offset)
			if (classDisplay == null || classConfig == null
					|| classEgl14 == null || classContext == null) {
				ret = false;
				break;
			}

			Method methodCreateContext = findMethod(classEgl14
					, "eglCreateContext", classDisplay, classConfig,
					classContext, int[].class, int.class);
			if (null == methodCreateContext) {
				ret = false;
				break;
			}

			Object valueContextClientVersion = getStaticFieldValue(classEgl14,
					"EGL_CONTEXT_CLIENT_VERSION");
			Object valueNone = getStaticFieldValue(classEgl14, "EGL_NONE");
			int attribContext[] = {
					((Integer) valueContextClientVersion).intValue(), 2,
					((Integer) valueNone).intValue() };

			Object valueNoContext = getStaticFieldValue(classEgl14,
					"EGL_NO_CONTEXT");
			context = invokeMethod(methodCreateContext, display, config,
					valueNoContext, attribContext, 0);

			ret = context != null;
		} while (false);
		return ret;
	}

	/**
	 * Unbinds any surface and context from the calling thread by making EGL_NO_SURFACE and
	 * EGL_NO_CONTEXT current. It does nothing when display was never acquired.
	 */
	private void releaseCurrent() {
		Class classDisplay = null;
		Class classSurface = null;
		Class classContext = null;
		Class classEgl14 = null;
		do {
			if (null == display) {
				break;
			}

			classDisplay = loadEglDisplayClass();
			classSurface = loadEglSurfaceClass();
			classContext = loadEglContextClass();
			classEgl14 = loadEgl14Class();

			// boolean eglMakeCurrent(EGLDisplay display,EGLSurface
			// withDrawSurface,
			// EGLSurface drawsurface,EGLContext context)
			if (classDisplay == null || classSurface == null
					|| classContext == null || classEgl14 == null) {
				break;
			}

			Method methodMakeCurrent = findMethod(classEgl14
					, "eglMakeCurrent", classDisplay, classSurface
					, classSurface, classContext);

			if (null == methodMakeCurrent) {
				break;
			}

			Object valueEGLNoSurface = getStaticFieldValue(classEgl14,
					"EGL_NO_SURFACE");
			Object valueEGLNoContext = getStaticFieldValue(classEgl14,
					"EGL_NO_CONTEXT");
			invokeMethod(methodMakeCurrent, display, valueEGLNoSurface
					, valueEGLNoSurface, valueEGLNoContext);
			// Cleared even if the reflected call failed, so getCurrentSurface reports no surface.
			currentSurface = null;
		} while (false);
	}

	/**
	 * Destroys the context when both display and context exist. context is set to null even when
	 * the method lookup failed, so a later terminate does not try again.
	 */
	private void destroyContext() {
		Class classDisplay = null;
		Class classContext = null;
		Class classEgl14 = null;

		do {
			if (null == display || null == context) {
				break;
			}

			classDisplay = loadEglDisplayClass();
			classContext = loadEglContextClass();
			classEgl14 = loadEgl14Class();
			Method methodDestroyContext = findMethod(classEgl14
					, "eglDestroyContext", classDisplay, classContext);
			if (null != methodDestroyContext) {
				invokeMethod(methodDestroyContext, display, context);
			}
			context = null;
		} while (false);
	}

	@Override
	public boolean resume(Object surfaceInQuestion) {
		boolean ret = false;
		do {
			if (!suspended) {
				ret = false;
				break;
			}

			if (null == surfaceInQuestion || !(surfaceInQuestion instanceof Surface)) {
				ret = false;
				break;
			}

			Surface surface = (Surface) surfaceInQuestion;
			if (surface == null || !surface.isValid()) {
				ret = false;
				break;
			}

			this.surface = createSurface(surfaceInQuestion);
			// A failure here leaves suspended set, so resume can be tried again.
			ret = this.surface == null ? false :
					makeCurrent(this.surface);
			if (!ret)
				break;

			suspended = false;
		} while (false);
		return ret;
	}

	/**
	 * Builds the whole EGL state from nothing and stops at the first step that fails. Objects made
	 * before the failure stay in their fields, so terminate can still release them.
	 */
	@Override
	public boolean initialize(Object surfaceInQuestion, int[] attribs) {
		boolean ret = false;

		do {
			if (surfaceInQuestion == null || !(surfaceInQuestion instanceof Surface)) {
				ret = false;
				break;
			}

			Surface surface = (Surface) surfaceInQuestion;
			if (surface == null || !surface.isValid()) {
				ret = false;
				break;
			}

			ret = acquireDisplay();
			if (!ret) {
				break;
			}

			ret = initEgl();
			if (!ret) {
				break;
			}

			ret = chooseConfig();
			if (!ret) {
				break;
			}

			ret = createContext();
			if (!ret) {
				break;
			}

			this.surface = createSurface(surfaceInQuestion);
			if (null == this.surface) {
				Log.e("MOpenGL14", "failed to create egl surface");
				ret = false;
				break;
			}

			ret = makeCurrent(this.surface);
			if (!ret) {
				Log.e("MOpenGL14", "failed to make current surface");
				break;
			}

			// suspended is cleared only after every step has succeeded. Until suspend sets it
			// again, resume refuses to run.
			suspended = false;

		} while (false);
		return ret;
	}

	@Override
	public Object createSurface(Object surfaceInQuestion) {
		Object ret = null;
		Class classDisplay = loadEglDisplayClass();
		Class classConfig = loadEglConfigClass();
		Class classEgl14 = loadEgl14Class();
		Class classSurface = loadEglSurfaceClass();
		do {
			if (classDisplay == null) {
				ret = null;
				break;
			}

			// eglCreateWindowSurface(EGLDisplay
			// display,EGLConfig config,Object nativeWindow,int[]
			// attrs_list,int attrs_offset)
			if (classConfig == null || classEgl14 == null
					|| classSurface == null) {
				ret = null;
				break;
			}

			Method methodCreateWindowSurface = findMethod(classEgl14
					, "eglCreateWindowSurface", classDisplay, classConfig
					, Object.class, int[].class, int.class);

			if (null == methodCreateWindowSurface) {
				ret = null;
				break;
			}

			Object valueEGLNone = getStaticFieldValue(classEgl14,
					"EGL_NONE");
			int attribSurface[] = {
					((Integer) valueEGLNone).intValue() };
			ret = invokeMethod(methodCreateWindowSurface, display, config,
					surfaceInQuestion, attribSurface, 0);
		} while (false);
		return ret;
	}

	@Override
	public void terminate() {
		Class classEgl14 = loadEgl14Class();
		Class classDisplay = loadEglDisplayClass();
		Method methodTerminate = findMethod(classEgl14, "eglTerminate",
				new Class[] { classDisplay });
		releaseCurrent();
		destroySurface(this.surface);
		this.surface = null;
		destroyContext();

		do {
			if (methodTerminate == null || display == null) {
				break;
			}
			invokeMethod(methodTerminate, display);
		} while (false);
	}

	@Override
	public void destroySurface(Object surfaceInQuestion) {
		do {
			if (null == surfaceInQuestion || null == display) {
				break;
			}

			Class classEgl14 = loadEgl14Class();
			Class classDisplay = loadEglDisplayClass();
			Class classSurface = loadEglSurfaceClass();

			Method methodDestroySurface = findMethod(classEgl14
					, "eglDestroySurface", classDisplay, classSurface);
			if (null == methodDestroySurface) {
				break;
			}

			invokeMethod(methodDestroySurface, display, surfaceInQuestion);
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

			releaseCurrent();
			destroySurface(surface);
			surface = null;
			suspended = true;
			ret = true;
		} while (false);
		return ret;
	}

	@Override
	public boolean makeCurrent(Object eglSurface) {
		boolean ret = false;
		Class classDisplay = loadEglDisplayClass();
		Class classEgl14 = loadEgl14Class();
		Class classSurface = loadEglSurfaceClass();
		Class classContext = loadEglContextClass();
		Object invokeResult = null;
		do {
			if (classDisplay == null) {
				ret = false;
				break;
			}
			if (classEgl14 == null || classSurface == null) {
				ret = false;
				break;
			}
			if (classContext == null) {
				ret = false;
				break;
			}

			Method methodMakeCurrent = findMethod(classEgl14
					, "eglMakeCurrent", classDisplay, classSurface, classSurface
					, classContext);
			if (null == methodMakeCurrent) {
				ret = false;
				break;
			}

			invokeResult = invokeMethod(methodMakeCurrent, display, eglSurface,
					eglSurface, context);
			if (invokeResult != null && ((Boolean) invokeResult).booleanValue()) {
				ret = true;
				currentSurface = eglSurface;
			} else {
				ret = false;
			}
		} while (false);
		return ret;
	}

	@Override
	public Object extractDisplay(Object instance) {
		return invokeGetHandle(loadClass(eglDisplayClassName), instance);
	}

	@Override
	public Object extractContext(Object instance) {
		return invokeGetHandle(loadClass(eglContextClassName), instance);
	}

	@Override
	public Object extractConfig(Object instance) {
		return invokeGetHandle(loadClass(eglConfigClassName), instance);
	}

	@Override
	public Object extractSurface(Object instance) {
		return invokeGetHandle(loadClass(eglSurfaceClassName), instance);
	}
}
