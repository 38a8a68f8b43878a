/*
 * Stand-in for the Facebook SDK's CallbackManager (the real SDK needs a Facebook app
 * id and Facebook itself): what the share dialog's callback is registered with.
 */
package com.facebook;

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
