/*
 * Checks Audio's player life cycle through its static mMusic field: play, pause, resume and stop
 * on an asset track; a disk track, read when FileSystem.mReadFromSDCard is set; and a missing name
 * from either source.
 */
package com.dalnovel.brainyapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class AudioTest extends GameTest
{
	@Test
	public void musicTrackFromAssetsLoopsPausesResumesAndStops()
	{
		Audio.playMusicTrack( "track.ogg" );
		assertTrue( Audio.mMusic.isPlaying() );
		assertTrue( Audio.mMusic.isLooping() );
		Audio.pauseAudio();
		assertFalse( Audio.mMusic.isPlaying() );
		Audio.resumeAudio();
		assertTrue( Audio.mMusic.isPlaying() );
		Audio.stopMusicTrack();
		assertNull( Audio.mMusic );
	}

	@Test
	public void musicTrackFromSDCardLeavesNoFileOpen() throws Exception
	{
		File track = new File( FileSystem.SD_CARD_DATA_PATH + "card.ogg" );
		Files.write( track.toPath(), "ogg".getBytes() );
		FileSystem.mReadFromSDCard = true;
		Audio.playMusicTrack( "card.ogg" );
		// Reset at once so later reads in this test come from assets.
		FileSystem.mReadFromSDCard = false;
		assertTrue( Audio.mMusic.isPlaying() );
		// The descriptor must already be closed while the track still plays.
		assertFalse( isOpen( track ) );
	}

	@Test
	public void missingTrackPlaysNothing()
	{
		Audio.playMusicTrack( "missing.ogg" );
		assertNull( Audio.mMusic );
		FileSystem.mReadFromSDCard = true;
		// With the flag set, the missing name is looked up on disk instead of in assets.
		Audio.playMusicTrack( "missing.ogg" );
		FileSystem.mReadFromSDCard = false;
		assertNull( Audio.mMusic );
	}
}
