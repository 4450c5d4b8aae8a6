/*
 * Runs the activity for a game engine in a native library: it builds a full-screen portrait GL
 * view and offers static helpers for music, sound effects and the saved level. The last created
 * instance is kept in a static field, which those helpers read. Until onCreate has run, each
 * helper returns 0 or does nothing. Pausing stops the music and the GL surface, and destroying
 * releases the sound pool.
 */
package com.elririx.tribehero;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

public class TribeHeroActivity extends Activity {
	static {
        // Loaded once, when the class is first used and before onCreate, so the native touch
        // method is bound before the surface exists.
        System.loadLibrary("androidengine2d");
    }    
	
	/**
	 * Null until the first onCreate, and replaced by each new instance; it is not cleared on
	 * destroy.
	 */
	static TribeHeroActivity thisActivity = null;
	
	public MediaPlayer _music = null; 	
	/**
	 * Allows up to 13 sounds at once on the music stream; after onDestroy releases it, it must not
	 * be used.
	 */
	public SoundPool _sounds = new SoundPool(13, AudioManager.STREAM_MUSIC, 0);	
	private GLSurfaceView glSurfaceView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = this;        
        
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        glSurfaceView = new MyGLSurfaceView(this);        
        setContentView(glSurfaceView);
    }
      
    @Override 
    protected void onResume(){
        super.onResume();
        glSurfaceView.onResume();
    }
    
    @Override 
    protected void onPause(){
        super.onPause();        
        // Music is released, not paused, so after onResume it plays only if PlayMP3 is called
        // again.
        StopMP3(); // my method of stopping music
        glSurfaceView.onPause();
        
    }
    
    @Override 
    protected void onDestroy(){
        super.onDestroy();
        _sounds.release();
    }
    
    // mp3 module
    public static int PlayMP3(String Name) { // load an mp3 from Asset folder
    	// stop current music
    	StopMP3();
    	
    	// The earlier StopMP3 releases any old player before a new one is assigned to the field.
    	if (thisActivity == null) {    		
 		   return 0; 	
    	}
    	
    	AssetManager	mngr = thisActivity.getAssets();
    	AssetFileDescriptor fd = null;
    	try {        	
    	    // openFd only works for assets stored uncompressed; a compressed asset throws, and the
    	    // method returns 0.
    	    fd =  mngr.openFd(Name);
    	    thisActivity._music = new MediaPlayer();
    	    
    	    // Offset and length pick the asset's slice of the package file, and the descriptor can
    	    // be closed once this call returns.
    	    thisActivity._music.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
    	    fd.close();
    	    
    	    thisActivity._music.setLooping(true);
    	    // prepare blocks until the player is ready, so start can follow at once.
    	    thisActivity._music.prepare();
    	    thisActivity._music.start();
    	    
    	} catch(IOException e) {
    		// A player that could not take its asset is released here, as StopMP3 can't stop it.
    		if (thisActivity._music != null) {
    			thisActivity._music.release();
    			thisActivity._music = null;
    		}
    		try {
    			if (fd != null) fd.close();
    		} catch(IOException e2) {
    		}
 		   return 0; 
    	}
    	
    	return 1;
    }
    
    public static void StopMP3() {
    	if (thisActivity == null) {
    		return;
    	}
    	
    	if (thisActivity._music != null) 
     	{    		
    		thisActivity._music.stop();
    		thisActivity._music.release();
    		thisActivity._music = null;
    	}
    }
        
    // audio module    
    static public int LoadAudio(String fname) { // Load audio file
    	if (thisActivity == null) {
    		return 0;
    	}
    	
    	AssetManager	mngr = thisActivity.getAssets();
    	try {        
       		int sid = 0;
    	    AssetFileDescriptor fd =  mngr.openFd(fname);
    	    
    	    // Loading runs in the background, so a PlayAudio made right after may be silent;
    	    // priority 1, and 0 is the failure value.
    	    sid = thisActivity._sounds.load(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength(), 1);
    	    fd.close();
    	    
    	    return sid;
    	} catch(IOException e) {
    	}
    	
    	return 0;
    }
	
	static public void PlayAudio(int sid) { // play a sound
		
		if (thisActivity == null) {
    		return ;
    	}
		
		// Full volume on both channels, priority 0, no loop, normal rate; a zero or unknown id
		// plays nothing.
		thisActivity._sounds.play(sid, 1, 1, 0, 0, 1);
	}
    
   	// config preference
    public static final String TRIBEHERO_PREFS = "TribeHeroPrefs";
	public static final String PREFS_CURRENTLEVEL = "CurrentLevel";
    
	static public void SaveLevel(int  Level) {		
		if (thisActivity == null) {
    		return ;
    	}
		
		SharedPreferences settings = thisActivity.getSharedPreferences(TRIBEHERO_PREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putInt(PREFS_CURRENTLEVEL, Level);
		// commit writes synchronously, so the level is stored when this returns.
		editor.commit();		
	}
	
	static public int LoadLevel() {
		int curLevel = 0;
		if (thisActivity == null) {
    		return curLevel;
    	}
		
		SharedPreferences settings = thisActivity.getSharedPreferences(TRIBEHERO_PREFS, MODE_PRIVATE);
		// A new install with no saved value reads as level 1, while a missing activity gives 0.
		curLevel = settings.getInt(PREFS_CURRENTLEVEL, 1);	
		
		return curLevel;
	}
}
