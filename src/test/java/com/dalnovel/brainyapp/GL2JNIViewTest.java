/*
 * Calls GL2JNIView's renderer and touch handler directly and checks the order and values of the
 * engine calls they produce.
 */
package com.dalnovel.brainyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

public class GL2JNIViewTest extends GameTest
{
	@Test
	public void rendererStartsEngineRunsFramesAndReloadsLostContext() throws Exception
	{
		long start = System.currentTimeMillis() / 1000;
		ENGINE_LOG.delete();
		// Nothing is logged here, since the engine has not started yet.
		mView.onSurfaceCreated( null, null );
		mView.onSurfaceChanged( null, 800, 480 );
		// Only the first surface change calls init, so this 480 by 800 change logs nothing.
		mView.onSurfaceChanged( null, 480, 800 );
		mView.onDrawFrame( null );
		// A surface created after start counts as a lost context and logs reloadOpenGLData.
		mView.onSurfaceCreated( null, null );
		String log = engine();
		assertEquals( "init(800, 480)\nsetCurrentTime(T)\nupdate()\nrender()\nendFrame()\nreloadOpenGLData()\n",
			log.replaceAll( "setCurrentTime\\(\\d+\\)", "setCurrentTime(T)" ) );
		// The time is whole seconds, so it may be one past the second in which the test started.
		long secs = Long.parseLong( log.replaceAll( "(?s).*setCurrentTime\\((\\d+)\\).*", "$1" ) );
		assertTrue( secs >= start && secs <= start + 1 );
	}

	@Test
	public void touchReachesEngineDownMoveAndUp() throws Exception
	{
		mView.dispatchTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0 ) );
		awaitEngine( "setTouch(true, 10, 20, 0)" );
		mView.dispatchTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_MOVE, 15, 25, 0 ) );
		awaitEngine( "setTouch(true, 15, 25, 0)" );
		mView.dispatchTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_UP, 15, 25, 0 ) );
		awaitEngine( "setTouch(false, 15, 25, 0)" );
	}

	@Test
	public void secondPointerReportsOnlyItselfWithItsId() throws Exception
	{
		MotionEvent.PointerProperties[] pointers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		pointers[ 0 ].id = 3;
		pointers[ 1 ].id = 7;
		coords[ 1 ].x = 30;
		coords[ 1 ].y = 40;
		// Pointer index 1 is packed above ACTION_POINTER_INDEX_SHIFT, so the view reports only the
		// pointer at index 1: id 7 at 30, 40.
		int action = MotionEvent.ACTION_POINTER_UP | ( 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT );
		mView.dispatchTouchEvent( MotionEvent.obtain( 0, 0, action, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0 ) );
		awaitEngine( "setTouch(false, 30, 40, 7)" );
		// Pointer id 3 did not change, so it never reaches the engine.
		assertFalse( engine().contains( ", 3)" ) );
	}
}
