/*
 * Offers to share a score: on the UI thread it asks the user to pick Facebook, which hands text,
 * url and image to FacebookShare, or other services, which open the system chooser with a
 * plain-text message of text and url. Before FROYO it goes straight to the chooser.
 */
package com.dalnovel.brainyapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

public class Share
{
	@SuppressWarnings("deprecation")
	public static void share(final String text, final String url, final String image)
	{
		System.out.println( "Sharing main function reached" );
		
		// Dialogs and activity starts must happen on the UI thread; posting here lets share be
		// called from any thread.
		GL2JNIActivity.getActivity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				// Ask which service to share with, or go straight to the chooser on older versions
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO )
				{	
					try {
						new AlertDialog.Builder(GL2JNIActivity.getActivity())
						.setTitle("Share your Score")
						.setMessage("Select a service to use to share your score")
						.setPositiveButton("Facebook", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								new FacebookShare(text, url, image);
							}
						})
						.setNegativeButton("Other services", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								Intent sharingIntent = new Intent(Intent.ACTION_SEND);
								sharingIntent.setType("text/plain");
								// The image is not sent on this path; text and url are joined by
								// one space.
								sharingIntent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
								GL2JNIActivity.getActivity().startActivity(Intent.createChooser(sharingIntent, "Share via"));
							}
						}).show();
					} 
					catch (Exception e)
					{
						// A failure to show the dialog is only logged, and nothing is shared.
						System.out.println( "Exception showing dialog: " + e ); 
					}
				} 
				else
				{
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
					GL2JNIActivity.getActivity().startActivity(Intent.createChooser(sharingIntent, "Share via"));
				}
			}
		}
	);
	}
}
