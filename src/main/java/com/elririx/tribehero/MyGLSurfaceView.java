/*
 * Hosts a GL surface drawn by a renderer made from the same context, and hands each touch to a
 * native handler as a screen-absolute position plus a pressed flag.
 */
package com.elririx.tribehero;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class MyGLSurfaceView extends GLSurfaceView {

	MyGLRenderer mRenderer;
	
	public MyGLSurfaceView(Context context){
        super(context);
        mRenderer = new MyGLRenderer(context);
        setRenderer(mRenderer);
    }
    
	@Override	
	public boolean onTouchEvent(MotionEvent event) {
	    float x = event.getRawX();
	    float y = event.getRawY();
	    switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	    // Moves also report pressed, so a drag keeps streaming positions; other actions fall
	    // through and are still consumed by returning true.
	    case MotionEvent.ACTION_MOVE: 
	        onMouseDown(true, x, y);
	        break;
	    case MotionEvent.ACTION_UP:
	        onMouseDown(false, x, y);
	        break;
	    }
	        
	    return true;
	}
	
	private static native void onMouseDown(boolean down, float x, float y);

}
