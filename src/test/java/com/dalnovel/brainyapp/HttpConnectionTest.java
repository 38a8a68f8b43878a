/*
 * Starts HttpConnection requests against a local server and checks the single
 * httpConnectionFinished line each reports: status, body and tag on success, and 0 with an empty
 * body when no answer comes. The server sends hello\nworld, but the body comes back with a newline
 * after each line.
 */
package com.dalnovel.brainyapp;

import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

public class HttpConnectionTest extends GameTest
{
	HttpServer mServer;

	// A local server that answers every request with two lines after a wait in milliseconds
	String serve( int delay ) throws Exception
	{
		// Port 0 lets the system choose a free port, read back on the return line.
		mServer = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		mServer.createContext( "/", exchange ->
		{
			byte[] body = "hello\nworld".getBytes();
			try
			{
				// The delay lets a test make the answer arrive after a timeout.
				Thread.sleep( delay );
			}
			catch( InterruptedException e )
			{
			}
			exchange.sendResponseHeaders( 200, body.length );
			exchange.getResponseBody().write( body );
			exchange.close();
		} );
		mServer.start();
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	@After
	public void stopServer()
	{
		if ( mServer != null )
		{
			mServer.stop( 0 );
		}
	}

	@Test
	public void connectReportsCodeBodyAndTag() throws Exception
	{
		HttpConnection.connect( serve( 200 ), 5, 101 );
		awaitEngine( "httpConnectionFinished(200, \"hello\\nworld\\n\", 101)" );
	}

	@Test
	public void unreachableUrlReportsNothingReceived() throws Exception
	{
		ServerSocket closed = new ServerSocket( 0 );
		// Closing the socket leaves a port with nothing listening, so the connection is refused.
		closed.close();
		HttpConnection.connect( "http://127.0.0.1:" + closed.getLocalPort() + "/", 5, 102 );
		awaitEngine( "httpConnectionFinished(0, \"\", 102)" );
	}

	@Test
	public void slowServerTimesOutAsNothingReceived() throws Exception
	{
		// A limit of 1 against a reply held back for 2500 ms ends with code 0 and an empty body.
		HttpConnection.connect( serve( 2500 ), 1, 105 );
		awaitEngine( "httpConnectionFinished(0, \"\", 105)" );
	}

	@Test
	public void cancelledConnectionReportsNothing() throws Exception
	{
		String url = serve( 200 );
		HttpConnection.connect( url, 5, 103 );
		HttpConnection.cancel( 103 );
		// The server answers in turn, so once the next one is reported the cancelled one is done
		HttpConnection.connect( url, 5, 104 );
		awaitEngine( "httpConnectionFinished(200, \"hello\\nworld\\n\", 104)" );
		// The extra wait gives a late report for tag 103 time to show.
		Thread.sleep( 500 );
		assertFalse( engine().contains( "103)" ) );
	}
}
