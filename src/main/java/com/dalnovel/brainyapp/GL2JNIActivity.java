/*
 * Hosts the native OpenGL view and keeps one instance in charge: the first launch builds the view
 * and share dialog, and launches while it lives pass their push data to it and finish at once.
 * Push data waits in mPushDataToSend until sendPushData hands it to native code and clears it.
 * Pause, resume and back-key events reach GL2JNILib through mView.queueEvent, so those native
 * calls run on the view's render thread. Static helpers give other classes the live activity, its
 * application context, a guarded message box and process exit.
 */
package com.dalnovel.brainyapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

public class GL2JNIActivity extends Activity
{
	GL2JNIView mView;
	/**
	 * Set by the instance that reaches onCreate while none is alive, and cleared when it is
	 * destroyed. Launches meanwhile forward their data to it and finish.
	 */
	static GL2JNIActivity mActivity;
	ShareDialog mShareDialog;
	CallbackManager mCallbackManager;
    boolean mPrimaryActivity = true;
    /**
     * Intent extra keys carrying the push payload and the notification text shown to the user.
     */
    public static final String PUSH_DATA_KEY = "uk.ac.ucl.greatbrainexperiment.pushdata";
	public static final String NOTIFICATION_TEXT_KEY = "uk.ac.ucl.greatbrainexperiment.notificationtext";
	
	/**
	 * Pending push payload, set from a launch intent or by a forwarding launch, and cleared once
	 * delivered.
	 */
	String mPushDataToSend = null;
	
	public void sendPushData( String data )
	{
		mPushDataToSend = data;
	}
	
	public String getPushData()
	{
		return mPushDataToSend;
	}
	
	public void clearPushData()
	{
		mPushDataToSend = null;
	}
	
	public ShareDialog getFBShareDialog()
	{
		return mShareDialog;
	}
	@Override
	protected void onCreate( Bundle icicle )
	{
		if ( mActivity != null )
		{
			// Another activity already here; don't launch again, send the data along
			super.onCreate( icicle );
			Bundle b = getIntent().getExtras();
			if ( b != null )
			{
		        // Without push data nothing is forwarded; a missing message appears as the text
		        // null in the box.
		        String pushData = b.getString( PUSH_DATA_KEY );
		        final String message = b.getString( NOTIFICATION_TEXT_KEY );
		        if ( pushData != null )
		        {
		            System.out.println( "Push data is '" + pushData + "' message is '" + message + "'" );
		            getActivity().sendPushData( pushData );
		    		// The notice uses message id 1, so a second one while the first is still open
		    		// is ignored.
		    		getActivity().runOnUiThread( new Runnable()
		    		{
		    			public void run()
		    			{
		    				showMessageBox( "Message received!", message + "\n\nTap the envelope icon on the main menu to read the message.", "OK", 1 );
		    			}
		    		}
		    				);
		        }
			}
			// This forwarding instance finishes whether or not data came with it.
			finish();
			return;
		}
		
		// Claimed before the view is built, so getActivity and getContext return this instance
		// from here on.
		mActivity = this;
		mPrimaryActivity = true;
		super.onCreate( icicle );
		mView = new GL2JNIView(getApplication());
		setContentView( mView );
		
	    Bundle b = getIntent().getExtras();
		
	    // If bundle has data, check for google.message_id
	    if (b != null)
	    {
	    	// A launch carrying google.message_id sets the payload to "message"; the PUSH_DATA_KEY
	    	// check below runs after and replaces it when that key is present.
	    	String s = b.getString( "google.message_id" );
	    	
	    	if ( s != null )
	    	{
	    		mPushDataToSend = "message";
	    	}
	    }
	    else
	    {
	    	Log.v("mytag", "onCreate - bundle has NO extras");
	    }

	    if ( b != null )
	    {
	        String pushData = b.getString( PUSH_DATA_KEY );
	        if ( pushData != null )
	        {
	            System.out.println( "Push data is '" + pushData + "'" );
	            mPushDataToSend = pushData;
	        }
	    }
		
		// The callback manager is tied to the share dialog; its callbacks do nothing on success,
		// cancel or error.
		mCallbackManager = CallbackManager.Factory.create();
		mShareDialog = new ShareDialog(this);
		mShareDialog.registerCallback( mCallbackManager, new FacebookCallback<Sharer.Result>()
		{
			@Override
			public void onSuccess(Sharer.Result result) 
			{
			}
			@Override
			public void onCancel() 
			{
			}
			@Override
			public void onError(FacebookException error) 
			{
			}
		});
	}
	
