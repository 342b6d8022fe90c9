/*
 * Backs a grid of GridPic items. It fills each cell's image and caption from the list and paints
 * the cell at the stored selection yellow.
 */
package com.example.photoproject;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/** The style grid: a picture and a caption an item; the selected item is highlighted. */
public class GridAdapter extends BaseAdapter {

	private Context context;
	private List<GridPic> list;
	/**
	 * -1 matches no position, so nothing is highlighted until setSelection is called.
	 */
	private int selection = -1;

	public GridAdapter(Context context, List<GridPic> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only stores the index; the highlight appears when getView next redraws the cells.
	 */
	public void setSelection(int selection) {
		this.selection = selection;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
		}
		GridPic pic = list.get(position);
		((ImageView) convertView.findViewById(R.id.grid_img)).setImageResource(pic.getPicResId());
		((TextView) convertView.findViewById(R.id.grid_text)).setText(pic.getPicDesc());
		// Set in both cases because a recycled view may still be yellow from the position it
		// showed before.
		convertView.setBackgroundColor(position == selection ? Color.YELLOW : Color.TRANSPARENT);
		return convertView;
	}
}
