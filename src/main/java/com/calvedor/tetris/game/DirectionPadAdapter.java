/*
 * Supplies the nine cells of a three-by-three direction pad to a grid-style list view. Each cell
 * is a square ImageView one third of availWidth wide, showing the arrow or blank image at its
 * position, and only the four arrow cells are left enabled.
 */
package com.calvedor.tetris.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvedor.tetris.R;

public final class DirectionPadAdapter extends BaseAdapter {
    /**
     * Row-major order, index = row * 3 + column: 1 is up, 3 left, 5 right and 7 down; the other
     * five show the blank image.
     */
    private Integer[] images = new Integer[]{
            R.drawable.btnull, R.drawable.up, R.drawable.btnull,
            R.drawable.left, R.drawable.btnull, R.drawable.right,
            R.drawable.btnull, R.drawable.down, R.drawable.btnull};
    private Context context;
    int availWidth;

    /**
     * availWidth is the side length of the whole pad; each cell gets one third of it.
     */
    public DirectionPadAdapter(Context context, int availWidth) {
        this.context = context;
        this.availWidth = availWidth;
    }

    @Override
    public final int getCount() {
        return images.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ImageView imageView;
        if (view == null) {
            // Integer division, so an availWidth of 301 gives cells of 100 pixels.
            int size = availWidth / 3;
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // A recycled view keeps the size it was given when made, so only its image and enabled
            // flag are set again below.
            imageView = (ImageView) view;
        }
        imageView.setImageResource(images[position]);
        // corner and center cells of the pad carry no button
        if (position == 0 || position == 2 || position == 4 || position == 6 || position == 8) {
            imageView.setEnabled(false);
        } else {
            imageView.setEnabled(true);
        }
        return imageView;
    }
}