	@Override
	protected void onDestroy()
	{
		// The system may destroy the activity while the process lives on; the next launch takes over
		if ( mActivity == this )
		{
			mActivity = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		// Audio and the GL view pause first; appPaused is queued so it runs on the render thread.
		if ( mPrimaryActivity )
		{
	        super.onPause();
	        Audio.pauseAudio();
	        mView.onPause();
	        mView.queueEvent( new Runnable()
			{
				public void run()
				{
					GL2JNILib.appPaused();
				}
			}
			);
		}
	}
	
	@Override
	protected void onResume()
	{
		if ( mPrimaryActivity )
		{
	        // Mirrors onPause: audio and view resume, then appResumed is queued for the render
	        // thread.
	        super.onResume();
	        Audio.resumeAudio();
	        mView.onResume();
	        mView.queueEvent( new Runnable()
			{
				public void run()
				{
					GL2JNILib.appResumed();
				}
			}
			);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Before ECLAIR the first back press calls onBackPressed here and is consumed, sending
        // nothing to native code; otherwise back is sent to native code as key 0 down and the
        // event still goes to super.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)
        {
            onBackPressed();
            return true;
        }
        else if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
        	mView.queueEvent( new Runnable()
        	{
				public void run() 
				{
					GL2JNILib.setKeyInput( 0, true );
				}
        	}
			);
        }


        return super.onKeyDown(keyCode, event);
    }

    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        {
        	// Releasing back sends key 0 up to native code on the render thread.
        	if ( keyCode == KeyEvent.KEYCODE_BACK )
        	{
	        	mView.queueEvent( new Runnable()
				{
					public void run() 
					{
						GL2JNILib.setKeyInput( 0, false );
					}
	        	}
				);
        	}
        }

        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    public void onBackPressed()
    {
    	// Do nothing; the back key is passed to native code through setKeyInput
    }
    
    /**
     * Stops the music, waits half a second, then ends the whole process with status 0; an
     * interrupt only cuts the wait short.
     */
    public static void exit()
    {
    	Audio.stopMusicTrack();

    	try
    	{
    		Thread.sleep( 500 );
    	} 
    	catch( Exception e )
    	{
    	}
    	System.exit( 0 );
    }

	public static GL2JNIActivity getActivity() 
	{
		return mActivity;
	}
	
	/**
	 * Throws NullPointerException when no activity is live, such as after onDestroy cleared
	 * mActivity.
	 */
	static Context getContext()
	{
		return mActivity.getApplicationContext();
	}
	
	/**
	 * Id of the dialog currently shown; -1 after its button is pressed or it is cancelled.
	 */
	static int mCurrentMessage;
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Must be called on the UI thread. A call with the id already showing is ignored until its
	 * button, or back or a touch outside, resets mCurrentMessage.
	 */
	public static void showMessageBox( String title, String body, String buttonText, int messageId )
	{
		// mCurrentMessage starts at 0, so before any dialog has been shown a call with id 0 is
		// ignored.
		if ( mCurrentMessage != messageId )
		{
			mCurrentMessage = messageId;
			// Built on the live activity, so mActivity must be set.
			AlertDialog dlg = new AlertDialog.Builder( mActivity ).create();
			dlg.setTitle( title );
			dlg.setMessage( body );
			dlg.setButton( buttonText, new DialogInterface.OnClickListener() 
			{
				public void onClick( DialogInterface dialog, int which ) 
				{
					mCurrentMessage = -1;
					return;
				}
			});
			dlg.setOnCancelListener( new DialogInterface.OnCancelListener()
			{
				public void onCancel( DialogInterface dialog )
				{
					mCurrentMessage = -1;
				}
			});
			dlg.show();
		}
	}

    /*
    ================================================================================
    GL2JNIActivity.sendPushData
    ================================================================================
    */
    public void sendPushData()
    {
        // Reads through getActivity, so it delivers the live instance's payload even when called
        // on another instance.
        String pushData = getActivity().getPushData();
        if ( pushData != null )
        {
        	// Cleared only after native code receives it, so each payload is delivered once.
        	GL2JNILib.setPushNotificationData( pushData );
            getActivity().clearPushData();
        }
    }
}
