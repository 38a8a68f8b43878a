/*
 * Stand-in for the Facebook SDK's Sharer (the real SDK needs a Facebook app id and
 * Facebook itself): its Result is what a finished share reports.
 */
package com.facebook.share;

public interface Sharer
{
	class Result
	{
	}
}
