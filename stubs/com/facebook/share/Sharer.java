package com.facebook.share;

/*
 * Stand-in for the Facebook SDK's Sharer (the SDK is not built here): its Result is what a
 * finished share reports.
 */
public interface Sharer
{
	class Result
	{
	}
}
