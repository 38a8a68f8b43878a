/*
 * Gives native code integer handles to files, read either from the app's packaged assets or from
 * files under the external storage path, plus one output stream for writing private app data. Open
 * read streams live in the shared mFile table, and a handle is its slot index plus one, so 0 can
 * mean failure; the writable stream uses the fixed handle OUTPUT_FILE_ID instead. init must run
 * first, since the other file methods use the table, asset manager or storage path it sets up. A
 * caller opens with openFile or openUserData, then reads or writes with the handle, and ends with
 * close, which frees the slot.
 */
package com.dalnovel.brainyapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
================================================================================
FileSystem
================================================================================
*/

public class FileSystem
{
	/**
	 * Supplies asset streams to openFile and descriptors to openAssetFile; set by init.
	 */
	static AssetManager mAssetManager;
	/**
	 * When false, openFile reads from the packaged assets; when true, from files under
	 * SD_CARD_DATA_PATH.
	 */
	static boolean mReadFromSDCard = false;
	/**
	 * Slot table of open read streams, indexed by handle minus one; a null entry is free.
	 */
	static InputStream[] mFile;
	/**
	 * The one stream open for writing, or null; only one may be open at a time.
	 */
	static OutputStream mOutputFile;
	/**
	 * Prefix joined directly to relative file names, so it must end with a slash; init replaces
	 * the default.
	 */
	static String SD_CARD_DATA_PATH = "/mnt/sdcard/";
	
	static final int MAX_OPEN_FILES = 50;
	/**
	 * Handle 51 for the output stream, one past the highest handle a read slot can give (50), so
	 * the two never collide.
	 */
	static final int OUTPUT_FILE_ID = MAX_OPEN_FILES + 1;
	
	/*
	================================================================================
	FileSystem.init
	================================================================================
	*/

