/*
 * Stand-in for the Facebook SDK's ShareDialog (the real SDK needs a Facebook app id and
 * Facebook itself): show prints what it was asked to share and reports success to the
 * registered callback.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog
{
	FacebookCallback<Sharer.Result> mCallback;

	public ShareDialog( Activity activity )
	{
	}

	public void registerCallback( CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback )
	{
		mCallback = callback;
	}

	public void show( ShareLinkContent content )
	{
		System.out.println( "ShareDialog: sharing " + content );
		if ( mCallback != null )
		{
			mCallback.onSuccess( new Sharer.Result() );
		}
	}
}
