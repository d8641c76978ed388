package com.lanvotec.traficlights.widget;

import android.graphics.Color;

public class ColorTool {

	/**
	 * Tells whether two colors are alike
	 * @return true when red, green and blue each differ by no more than the tolerance
	 */
	public boolean closeMatch(int color1, int color2, int tolerance) {
		return Math.abs(Color.red(color1) - Color.red(color2)) <= tolerance
			&& Math.abs(Color.green(color1) - Color.green(color2)) <= tolerance
			&& Math.abs(Color.blue(color1) - Color.blue(color2)) <= tolerance;
	}

}
