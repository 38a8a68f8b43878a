/*
 * Plays one looping music track at a time, from the app's assets or from a file on disk as
 * FileSystem.isUsingAssets decides. Every method shares the static mMusic player. playMusicTrack
 * first releases any current track, then builds, prepares and starts a new player, and stores it
 * only once it has started, so a failed load leaves mMusic null. pauseAudio, resumeAudio and
 * stopMusicTrack act on that stored player, and each does nothing while it is null.
 */
package com.dalnovel.brainyapp;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.FileInputStream;

/*
================================================================================
Audio

One looping music track, chosen by the engine through playMusicTrack.
================================================================================
*/

public class Audio
{
	/**
	 * Null while no track is loaded; the tests read it directly.
	 */
	static MediaPlayer mMusic;

	/*
	================================================================================
	Audio.playMusicTrack
	================================================================================
	*/

	public static void playMusicTrack( String filename )
	{
		// The old track stops even when the new file then fails to load.
		stopMusicTrack();
		MediaPlayer player = new MediaPlayer();
		try
		{
			if ( FileSystem.isUsingAssets() )
			{
				AssetFileDescriptor afd = FileSystem.openAssetFile( filename );
				// The offset and length pick the track's bytes out of an asset descriptor that may
				// cover more than this file.
				player.setDataSource( afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
				afd.close();
			}
			else
			{
				FileInputStream stream = FileSystem.openDiskFile( filename );
				player.setDataSource( stream.getFD() );
				// MediaPlayer takes what it needs from the descriptor in setDataSource, so the
				// file can be closed at once and no descriptor stays open.
				stream.close();
			}
			player.setLooping( true );
			// Synchronous: blocks until the track is ready, and start would fail without it.
			player.prepare();
			player.start();
			mMusic = player;
		}
		catch( Exception e )
		{
			// Also reached when openAssetFile or openDiskFile gives null for a file it can't open
			System.out.println( "Failed to play music track " + filename + ": " + e );
			// This player was never stored in mMusic, so nothing else would release it.
			player.release();
		}
	}

	/*
	================================================================================
	Audio.pauseAudio
	================================================================================
	*/

	public static void pauseAudio()
	{
		if ( mMusic != null && mMusic.isPlaying() )
		{
			mMusic.pause();
		}
	}

	/*
	================================================================================
	Audio.resumeAudio
	================================================================================
	*/

	public static void resumeAudio()
	{
		// The track loops, so one that isn't playing was paused
		if ( mMusic != null && !mMusic.isPlaying() )
		{
			mMusic.start();
		}
	}

	/*
	================================================================================
	Audio.stopMusicTrack
	================================================================================
	*/

	public static void stopMusicTrack()
	{
		if ( mMusic != null )
		{
			mMusic.stop();
			mMusic.release();
			// Cleared so that later pause, resume and stop calls do nothing.
			mMusic = null;
		}
	}
}
