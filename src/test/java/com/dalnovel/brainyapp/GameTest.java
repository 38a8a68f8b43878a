package com.dalnovel.brainyapp;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/*
================================================================================
GameTest

Launches GL2JNIActivity under Robolectric as Android would, and reads what
reached the engine stand-in from the file that GL2JNI_LOG names.
================================================================================
*/

@RunWith( RobolectricTestRunner.class )
public abstract class GameTest
{
	static final File ENGINE_LOG = new File( System.getenv( "GL2JNI_LOG" ) );

	ActivityController<GL2JNIActivity> mController;
	GL2JNIActivity mActivity;
	GL2JNIView mView;

	@Before
	public void launch() throws Exception
	{
		// Robolectric's media player needs to be told what each data source holds
		ShadowMediaPlayer.setMediaInfoProvider( source -> new ShadowMediaPlayer.MediaInfo( 1000, 0 ) );
		launch( new Intent( Intent.ACTION_MAIN ) );
	}

	// Starts the activity as the first of a new process, and waits until the engine has heard of it
	void launch( Intent intent ) throws Exception
	{
		ENGINE_LOG.delete();
		GL2JNIActivity.mActivity = null;
		FileSystem.mAssetManager = null;
		mController = Robolectric.buildActivity( GL2JNIActivity.class, intent ).setup();
		mActivity = mController.get();
		mView = mActivity.mView;
		awaitEngine( "appResumed()" );
	}

	static String engine() throws Exception
	{
		return ENGINE_LOG.exists() ? new String( Files.readAllBytes( ENGINE_LOG.toPath() ) ) : "";
	}

	// Engine calls queued on the GL thread or made by a worker thread arrive a little later
	static void awaitEngine( String call ) throws Exception
	{
		for( int i = 0; i < 100 && !engine().contains( call + "\n" ); i++ )
		{
			Thread.sleep( 50 );
		}
		assertTrue( call + " did not reach the engine:\n" + engine(), engine().contains( call + "\n" ) );
	}

	// Whether this process still holds a descriptor for the file
	static boolean isOpen( File file ) throws Exception
	{
		for( File fd : new File( "/proc/self/fd" ).listFiles() )
		{
			if ( fd.getCanonicalFile().equals( file.getCanonicalFile() ) )
			{
				return true;
			}
		}
		return false;
	}
}
