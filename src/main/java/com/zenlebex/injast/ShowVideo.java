/*
 * Plays a remote video whose path arrives in the "path" extra. playvideo turns that path into a
 * URL on the service host and attaches a MediaController to the VideoView. A buffering dialog
 * stays up until the player is prepared, and then playback starts.
 */
package com.zenlebex.injast;

import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

public class ShowVideo extends AppCompatActivity
{
	VideoView videoView;
	MediaController mediaController;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_video1);

		String path =getIntent().getExtras().getString("path");

		new MediaController(this);

		videoView=findViewById(R.id.videoView);
		playvideo(path);
	}

	public void playvideo(String path)
	{
		// String.replace changes every occurrence. For example, "/media/a.mp4" becomes
		// "/video/a.mp4" before the host is prefixed.
		String strPath=path.replace("media","video");
		Log.e("entered","playvide");
		Log.e("path is","https://service.example"+strPath);

	 	try
		{
			progressDialog = ProgressDialog.show(this, "", "Buffering video...", false);
			// Cancelable, so the user can close the buffering dialog while preparation continues.
			progressDialog.setCancelable(true);
			getWindow().setFormat(PixelFormat.TRANSLUCENT);
			mediaController= new MediaController(this);

			Uri video = Uri.parse("https://service.example"+strPath);

			videoView.setMediaController(mediaController);
			videoView.setVideoURI(video);

			// Playback starts only after preparation, and the buffering dialog is dismissed at the
			// same moment.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					progressDialog.dismiss();
					videoView.start();
				}
			});
		}
		catch (Exception e)
		{
			progressDialog.dismiss();
			System.out.println("Video Play Error :"+e.getMessage());
		}
	}
}
