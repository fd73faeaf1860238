/*
 * Shows each string of the given array as a row from the itemhighscore layout, split at its first
 * dash into a name label and a score label.
 */
package com.calvedor.tetris.tetris;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvedor.tetris.R;

public class ListArrayAdapter extends ArrayAdapter<String>
{
	  private final Context context;
	  private final String[] values;
	  
	  public ListArrayAdapter(Context context, String[] values) {
	    super(context, R.layout.itemhighscore, values);
	    this.context = context;
	    this.values=values;
	  }
	
	  /**
	   * Inflates a new row on every call, ignoring convertView.
	   */
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View rowView = inflater.inflate(R.layout.itemhighscore, parent, false);
	    TextView lblName = (TextView) rowView.findViewById(R.id.lblName);
	    TextView lblScore = (TextView) rowView.findViewById(R.id.lblScore);
	    lblName.setText(getName(values[position]));
	    lblScore.setText(getScore(values[position]));
	    return rowView;
	  }
	  
	  /**
	   * A string with no dash, or one that starts with a dash such as "-", gives an empty name.
	   */
	  private String getName(String s)
	  {
		  	int index = s.indexOf ("-");
		  	String ret = "";
		  	if (index > 0)
		  		ret = s.substring(0, index);
		  	return ret;
	  }

	  /**
	   * Everything after the first dash, so "Jo-Ann-50" gives name "Jo" and score "Ann-50".
	   */
	  private String getScore(String s)
	  {
		  	int index = s.indexOf ("-");
		  	String ret = "";
		  	if (index > 0)
		  		ret = s.substring(index+1,s.length());
		  	return ret;
	  }
}
