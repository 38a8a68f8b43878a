/*
 * Declares the Java entry points into the native gl2jni library, which the static block loads the
 * first time the class is used. Other classes call them to pass lifecycle events, input, time,
 * push data and HTTP and registration results into native code.
 */
package com.dalnovel.brainyapp;

// Wrapper for native library
public class GL2JNILib 
{
	static 
	{
		try 
		{
		System.loadLibrary( "gl2jni" );	// Catch exceptions here so a failed load is reported instead of crashing
		}
		catch( Exception | UnsatisfiedLinkError e )
		{
			// After a failed load, any call to a native method here throws UnsatisfiedLinkError.
			System.out.println( "Library loading exception: " + e.toString() );
		}
	}
	
	public static native void init(int width, int height);
	public static native void update();
	public static native void render();
	public static native void reloadOpenGLData();
	public static native void setAnnouncement( String AnnouncementText );
	public static native void setTouch( boolean Down, int x, int y, int PointerID );
	public static native void setKeyInput( int Key, boolean Down );
	public static native void setCurrentTime( int Secs );
	public static native void setPushNotificationData( String data );
	public static native void appPaused();
	public static native void appResumed();
	public static native void httpConnectionFinished( int responseCode, String result, int tag );
	public static native void gcmRegistrationFinished( boolean success, String registrationId );
	public static native void endFrame();
}
