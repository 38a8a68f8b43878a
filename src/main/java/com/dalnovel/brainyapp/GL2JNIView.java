package com.dalnovel.brainyapp;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*
================================================================================
GL2JNIView

The GLES 2 surface that runs the native engine; its renderer is the only place
that GL2JNILib's frame calls come from.
================================================================================
*/

public class GL2JNIView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	/**
	 * Set by the first surface change, which starts the engine. A surface created after that means
	 * the GL context was lost and the engine must reload its GL data.
	 */
	boolean mStarted = false;

	public GL2JNIView( Context context )
	{
		super( context );
		// GL2JNIActivity.onCreate has set the activity by now, so FileSystem can reach it
		FileSystem.init();
		setEGLContextClientVersion( 2 );
		setRenderer( this );
	}

	/*
	================================================================================
	GL2JNIView.onTouchEvent
	================================================================================
	*/

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		int action = event.getActionMasked();
		boolean move = action == MotionEvent.ACTION_MOVE;
		final boolean down = move || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN;
		if ( !down && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP )
		{
			return false;
		}

		// A move reports every pointer; a press or release only the pointer that changed
		int first = move ? 0 : event.getActionIndex();
		int last = move ? event.getPointerCount() - 1 : first;
		for( int i = first; i <= last; i++ )
		{
			final int x = (int)event.getX( i );
			final int y = (int)event.getY( i );
			final int pointerId = event.getPointerId( i );
			queueEvent( new Runnable()
			{
				public void run()
				{
					GL2JNILib.setTouch( down, x, y, pointerId );
				}
			}
			);
		}
		return true;
	}

	/*
	================================================================================
	GL2JNIView renderer, called on the GL thread
	================================================================================
	*/

	public void onSurfaceCreated( GL10 gl, EGLConfig config )
	{
		if ( mStarted )
		{
			GL2JNILib.reloadOpenGLData();
		}
	}

	public void onSurfaceChanged( GL10 gl, int width, int height )
	{
		if ( !mStarted )
		{
			mStarted = true;
			GL2JNILib.init( width, height );
		}
	}

	public void onDrawFrame( GL10 gl )
	{
		GL2JNILib.setCurrentTime( (int)( System.currentTimeMillis() / 1000 ) );
		GL2JNIActivity.getActivity().sendPushData();
		GL2JNILib.update();
		GL2JNILib.render();
		GL2JNILib.endFrame();
	}
}
