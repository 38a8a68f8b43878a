/*
 * Drives GL2JNIActivity through its life cycle and reads back the calls each step makes on the
 * engine. The tests cover launch, relaunch after destruction, the back key, pausing and resuming
 * music and engine, and push data from the launch intent or from a second launch out of a
 * notification. The last test checks that a message box refuses a repeat of the same id while it
 * is still showing.
 */
package com.dalnovel.brainyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class GL2JNIActivityTest extends GameTest
{
	@Test
	public void launchShowsTheEngineView() throws Exception
	{
		assertSame( FruitFrenzyApplication.getApplication(), mActivity.getApplication() );
		assertSame( mView, shadowOf( mActivity ).getContentView() );
		assertNotNull( FileSystem.mAssetManager );
		assertNotNull( mActivity.getFBShareDialog() );
		awaitEngine( "appResumed()" );
	}

	@Test
	public void launchAfterTheSystemDestroyedTheActivityShowsAgain() throws Exception
	{
		// A new activity built after the old one is destroyed becomes the static activity and does
		// not finish itself.
		mController.pause().stop().destroy();
		GL2JNIActivity next = Robolectric.buildActivity( GL2JNIActivity.class ).setup().get();
		assertFalse( next.isFinishing() );
		assertSame( next, GL2JNIActivity.getActivity() );
	}

	@Test
	public void backKeyReachesEngineWithoutFinishing() throws Exception
	{
		mActivity.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ) );
		// The back key reaches the engine as key 0, pressed on down and released on up.
		awaitEngine( "setKeyInput(0, true)" );
		mActivity.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK ) );
		awaitEngine( "setKeyInput(0, false)" );
		assertFalse( mActivity.isFinishing() );
	}

	@Test
	public void pauseAndResumeReachMusicAndEngine() throws Exception
	{
		Audio.playMusicTrack( "track.ogg" );
		mController.pause();
		awaitEngine( "appPaused()" );
		// Pausing the activity also pauses the music.
		assertFalse( Audio.mMusic.isPlaying() );
		// Cleared so that the appResumed() awaited next comes from this resume, not from the
		// launch.
		ENGINE_LOG.delete();
		mController.resume();
		awaitEngine( "appResumed()" );
		assertTrue( Audio.mMusic.isPlaying() );
	}

	@Test
	public void pushDataAtLaunchReachesEngineOnceOnNextFrame() throws Exception
	{
		// Explicit push data wins over the marker that google.message_id sets
		launch( new Intent().putExtra( "google.message_id", "7" ).putExtra( GL2JNIActivity.PUSH_DATA_KEY, "scores" ) );
		mView.onDrawFrame( null );
		mView.onDrawFrame( null );
		String call = "setPushNotificationData(\"scores\")";
		awaitEngine( call );
		// Two frames are drawn yet the call appears once: the data goes over on the first frame
		// and is then cleared, as the null from getPushData shows.
		assertEquals( engine().indexOf( call ), engine().lastIndexOf( call ) );
		assertEquals( null, mActivity.getPushData() );
	}

	@Test
	public void googleMessageIdAloneGivesMessage() throws Exception
	{
		launch( new Intent().putExtra( "google.message_id", "7" ) );
		mView.onDrawFrame( null );
		// With only google.message_id, the engine gets the fixed word message.
		awaitEngine( "setPushNotificationData(\"message\")" );
	}

	@Test
	public void relaunchFromNotificationHandsDataToFirstActivity() throws Exception
	{
		Intent notification = new Intent().putExtra( GL2JNIActivity.PUSH_DATA_KEY, "mail" ).putExtra( GL2JNIActivity.NOTIFICATION_TEXT_KEY, "New results" );
		// Android stops a launch that finishes in onCreate there
		GL2JNIActivity second = Robolectric.buildActivity( GL2JNIActivity.class, notification ).create().get();
		assertTrue( second.isFinishing() );
		// The first activity stays the static one, so the dialog and the data land there.
		assertSame( mActivity, GL2JNIActivity.getActivity() );
		// Running the main looper lets the work posted by the second launch show its dialog.
		shadowOf( Looper.getMainLooper() ).idle();
		ShadowAlertDialog dialog = shadowOf( ShadowAlertDialog.getLatestAlertDialog() );
		assertEquals( "Message received!", dialog.getTitle() );
		// The notification text comes first, followed by a newline.
		assertTrue( dialog.getMessage().toString().startsWith( "New results\n" ) );
		mView.onDrawFrame( null );
		// The data from the second launch reaches the engine on the first activity's next frame.
		awaitEngine( "setPushNotificationData(\"mail\")" );
	}

	@Test
	public void messageBoxIgnoresItsIdWhileItShows() throws Exception
	{
		GL2JNIActivity.showMessageBox( "Title", "Body", "Close", 5 );
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals( "Title", shadowOf( dialog ).getTitle() );
		assertEquals( "Body", shadowOf( dialog ).getMessage() );
		assertEquals( "Close", dialog.getButton( DialogInterface.BUTTON_POSITIVE ).getText() );
		GL2JNIActivity.showMessageBox( "Again", "Body", "Close", 5 );
		// Id 5 is still showing, so no new dialog is built.
		assertSame( dialog, ShadowAlertDialog.getLatestAlertDialog() );
		dialog.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		shadowOf( Looper.getMainLooper() ).idle();
		GL2JNIActivity.showMessageBox( "Again", "Body", "Close", 5 );
		// Once the button dismisses it, id 5 may open a dialog again.
		assertNotSame( dialog, ShadowAlertDialog.getLatestAlertDialog() );
	}
}
