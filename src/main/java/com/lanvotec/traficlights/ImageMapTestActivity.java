/*
 * Shows the main_map layout and registers a handler on its map view: clicking a mapped area asks
 * the map to show the bubble for that id, while bubble clicks are only logged.
 */
package com.lanvotec.traficlights;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lanvotec.traficlights.widget.ImageMap;

public class ImageMapTestActivity extends Activity {

	ImageMap mImageMap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_map);
		Log.e ("ALO", "1");

		// This lookup must follow setContentView, since before that the map view is not inflated
		// and mImageMap would be null.
		mImageMap = findViewById(R.id.map);
		Log.e ("ALO", "2");

		mImageMap.addOnImageMapClickedHandler(new ImageMap.OnImageMapClickedHandler() {
			@Override
			public void onImageMapClicked(int id) {
				Log.e ("ALO", "3");
				mImageMap.showBubble(id);
			}
			
			@Override
			public void onBubbleClicked(int id) {
			    // React to bubble click.
				 Log.e ("ALO", "4");
			}
			});
	}

}
