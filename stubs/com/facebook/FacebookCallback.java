/*
 * Stand-in for the Facebook SDK's FacebookCallback (the real SDK needs a Facebook app
 * id and Facebook itself): hears how a share ended.
 */
package com.facebook;

public interface FacebookCallback<RESULT>
{
	void onSuccess( RESULT result );
	void onCancel();
	void onError( FacebookException error );
}
