package com.lanvotec.traficlights.widget;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lanvotec.traficlights.R;

/**
 * An image whose areas, read from R.xml.maps, report taps and show a bubble with their name
 */
public class ImageMap extends ImageView {

	public interface OnImageMapClickedHandler {
		void onImageMapClicked(int id);
		void onBubbleClicked(int id);
	}

	// Areas of the map by id, in the image's pixels
	SparseArray<String> mNames = new SparseArray<String>();
	SparseArray<Rect> mAreas = new SparseArray<Rect>();

	ArrayList<OnImageMapClickedHandler> mHandlers = new ArrayList<OnImageMapClickedHandler>();

	// The one bubble shown, null when none
	RectF mBubble;
	int mBubbleId;
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ImageMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(24);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageMap);
		String map = a.getString(R.styleable.ImageMap_map);
		a.recycle();

		// Read the areas of the <map> with that name
		try {
			XmlResourceParser xml = getResources().getXml(R.xml.maps);
			boolean inMap = false;
			for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if (xml.getName().equals("map")) {
					inMap = xml.getAttributeValue(null, "name").equals(map);
				} else if (inMap && xml.getName().equals("area")) {
					int id = xml.getIdAttributeResourceValue(0);
					String[] c = xml.getAttributeValue(null, "coords").split(",");
					mNames.put(id, xml.getAttributeValue(null, "name"));
					mAreas.put(id, new Rect(Integer.parseInt(c[0]), Integer.parseInt(c[1]),
							Integer.parseInt(c[2]), Integer.parseInt(c[3])));
				}
			}
			xml.close();
		} catch (Exception e) {
			Log.e("ImageMap", "Map " + map + " not loaded", e);
		}
	}

	public void addOnImageMapClickedHandler(OnImageMapClickedHandler handler) {
		mHandlers.add(handler);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// From view to image pixels
			float[] p = { ev.getX() - getPaddingLeft(), ev.getY() - getPaddingTop() };
			Matrix toImage = new Matrix();
			getImageMatrix().invert(toImage);
			toImage.mapPoints(p);

			if (mBubble != null && mBubble.contains(p[0], p[1])) {
				for (OnImageMapClickedHandler h : mHandlers) {
					h.onBubbleClicked(mBubbleId);
				}
			} else {
				for (int i = 0; i < mAreas.size(); i++) {
					if (mAreas.valueAt(i).contains((int) p[0], (int) p[1])) {
						for (OnImageMapClickedHandler h : mHandlers) {
							h.onImageMapClicked(mAreas.keyAt(i));
						}
						break;
					}
				}
			}
		}
		// The press is consumed so that the release comes here
		return true;
	}

	/**
	 * Shows a bubble with the name of the area at that area, in place of any other bubble
	 */
	public void showBubble(int id) {
		Rect area = mAreas.get(id);
		float half = mPaint.measureText(mNames.get(id)) / 2 + 8;
		mBubble = new RectF(area.centerX() - half, area.centerY() - 20, area.centerX() + half, area.centerY() + 20);
		mBubbleId = id;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBubble != null) {
			canvas.translate(getPaddingLeft(), getPaddingTop());
			canvas.concat(getImageMatrix());
			mPaint.setColor(Color.WHITE);
			canvas.drawRoundRect(mBubble, 8, 8, mPaint);
			mPaint.setColor(Color.BLACK);
			canvas.drawText(mNames.get(mBubbleId), mBubble.left + 8, mBubble.bottom - 12, mPaint);
		}
	}

}
