/*
 * Supplies nine square image cells for a 3x3 direction pad, with arrows at positions 1, 3, 5 and 7
 * (up, left, right, down) and filler images at the other positions, which are shown disabled.
 */
package com.calvedor.tetris.tetris;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvedor.tetris.R;

public class TGridAdapter extends BaseAdapter{
	private Context mContext;
	private Integer[] mThumbIds = {
			R.drawable.btnull, R.drawable.up, R.drawable.btnull,
			R.drawable.left, R.drawable.btnull, R.drawable.right,
			R.drawable.btnull, R.drawable.down, R.drawable.btnull
	};
	int availWidth;
	
	public TGridAdapter(Context c, int availWidth) {
		mContext = c;
		this.availWidth = availWidth;
	}
	
	public int getCount() {
		return mThumbIds.length;
	}
	
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			// if it's not recycled, initialize some attributes
			int cell_size = availWidth / 3;
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(cell_size, cell_size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		
		imageView.setImageResource(mThumbIds[position]);
		// The enabled flag is set on every call because a recycled view may come from another
		// position.
		if (position == 0 || position == 2 || position == 4 || position == 6 || position == 8)
			imageView.setEnabled(false);
		else
			imageView.setEnabled(true);
		return imageView;
	}
	
	/**
	 * Replaces the image at pos, which must be 0 to 8; the change appears the next time getView
	 * builds that cell.
	 */
	public void setmThumbIds(int pos, int resId) {
		mThumbIds[pos] = resId;
	}
}
