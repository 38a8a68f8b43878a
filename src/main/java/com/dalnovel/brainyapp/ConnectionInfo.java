package com.dalnovel.brainyapp;

import java.net.HttpURLConnection;

/**
 * cancel is set by HttpConnection.cancel and polled by the worker thread between lines.
 */
class ConnectionInfo
{
	int tag; // Tag for http connection
	HttpURLConnection conn;
	String	result;
	boolean cancel;
}
