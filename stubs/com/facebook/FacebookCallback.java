package com.facebook;

/*
 * Stand-in for the Facebook SDK's FacebookCallback (the SDK is not built here): hears how a
 * share ended.
 */
public interface FacebookCallback<RESULT>
{
	void onSuccess( RESULT result );
	void onCancel();
	void onError( FacebookException error );
}
