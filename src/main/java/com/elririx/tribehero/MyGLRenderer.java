package com.elririx.tribehero;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands each callback of the GL thread to the native engine, which does all the drawing.
 */
class MyGLRenderer implements GLSurfaceView.Renderer {

	private Context mContext;

	public MyGLRenderer(Context context) {
		mContext = context;
	}

	/**
	 * GLSurfaceView calls this again after the EGL context is lost, so onInit can run more than
	 * once.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The game's files are its assets, as its music and sounds are.
		onInit(mContext.getAssets());
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		onResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		onDraw();
	}

	/**
	 * Static, so the native side receives the class, not this renderer.
	 */
	private static native void onInit(AssetManager assets);
	private static native void onResize(int width, int height);
	private static native void onDraw();

}
