package com.calvedor.tetris;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/**
 * Reads a BoardDrawer's cells back from its pixels: a cell is filled when its centre is not the
 * black of an empty cell. Cells are named "x,y".
 */
public final class Screen {
	/**
	 * Each cell is 18 px square, inside a 2 px border.
	 */
	public static final int CELL = 18;
	public static final int BORDER = 2;

	public static Bitmap pixels(View view) {
		// Unspecified measure specs let the view choose its own size; it must be laid out before
		// it is drawn.
		view.measure(0, 0);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static int colorAt(Bitmap bitmap, int x, int y) {
		// The centre pixel of a cell: cell x = 1 reads pixel 1*18 + 2 + 9 = 29.
		return bitmap.getPixel(x * CELL + BORDER + CELL / 2, y * CELL + BORDER + CELL / 2);
	}

	public static Set<String> filled(View view) {
		Bitmap bitmap = pixels(view);
		Set<String> cells = new TreeSet<String>();
		// Counts whole cells only: a width of 184 px holds (184 - 4) / 18 = 10 cells.
		for (int x = 0; x < (bitmap.getWidth() - 2 * BORDER) / CELL; x++)
			for (int y = 0; y < (bitmap.getHeight() - 2 * BORDER) / CELL; y++)
				if (colorAt(bitmap, x, y) != 0xff000000)
					cells.add(x + "," + y);
		return cells;
	}
}
