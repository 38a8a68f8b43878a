package com.dalnovel.brainyapp;

import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;

/*
================================================================================
FacebookShare

Shares text, url and image through the activity's Facebook share dialog. Share
creates it from a dialog button, so it runs on the UI thread.
================================================================================
*/

public class FacebookShare
{
	public FacebookShare( String text, String url, String image )
	{
		ShareLinkContent content = new ShareLinkContent.Builder()
			.setContentDescription( text )
			.setContentUrl( Uri.parse( url ) )
			.setImageUrl( Uri.parse( image ) )
			.build();
		GL2JNIActivity.getActivity().getFBShareDialog().show( content );
	}
}
