/*
 * Checks the share dialog that Share.share opens. The positive button passes the text, link and
 * image to the Facebook share dialog, whose printout is caught from System.out. The negative
 * button starts a chooser whose send intent carries the text and link.
 */
package com.dalnovel.brainyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShareTest extends GameTest
{
	AlertDialog shareAndChoose( int button )
	{
		Share.share( "I scored 40", "http://example.com", "http://example.com/score.png" );
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton( button ).performClick();
		// Runs the work the click posted to the main looper.
		shadowOf( Looper.getMainLooper() ).idle();
		return dialog;
	}

	@Test
	public void scoreGoesToFacebookOrToOtherServices()
	{
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut( new PrintStream( printed, true ) );
		AlertDialog dialog;
		try
		{
			dialog = shareAndChoose( DialogInterface.BUTTON_POSITIVE );
		}
		finally
		{
			// Restored in finally so that a failing click still gives the console back.
			System.setOut( console );
		}
		assertEquals( "Share your Score", shadowOf( dialog ).getTitle() );
		assertTrue( printed.toString().contains( "'I scored 40' http://example.com http://example.com/score.png" ) );

		shareAndChoose( DialogInterface.BUTTON_NEGATIVE );
		Intent chooser = shadowOf( mActivity ).getNextStartedActivity();
		assertEquals( Intent.ACTION_CHOOSER, chooser.getAction() );
		Intent send = chooser.getParcelableExtra( Intent.EXTRA_INTENT );
		// Text and link are joined by one space; the image URL is left out.
		assertEquals( "I scored 40 http://example.com", send.getStringExtra( Intent.EXTRA_TEXT ) );
	}
}
