/*
 * Draws a grid game board into an off-screen bitmap that onDraw copies to the screen. drawRect and
 * drawCell paint single cells, clear and refresh repaint cells as empty, and draw or finishDraw
 * only invalidate the view, so cells are painted first and then shown. The bitmap is created on
 * the first paint or onDraw; the size setters rebuild it only once it exists, which wipes every
 * painted cell.
 */
package com.calvedor.tetris;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.calvedor.tetris.game.Renderer;
import com.calvedor.tetris.tetris.ITMatrixDrawer;

public class BoardDrawer extends View implements Renderer, ITMatrixDrawer {

	/**
	 * Board size in cells; with cellSize and borderWidth these fix the bitmap and measured size,
	 * e.g. the defaults give 10*18+2*2 = 184 by 20*18+2*2 = 364 pixels.
	 */
	private int columns;
	private int rows;

	/**
	 * Null until the first paint or onDraw; keeps the painted cells between frames and is replaced
	 * whole on rebuild.
	 */
	private Bitmap boardBitmap;

	private int borderWidth;
	private int cellBorderWidth;
	private int cellSize;

	private boolean gridLineOn;

	public BoardDrawer(Context ctx) {
		super(ctx);
		initDefaults();
	}

	public BoardDrawer(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		initDefaults();
	}

	public BoardDrawer(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		initDefaults();
	}

	private void initDefaults() {
		cellSize = 18;

		columns = 10;
		rows = 20;

		borderWidth = 2;
		cellBorderWidth = 1;

		gridLineOn = true;
	}

	/**
	 * Makes a blank bitmap sized for the board plus a border on each side, and strokes a grey
	 * frame when borderWidth is positive; earlier cell contents are not carried over.
	 */
	private void rebuildBitmap() {
		boardBitmap = Bitmap.createBitmap(columns * cellSize + borderWidth * 2, rows * cellSize + borderWidth * 2,
				Bitmap.Config.ARGB_8888);
		if (borderWidth > 0) {
			Canvas myCanvas = new Canvas(boardBitmap);
			Paint myPaint = new Paint();

			myPaint.setColor(0xffaaaaaa);
			myPaint.setStyle(Paint.Style.STROKE);
			myPaint.setStrokeWidth(borderWidth);

			myCanvas.drawRect(new Rect(0, 0, columns * cellSize + borderWidth * 2, rows * cellSize + borderWidth * 2),
					myPaint);
		}
		requestLayout();
	}

	@Override
	public final void draw() {
		this.invalidate();
	}

	/**
	 * Rebuilding clears the painted cells, so cells must be repainted afterwards, e.g. with
	 * refresh.
	 */
	public final void setBoardSize(int w, int h) {
		columns = w;
		rows = h;

		if (boardBitmap != null) {
			rebuildBitmap();
		}
	}

