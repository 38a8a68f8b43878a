/*
 * Stores the Application instance in a static field on creation so getApplication can return it.
 */
package com.dalnovel.brainyapp;

import android.app.Application;

public class FruitFrenzyApplication extends Application
{
	static FruitFrenzyApplication mApp;
	
	public static FruitFrenzyApplication getApplication()
	{
		return mApp;
	}
	
	@Override
	public void onCreate() 
	{
		mApp = this;
	}

	public void onDestroy() 
	{
	}
}
