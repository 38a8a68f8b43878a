package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/*
 * Stand-in for the Facebook SDK's ShareDialog (the SDK and Facebook itself are not reached
 * here): show prints what it was asked to share and reports success to the registered callback.
 */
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
