package com.facebook;

/*
 * Stand-in for the Facebook SDK's CallbackManager (the SDK is not built here): what the
 * share dialog's callback is registered with.
 */
public interface CallbackManager
{
	class Factory
	{
		public static CallbackManager create()
		{
			return new CallbackManager() {};
		}
	}
}
