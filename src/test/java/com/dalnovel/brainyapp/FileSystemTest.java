/*
 * Exercises FileSystem's integer file handles: game data read in chunks from assets or the SD card
 * path, running out of handles, user data written and read back, and the URL and device name
 * helpers.
 */
package com.dalnovel.brainyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

public class FileSystemTest extends GameTest
{
	@Test
	public void gameDataFileReadsInChunksWithShortReadAtEnd()
	{
		int file = FileSystem.openFile( "data.txt" );
		assertEquals( "0123", new String( FileSystem.read( file, 4 ) ) );
		// data.txt holds 0123456789, so after the four-byte read a request for 100 gives only the
		// six bytes left, and the next read gives an empty array.
		assertEquals( "456789", new String( FileSystem.read( file, 100 ) ) );
		assertEquals( 0, FileSystem.read( file, 100 ).length );
		FileSystem.close( file );
		// A missing file gives handle 0, which callers treat as failure.
		assertEquals( 0, FileSystem.openFile( "missing.txt" ) );
	}

	@Test
	public void gameDataFileFromSDCard() throws Exception
	{
		File card = new File( FileSystem.SD_CARD_DATA_PATH + "card.txt" );
		Files.write( card.toPath(), "card".getBytes() );
		FileSystem.mReadFromSDCard = true;
		int file = FileSystem.openFile( "card.txt" );
		// Reset right after opening; the handle already points at the disk file.
		FileSystem.mReadFromSDCard = false;
		assertEquals( "card", new String( FileSystem.read( file, 10 ) ) );
		FileSystem.close( file );
		assertFalse( isOpen( card ) );
	}

	@Test
	public void openFileWithEveryHandleTakenGivesZero()
	{
		// Opens MAX_OPEN_FILES - 1 files without closing any, after which the next open gives 0,
		// the same answer as a missing file.
		for( int i = 1; i < FileSystem.MAX_OPEN_FILES; i++ )
		{
			FileSystem.openFile( "data.txt" );
		}
		assertEquals( 0, FileSystem.openFile( "data.txt" ) );
	}

	@Test
	public void userDataIsWrittenThenReadBack()
	{
		int out = FileSystem.openUserData( "save.dat", false, true );
		FileSystem.write( out, "level 3".getBytes() );
		FileSystem.close( out );
		int in = FileSystem.openUserData( "save.dat", false, false );
		assertEquals( "level 3", new String( FileSystem.read( in, 7 ) ) );
		FileSystem.close( in );
	}

	@Test
	public void userDataRefusesASecondOutputAndAMissingInput()
	{
		FileSystem.openUserData( "save.dat", false, true );
		// While save.dat is open for output a second output gives -1, but a missing input gives 0,
		// so the two failures differ.
		assertEquals( -1, FileSystem.openUserData( "other.dat", false, true ) );
		assertEquals( 0, FileSystem.openUserData( "missing.dat", false, false ) );
	}

	@Test
	public void openURLStartsAViewIntent()
	{
		FileSystem.openURL( "http://example.com/results" );
		Intent intent = shadowOf( mActivity ).getNextStartedActivity();
		assertEquals( Intent.ACTION_VIEW, intent.getAction() );
		assertEquals( "http://example.com/results", intent.getDataString() );
	}

	@Test
	public void deviceNameIsManufacturerDeviceProduct()
	{
		ShadowBuild.setManufacturer( "Maker" );
		ShadowBuild.setDevice( "phone" );
		ShadowBuild.setProduct( "model" );
		// Manufacturer, device and product are joined by slashes.
		assertEquals( "Maker/phone/model", FileSystem.getDeviceName() );
	}
}
