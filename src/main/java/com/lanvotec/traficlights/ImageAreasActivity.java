package com.lanvotec.traficlights;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvotec.traficlights.widget.ColorTool;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class ImageAreasActivity extends Activity implements
View.OnTouchListener {

	// Traffic light
	ImageView ivTrafficLight;

	// Sound
	MediaPlayer redSound, yellowSound, greenSound;

	// Ads
	AdView adViewTop, adViewBottom;

	// Frame RelativeLayout
	RelativeLayout rlFrameRelative;



	int lastMaxHeight=0;
	int screenMaxHeight=0;
	int imageOriginalWidth = 0, imageOriginalHeight = 0;
	int screenOriginalWidth = 0, screenOriginalHeight = 0;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which throws otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		// The layout must be set before initAds and the findViewById calls below, or those lookups
		// return null.
		setContentView(R.layout.main);

		// Init ADS
		initAds();

		// Load ADS
		loadAds();


		ivTrafficLight = findViewById(R.id.image);


		// Setting ORIGINAL IMAGE size traffic light
		imageOriginalWidth = ivTrafficLight.getDrawable().getIntrinsicWidth();
		imageOriginalHeight = ivTrafficLight.getDrawable().getIntrinsicHeight();

		// Width and Height of the screen
		screenOriginalWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenOriginalHeight = getWindowManager().getDefaultDisplay().getHeight();

		if (ivTrafficLight != null) {
			ivTrafficLight.setOnTouchListener(this);
		}


		// Load audio
		redSound = MediaPlayer.create(this, R.raw.red_sound);
		yellowSound = MediaPlayer.create(this, R.raw.yellow_sound);
		greenSound = MediaPlayer.create(this, R.raw.green_sound);
	}


	// Instantiate ad views
	private void initAds() {
		adViewTop = this.findViewById(R.id.adViewTop);
		adViewBottom = this.findViewById(R.id.adViewBottom);
	}


	// Load ads
	private void loadAds() {
		adViewTop.loadAd(new AdRequest());
		adViewBottom.loadAd(new AdRequest());
	}


	public boolean onTouch(View v, MotionEvent ev) {
		boolean handledHere = false;

		final int action = ev.getAction();

		final int evX = (int) ev.getX();
		final int evY = (int) ev.getY();
		int nextImage = -1;

		// Find the image view; its tag holds the current image resource
		final ImageView imageView = v.findViewById(R.id.image);

		if (imageView == null) {
			// If no imageview, nothing to do here
			handledHere = false;
		} else {

			final Integer tagNum = (Integer) imageView.getTag();
			// The tag holds the resource last shown; an untagged view counts as traffic_light_on,
			// the image it starts with.
			int currentResource = tagNum == null?R.drawable.traffic_light_on:tagNum;

			switch (action) {
			// Consuming ACTION_DOWN is what lets this listener receive the matching ACTION_UP.
			case MotionEvent.ACTION_DOWN:
				if (currentResource == R.drawable.traffic_light_on) {
					nextImage = R.drawable.traffic_light_on;
					handledHere = true;
				} else {
					handledHere = true;
				}
				break;
			// On release the color is sampled from the hidden image_areas view at the touch point,
			// not from the visible image.
			case MotionEvent.ACTION_UP:
									
				// Can be a green, red, etc. traffic lights.
				int colorUnderTouch = getHotspotColor (R.id.image_areas, evX, evY);
				
				// Compare colors with helper class ColorTool
				ColorTool ct = new ColorTool ();

				int tolerance = 150;
				// A release that matches no lamp color falls back to traffic_light_on.
				nextImage = R.drawable.traffic_light_on;
				
				// Red is tested first, then yellow, so a color within tolerance of several lamps
				// takes the earliest match.
				if ( ct.closeMatch (Color.RED, colorUnderTouch, tolerance) ) {			
					nextImage = R.drawable.traffic_light_red;
					redSound.start ();
				} 
				
				else if ( ct.closeMatch (Color.YELLOW, colorUnderTouch, tolerance) ) {			
					nextImage = R.drawable.traffic_light_yellow;					
					yellowSound.start ();
				} 
				
				else if ( ct.closeMatch (Color.GREEN, colorUnderTouch, tolerance) ) {			
					nextImage = R.drawable.traffic_light_green;	
					greenSound.start ();
				}								
				
				handledHere = true;
				break;
			default:
				handledHere = false;
				break;
			}

			// A value of -1 means no change, since resource ids are positive. The tag is updated
			// with the image so the next touch reads what is shown.
			if (handledHere && nextImage > 0) {
				imageView.setImageResource(nextImage);
				imageView.setTag(nextImage);
			}

		}

		return handledHere;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// The players are created only in onCreate, so the activity finishes rather than resuming
		// with released players.
		redSound.release ();
		yellowSound.release ();
		greenSound.release ();
		
		finish();
	}



	/**
	 * Returns an int for color from the drawn hotspot_image on a hidden "image map" within your
	 * layout
	 * 
	 * @param hotspotId The image layout id
	 * @param x The X location of the touch event
	 * @param y The Y location of the touch event
	 * @return Integer value of the pixel
	 * 
	 */
	public int getHotspotColor(int hotspotId, int x, int y)
	{
		// Zero is returned when the view is missing or the pixel read fails.
		int pixel = 0;
		ImageView img = findViewById(hotspotId);

		if (img == null) {
			Log.e("ImageAreasActivity", "Hot spot image not found");
		} else {
			// getDrawingCache needs the cache enabled; it is turned off again once the bitmap
			// exists.
			img.setDrawingCacheEnabled(true);
			Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
			if (hotspots == null) {
				Log.e("ImageAreasActivity", "Hot spot bitmap was not created");
			} else {
				img.setDrawingCacheEnabled(false);
				// Coordinates past the right or bottom edge are pulled back to the last pixel.
				if (x >= hotspots.getWidth())
					x = hotspots.getWidth()-1;
				if (y >= hotspots.getHeight ())
					y = hotspots.getHeight ()-1;
				try {
					pixel = hotspots.getPixel(x,y);
				} catch (Exception e) {
					e.printStackTrace ();
				}

			}
		}
		return pixel;
	}




	/** 
	 * Shows a toast notification
	 * @param message the text to show
	 */
	public void toast (String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

}
