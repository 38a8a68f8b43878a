/*
 * Runs each HTTP GET on its own thread and reports the body to native code through
 * GL2JNILib.httpConnectionFinished, keyed by the caller's tag. connect records a ConnectionInfo in
 * the shared mConnections list before starting the thread, and the thread removes it when it ends.
 * cancel finds that entry by tag and sets its flag, which the reading loop checks after each line.
 */
package com.dalnovel.brainyapp;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

public class HttpConnection
{
	/**
	 * Entries stay here until their thread ends; cancel searches it by tag.
	 */
	static Vector<ConnectionInfo> mConnections = new Vector<ConnectionInfo>();
    static int mCurrentId;
	
    /*
    ================================================================================
    HttpConnection.connect
    ================================================================================
    */
    static void connect( final String urlString, final int timeout, final int tag )
	{
		try 
		{
			// A malformed URL throws before any entry is added or thread started, so native code
			// gets no callback for that tag.
			final URL url = new URL( urlString );
			
			// Create a connection info
			final ConnectionInfo connInfo = new ConnectionInfo();
			connInfo.tag = tag;
			connInfo.conn = null;
			connInfo.cancel = false;
			// Added before the thread starts so cancel can find it at once.
			mConnections.add( connInfo );
			
			// Launch thread
			new Thread()
			{
				public void run()
				{
					// Connect to the url
				    try {
						HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
						
						connInfo.conn = urlConnection;
						connInfo.result = new String();
						// timeout is in seconds; 0 waits for ever
						urlConnection.setConnectTimeout( timeout * 1000 );
						urlConnection.setReadTimeout( timeout * 1000 );
						
						try 
						{
						    // getInputStream sends the request and throws for HTTP error responses
						    // such as 404, which lands in the IOException branch below.
						    InputStream in = new BufferedInputStream( urlConnection.getInputStream() );
						    
						    BufferedReader br = new BufferedReader(new InputStreamReader( in ) );
						    
						    // Read contents of message
						    while( true )
						    {
						    	String inputLine = br.readLine();
						    	if ( inputLine == null )
						    	{
						    		break;
						    	}
						    	
						    	// Checked after each line is read, so cancelling stops at the next
						    	// line; text read so far is never reported.
						    	if ( connInfo.cancel )
						    	{
						    		break;
						    	}
						    	
						        connInfo.result += inputLine;
						        connInfo.result += "\n";	// Always append newline to end of each line, even if missing from original
						    }
						} 
						finally 
						{
						    urlConnection.disconnect();
						}

						// A cancelled request sends no callback at all.
						if ( !connInfo.cancel )
						{
						    System.out.println( "Http Finsished, result code " + urlConnection.getResponseCode() + "\nResult data:\n" + connInfo.result );
						    GL2JNILib.httpConnectionFinished( urlConnection.getResponseCode(), connInfo.result, connInfo.tag );		
						}
						else
						{
						    System.out.println( "Http connection cancelled!" );							
						}
					} 
				    catch( IOException ioe ) 
				    {
				    	System.out.println( "Couldn't connect to url: " + url.toString() );
				    	// Any IO failure, including one after cancel, reports code 0 and an empty
				    	// body.
				    	GL2JNILib.httpConnectionFinished( 0, "", connInfo.tag );		// Return empty result if could not connect
				    }
				    // Removed whether the request finished, failed or was cancelled, so a tag can
				    // be cancelled only while its thread runs.
				    mConnections.remove( connInfo );
				}
			}.start();
		} catch( MalformedURLException e )
		{
			System.out.println( "Malformed url: " + urlString );
			e.printStackTrace();
		}
	}
    
    /*
    ================================================================================
    HttpConnection.cancel
    ================================================================================
    */
    static void cancel( int tag )
    {
    	ConnectionInfo	info;
    	// Only the first entry with the tag is marked; other requests sharing that tag keep
    	// running.
    	for( Iterator<ConnectionInfo> it = mConnections.iterator(); it.hasNext(); )
    	{
    		info = it.next();
    		
    		if ( info == null )
    		{
    			break;
    		}
    		
    		if ( info.tag == tag )
    		{
    			info.cancel = true;
        		System.out.println( "Cancelled http with tag " + tag );
    			return;
    		}
    	}
    	
    	// Reached when no live entry has the tag, for example once its thread has ended.
    	System.out.println( "Cancel http fail: No http found with tag " + tag );
    }
}
