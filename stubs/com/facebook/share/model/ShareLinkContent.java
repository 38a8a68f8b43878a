/*
 * Stand-in for the Facebook SDK's ShareLinkContent (the real SDK needs a Facebook app
 * id and Facebook itself): the text, link and image that a share dialog is asked to show.
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent
{
	String mDescription;
	Uri mContentUrl;
	Uri mImageUrl;

	@Override
	public String toString()
	{
		return "'" + mDescription + "' " + mContentUrl + " " + mImageUrl;
	}

	public static class Builder
	{
		ShareLinkContent mContent = new ShareLinkContent();

		public Builder setContentDescription( String description )
		{
			mContent.mDescription = description;
			return this;
		}

		public Builder setContentUrl( Uri url )
		{
			mContent.mContentUrl = url;
			return this;
		}

		public Builder setImageUrl( Uri url )
		{
			mContent.mImageUrl = url;
			return this;
		}

		public ShareLinkContent build()
		{
			return mContent;
		}
	}
}
