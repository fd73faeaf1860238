/*
 * Shows each string of a score array as one row of the itemhighscore layout, splitting it at its
 * first dash into a name label and a score label.
 */
package com.calvedor.tetris.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvedor.tetris.R;

public final class HighScoreAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final String[] scores;

    public HighScoreAdapter(Context context, String[] scores) {
        super(context, R.layout.itemhighscore, scores);
        this.context = context;
        this.scores = scores;
    }

    // Each entry has the form "name-score"
    @Override
    public final View getView(int pos, View view, ViewGroup group) {
        String score = "";
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.itemhighscore, group, false);
        TextView lblName = (TextView) view.findViewById(R.id.lblName);
        TextView lblScore = (TextView) view.findViewById(R.id.lblScore);
        // indexOf finds the first dash: "abc-120" gives 3, so name "abc" and score "120"; "a-b-5"
        // gives name "a" and score "b-5". With no dash (-1) or a leading one (0), both labels stay
        // blank.
        int dashIndex = scores[pos].indexOf("-");
        lblName.setText(dashIndex > 0 ? scores[pos].substring(0, dashIndex) : "");
        if (dashIndex > 0) {
            score = scores[pos].substring(dashIndex + 1, scores[pos].length());
        }
        lblScore.setText(score);
        return view;
    }
}