	public static void init()
	{
		// Calling init again starts with an empty table; streams held in the old one are not
		// closed here.
		mFile = new InputStream[ MAX_OPEN_FILES ];
		// Needs a live GL2JNIActivity instance, since getContext reads it.
		Context con = GL2JNIActivity.getContext();
		mAssetManager = con.getAssets();
		mOutputFile = null;
		SD_CARD_DATA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
	
	/*
	================================================================================
	FileSystem.isUsingAssets
	================================================================================
	*/

	public static boolean isUsingAssets()
	{
		return mReadFromSDCard == false;
	}
	
	/*
	================================================================================
	FileSystem.openAssetFile
	================================================================================
	*/

	public static AssetFileDescriptor openAssetFile( String filename )
	{
		// Stays null when the asset can't be opened, so callers must check the result before use.
		AssetFileDescriptor afd = null;
		try
		{
			afd = mAssetManager.openFd(filename);
		}
		catch( IOException e )
		{
			System.out.println( "Failed to open asset: " + filename );
		}
		return afd;
	}

	/*
	================================================================================
	FileSystem.openDiskFile
	================================================================================
	*/

	public static FileInputStream openDiskFile( String filename )
	{
		// Returns null when the file under SD_CARD_DATA_PATH can't be opened. The caller closes the
		// stream once it is done with its descriptor.
		FileInputStream stream = null;
		try
		{
			stream = new FileInputStream( new File( SD_CARD_DATA_PATH + filename ) );
		}
		catch( IOException e )
		{
			System.out.println( "Failed to open file: " + filename );
		}
		return stream;
	}
	
	/*
	================================================================================
	FileSystem.allocFileHandle
	================================================================================
	*/

	private static int allocFileHandle()
	{
		int	result = -1;
		// Scans slots 1 to 49 and keeps the last free one, so the highest free index wins and slot
		// 0 is never handed out. Example: with slots 1 to 49 all free it returns 49, which
		// openFile turns into handle 50.
		for( int r = 1; r < MAX_OPEN_FILES; r++ )
		{
			if ( mFile[ r ] == null )
			{
				result = r;
			}
		}
		if ( result == -1 )
		{
			System.out.println( "Failed to open file, out of file handles." );
			return -1;
		}
		return result;
	}
	
	/*
	================================================================================
	FileSystem.openFile
	================================================================================
	*/

	
	public static int openFile( final String filename )
	{
		int	fileHandle = allocFileHandle();
		if ( fileHandle == -1 )
		{
			// 0 is the failure handle, since a real handle is always at least 2.
			return 0;
		}
		
		try
		{
			if ( mReadFromSDCard )
			{
				mFile[ fileHandle ] = new FileInputStream( new File( SD_CARD_DATA_PATH + filename )  );
			}
			else	
			{
				mFile[ fileHandle ] = mAssetManager.open(filename, AssetManager.ACCESS_RANDOM ); // Use random access
			}
		} catch( Exception e )
		{
			System.out.println( "Asset manager exception: " + e );
		}
		
		// A failed open leaves the slot null, so it counts as failure here and 0 is returned.
		if ( mFile[ fileHandle ] != null )
		{
			System.out.println( "Opened file " + filename + " as file number " + fileHandle + "!" );
			// The handle is the slot plus one; read and close subtract the one again.
			return fileHandle + 1;
		}
		else
		{
			System.out.println( "Failed to open file: " + filename );
		}
		
		return 0;
	}

	/*
	================================================================================
	FileSystem.openUserData
	================================================================================
	*/
	
	public static int openUserData( final String filename, boolean readAsText, boolean openForWriting )
	{
		try
		{
			// Writing uses mOutputFile instead of a slot, so opening for writing while one is open
			// returns -1 and keeps the first.
			if ( openForWriting )
			{
				if ( mOutputFile != null )
				{
					System.out.println( "Extreme warning: Output file already open!" );
					return -1;
				}
				
				// MODE_PRIVATE creates or overwrites the file in the app's private storage.
				mOutputFile = GL2JNIActivity.getContext().openFileOutput( filename, Context.MODE_PRIVATE );
				return OUTPUT_FILE_ID;				// OUTPUT_FILE_ID is reserved for writing
			}
			else
			{
				// A missing file throws here; the catch below turns that into handle 0.
				InputStream is = GL2JNIActivity.getContext().openFileInput( filename );
				
				// If no slot is free, allocFileHandle returns -1, so the stream is closed and the
				// returned handle is -1 + 1 = 0, the usual failure code.
				int	fileHandle = allocFileHandle();

				if ( fileHandle != -1 )
				{
					mFile[ fileHandle ] = is;
				}
				else
				{
					is.close();
				}
				
				return fileHandle + 1;		
			}
		}
		catch( IOException e )
		{
			System.out.println( "openUserData: Exception " + e );
		}
		
		return 0;
	}

	/*
	================================================================================
	FileSystem.read
	================================================================================
	*/
	
	public static byte[] read( int fileHandle, int numBytes )
	{
		int bytesRead = 0;
		byte[] result = new byte[ numBytes ];
		
		// Accepts handles 1 to 50, which map to slots 0 to 49.
		if ( fileHandle <= MAX_OPEN_FILES && fileHandle > 0 )
		{
		    try 
		    {
		        // One read call may return fewer bytes than asked, and returns -1 at end of
		        // stream; both are handled below.
		        bytesRead = mFile[ fileHandle - 1 ].read( result, 0, numBytes );
		    } catch (IOException e1)
		    {
		    	System.out.println( "Error while reading file!" );
		    }
		
		    // A short read is trimmed to its length, while end of stream (-1) or a read error
		    // (bytesRead still 0) gives an empty array. Example: asking for 100 bytes with 40 left
		    // returns 40 bytes, and the next call returns 0 bytes.
		    if ( bytesRead != numBytes )
		    {
		    	
		    	if ( bytesRead > 0 )
		    	{
		    		// Return just what was read
		    		byte[] returnBytes = new byte[ bytesRead ];
		    		System.arraycopy( result, 0, returnBytes, 0, bytesRead );
		    		return returnBytes;
		    	}
		    	else
		    	{
		    		// No bytes read!
		    		return new byte[ 0 ];
		    	}
		    }
		}
		else if ( fileHandle == OUTPUT_FILE_ID )
		{
			System.out.println( "Error: cannot read from output file" );
			return new byte[ 0 ];
		}
		else
		{
			System.out.println( "Error: invalid file handle passed to read()" );
			return new byte[ 0 ];
		}
		// Reached only when exactly numBytes were read.
		return result;
	}

	/*
	================================================================================
	FileSystem.write
	================================================================================
	*/

	public static void write( int fileHandle, byte[] bytes )
	{
		// Only the output handle can be written; bytes for any other handle are dropped with a
		// message.
		if ( fileHandle == OUTPUT_FILE_ID )
		{
			try 
			{
				mOutputFile.write( bytes );
			} catch (IOException e) 
			{
				System.out.println( "Error during write(): " + e );
			}
		}
		else
		{
			System.out.println( "Invalid file handle passed to write()" );
		}
	}
	
	/*
	================================================================================
	FileSystem.close
	================================================================================
	*/

	public static void close( int fileHandle )
	{
		// The stream is closed, and clearing the slot lets allocFileHandle hand it out again.
		if ( fileHandle == OUTPUT_FILE_ID )
		{
			try
			{
				mOutputFile.close();
			} catch (IOException e)
			{
				System.out.println( "Error during close(): " + e );
			}
			// Cleared even if close failed, so openUserData can open a new output file.
			mOutputFile = null;
		}
		else
		{
			try
			{
				// Handle minus one gives the slot, matching how openFile and openUserData built
				// it.
				mFile[ fileHandle - 1 ].close();
			} catch (IOException e)
			{
				System.out.println( "Error during close(): " + e );
			}
			mFile[ fileHandle - 1 ] = null;
		}
	}
	
	/*
	================================================================================
	FileSystem.openURL
	================================================================================
	*/

	public static void openURL( String URL )
	{
		// ACTION_VIEW with the parsed URI lets the system pick an app for it, such as a browser
		// for a web link.
		Intent i = new Intent(Intent.ACTION_VIEW);
		
		i.setData( Uri.parse( URL ) );
		
		GL2JNIActivity.getActivity().startActivity( i );
	}
	
    /*
    ================================================================================
    FileSystem.getDeviceName
    ================================================================================
    */

    public static String getDeviceName()
	{
	    // Joins manufacturer, device and product names with slashes.
	    return Build.MANUFACTURER  + "/" + Build.DEVICE + "/" + Build.PRODUCT;
	}
}