	@Override
	public final void drawRect(int x, int y, int status, int color, int secondaryColor, int shadowColor) {
		// Cells at or past the column or row count are skipped, so clear can pass blocks that
		// overrun the board.
		if (x < columns && y < rows) {
			if (boardBitmap == null) {
				rebuildBitmap();
			}

			Canvas myCanvas = new Canvas(boardBitmap);
			Paint myPaint = new Paint();

			// The cell rectangle is offset by the border, e.g. with the defaults cell (1, 0) spans
			// x 20 to 38 and y 2 to 20.
			Rect myRect = new Rect(x * cellSize + borderWidth, y * cellSize + borderWidth, (x + 1) * cellSize
					+ borderWidth, (y + 1) * cellSize + borderWidth);

			switch (status) {
			case Renderer.CellStatus.STATUS_EMPTY:
				myPaint.setColor(0xff000000);
				myPaint.setStyle(Paint.Style.FILL);
				myCanvas.drawRect(myRect, myPaint);

				if (cellBorderWidth > 0) {
					// Without grid lines the outline stays black, the same as the fill, so no grid
					// shows.
					if (gridLineOn) {
						myPaint.setColor(0xff666666);
					}
					myPaint.setStyle(Paint.Style.STROKE);
					myPaint.setStrokeWidth(cellBorderWidth);
					myCanvas.drawRect(myRect, myPaint);
				}
				break;
			case Renderer.CellStatus.STATUS_FILLED:
				myPaint.setColor(color);
				myPaint.setStyle(Paint.Style.FILL);
				myCanvas.drawRect(myRect, myPaint);

				if (cellBorderWidth > 0) {
					myPaint.setColor(0xff0000ff);
					myPaint.setStyle(Paint.Style.STROKE);
					myPaint.setStrokeWidth(cellBorderWidth);
					myCanvas.drawRect(myRect, myPaint);
				}

				// extra effects to create 3D shape
				myPaint.setColor(secondaryColor);
				// Two lines along the inner left edge and two along the inner top edge, inset 1
				// and 2 pixels, in secondaryColor.
				myCanvas.drawLine(x * cellSize + borderWidth + 1, y * cellSize + borderWidth + 1, x * cellSize
						+ borderWidth + 1, (y + 1) * cellSize + borderWidth - 1, myPaint);
				myCanvas.drawLine(x * cellSize + borderWidth + 2, y * cellSize + borderWidth + 2, x * cellSize
						+ borderWidth + 2, (y + 1) * cellSize + borderWidth - 2, myPaint);
				myCanvas.drawLine(x * cellSize + borderWidth + 1, y * cellSize + borderWidth + 1, (x + 1) * cellSize
						+ borderWidth - 1, y * cellSize + borderWidth + 1, myPaint);
				myCanvas.drawLine(x * cellSize + borderWidth + 2, y * cellSize + borderWidth + 2, (x + 1) * cellSize
						+ borderWidth - 2, y * cellSize + borderWidth + 2, myPaint);

				// The matching pairs along the inner bottom and right edges use shadowColor; any
				// other status paints nothing.
				myPaint.setColor(shadowColor);
				myCanvas.drawLine((x + 1) * cellSize + borderWidth - 1, (y + 1) * cellSize + borderWidth - 1, x
						* cellSize + borderWidth + 1, (y + 1) * cellSize + borderWidth - 1, myPaint);
				myCanvas.drawLine((x + 1) * cellSize + borderWidth - 2, (y + 1) * cellSize + borderWidth - 2, x
						* cellSize + borderWidth + 2, (y + 1) * cellSize + borderWidth - 2, myPaint);
				myCanvas.drawLine((x + 1) * cellSize + borderWidth - 1, (y + 1) * cellSize + borderWidth - 1,
						(x + 1) * cellSize + borderWidth - 1, y * cellSize + borderWidth + 1, myPaint);
				myCanvas.drawLine((x + 1) * cellSize + borderWidth - 2, (y + 1) * cellSize + borderWidth - 2,
						(x + 1) * cellSize + borderWidth - 2, y * cellSize + borderWidth + 2, myPaint);

				break;
			}
		}
	}

	@Override
	public final void drawCell(int x, int y, CellStyle cellStyle, int color, int secondaryColor, int shadowColor) {
		// Any style other than CELLSTYLE_SOLID, null included, is drawn as an empty cell.
		drawRect(x, y, cellStyle == CellStyle.CELLSTYLE_SOLID ? Renderer.CellStatus.STATUS_FILLED
				: Renderer.CellStatus.STATUS_EMPTY, color, secondaryColor, shadowColor);
	}

	@Override
	public final void finishDraw() {
		draw();
	}

	@Override
	public final void clear() {
		refresh();
	}

	@Override
	public final void clear(int x, int y, int cx, int cy) {
		// Repaints a cx by cy block starting at (x, y) as empty; zero or negative sizes paint
		// nothing, and nothing is invalidated.
		for (int i = x; i < x + cx; ++i) {
			for (int j = y; j < y + cy; ++j) {
				drawRect(i, j, Renderer.CellStatus.STATUS_EMPTY, 0, 0, 0);
			}
		}
	}

	@Override
	public final void refresh() {
		// Repaints every cell empty without invalidating; the first drawRect creates the bitmap if
		// needed.
		int border_x = columns - 1;
		int border_y = rows - 1;

		for (int x = 0; x <= border_x; ++x) {
			for (int y = 0; y <= border_y; ++y) {
				drawRect(x, y, Renderer.CellStatus.STATUS_EMPTY, 0, 0, 0);
			}
		}
	}

	@Override
	protected void onDraw(Canvas cvs) {
		if (boardBitmap == null) {
			rebuildBitmap();
		}
		cvs.drawBitmap(boardBitmap, new Matrix(), null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size comes only from the board geometry, so the parent's measure specs are not
		// honoured.
		setMeasuredDimension((columns * cellSize + borderWidth * 2), rows * cellSize + borderWidth * 2);
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;

		if (boardBitmap != null) {
			rebuildBitmap();
		}
	}

	public void setCellBorderWidth(int cellBorderWidth) {
		// Widths of half the cell size or more are ignored, e.g. with 18-pixel cells only values
		// up to 8 are kept; the change applies to cells drawn afterwards.
		if (cellBorderWidth < cellSize / 2) {
			this.cellBorderWidth = cellBorderWidth;
		}
	}

	public void setCellSize(int cellSize) {
		this.cellSize = cellSize;

		if (boardBitmap != null) {
			rebuildBitmap();
		}
	}

	/**
	 * Affects only empty cells painted after this call.
	 */
	public void setGridLineOn(boolean gridLine) {
		this.gridLineOn = gridLine;
	}
}
