package com.talmerex.MediaPlayer.glrender;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * @class MDisplayContext Holds the output rectangle and the SurfaceHolder or
 *        Surface that an OpenGL ES render-context renders to
 * */
public final class MDisplayContext {

	// OpenGL handler object
	private EglAdapter mOpenGL;

	// the output rectangle
	private MRect mFrameOutputRect;

	// the Surface OR SurfaceHolder instance that do
	// the render-context be created inside
	private Object mHolderOrSurface;

	private boolean bUseOpenGL;

	// native OpenGL 4 components
	private Object mEglCtx, mEglDpy, mEglSur, mEglCfg;

	/**
	 * 
	 * @function createEGL create an OpenGL ES render-context
	 * @param objInQuestion
	 *            the container that engage or take on the render-context,
	 *            namely, the render-context obtains the object it renders to.
	 *            The object can be a SurfaceHolder or a Surface
	 * @return 0 if successful, otherwise -1.
	 */
	private int createEGL(Object objInQuestion) {
		boolean ret = false;

		// The adapter is built only once; a second call skips initialize and reports -1 even
		// though the existing context stays usable.
		if (null == mOpenGL) {
			mOpenGL = EglAdapter.createAdapter();
			ret = mOpenGL.initialize(objInQuestion, null);
		}
		// Refreshes the cached handles even on failure, so they may hold partially created objects
		// from a failed initialize.
		get4Components();

		if (!ret)
			bUseOpenGL = false;
		else {
			bUseOpenGL = true;
		}
		return ret ? 0 : -1;
	}

	/**
	 * @function destroyEGL destroy the current OpenGL render-context.
	 * @return nothing
	 */
	private void destroyEGL() {
		try {
			if (null != mOpenGL) {
				// terminate releases the current binding, the surface, the context and the
				// display; the adapter cannot be reused afterwards, so the field is cleared.
				mOpenGL.terminate();
				mOpenGL = null;
			}
		} catch (Exception e) {
			Log.e("MDisplayContext", "createEgl out but something has wrong, "
					+ e.getMessage());
		}
	}

	// /////////////////////////////////////////////////////
	/**
	 * @function get4Components Query the four native OpenGL render-context
	 *           components
	 * */
	private void get4Components() {
		if (null != mOpenGL) {
			mEglCtx = mOpenGL.getContext();
			mEglDpy = mOpenGL.getDisplay();
			// getCurrentSurface returns the surface last made current, which is null after a suspend
			// until resume succeeds.
			mEglSur = mOpenGL.getCurrentSurface();
			mEglCfg = mOpenGL.getConfig();
		}
	}

	// / constructors
	@SuppressLint("NewApi")
	public static MDisplayContext newInstance (MRect output, Object holderOrSurface) {
		Log.e("MDisplayContext", "MDisplayContext::newInstance ++ 1659");

		// A null rectangle yields null instead of throwing, while an invalid surface below throws.
		if (output == null) {
			Log.e("MDisplayContext", "MDisplayContext::newInstance ,rect is null 123");
			return null;
		}

		Log.e("MDisplayContext", "MDisplayContext::newInstance 123456");
		MDisplayContext pRet = null;

		// a SurfaceHolder
		if (holderOrSurface instanceof SurfaceHolder) {
			SurfaceHolder tmpHolder = (SurfaceHolder) holderOrSurface;
			Log.e("MDisplayContext", "MDisplayContext::newInstance 1 1436");
			if (tmpHolder.getSurface().isValid()) {
				pRet = new MDisplayContext();
				pRet.mFrameOutputRect = output;
				// From API 18 the unwrapped Surface is stored, matching Egl14Adapter which accepts
				// only a Surface; older releases keep the SurfaceHolder that EglLegacyAdapter
				// requires.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
					pRet.mHolderOrSurface = tmpHolder.getSurface();
				else
					pRet.mHolderOrSurface = tmpHolder;
			} else {
				Log.e("MDisplayContext", "MDisplayContext::newInstance"
								);
				throw new RuntimeException("SurfaceHolder is invalid!!!");
			}
		}
		// a Surface
		else if (holderOrSurface instanceof Surface) {
			Surface tmpSurface = (Surface) holderOrSurface;
			Log.e("MDisplayContext", "MDisplayContext::newInstance 2 1436");
			if (tmpSurface.isValid()) {
				pRet = new MDisplayContext();
				pRet.mFrameOutputRect = output;
				pRet.mHolderOrSurface = tmpSurface;
			} else
				throw new RuntimeException("Surface is invalid!!!");

		}
		
		// pRet stays null when holderOrSurface is neither a SurfaceHolder nor a Surface, including
		// null.
		if(null != pRet){
			pRet.bUseOpenGL = false;
		}
		
		Log.e("MDisplayContext", "MDisplayContext::newInstance --");

		return pRet;
	}

	/**
	 * @function resume recreate the render surface on the given object
	 * */
	private void resume(Object objInQuesion) {
		// Without an adapter nothing is recreated, but the cached handles are still refreshed.
		if (null != mOpenGL)
			mOpenGL.resume(objInQuesion);
		get4Components();
	}

	/**
	 * @function suspend release the current render surface
	 */
	private void suspend() {
		if (null != mOpenGL) {
			mOpenGL.suspend();
		}
	}

	/**
	 * @funciton getHeight Return the output rectangle height in pixel number
	 * @return int The output rectangle height in pixel number
	 * */
	public int getHeight() {
		if (null != mFrameOutputRect) {
			// Assumes bottom >= top; a flipped rectangle gives a negative height. For example top
			// 10 and bottom 490 give 480.
			return mFrameOutputRect.bottom - mFrameOutputRect.top;
		} else
			return 0;
	}

	/**
	 * @funciton getWidth Return the output rectangle width in pixel number
	 * @return int The output rectangle width in pixel number
	 * */
	public int getWidth() {
		if (null != mFrameOutputRect)
			return mFrameOutputRect.right - mFrameOutputRect.left;
		else
			return 0;
	}

	/**
	 * @function isUseOpenGL indicate if use opengl to render video or not
	 * */
	public boolean isUseOpenGL() {
		return bUseOpenGL;
	}
	
	private MDisplayContext() { }
}
