/*
 * Binds a list of FileItem objects to rows of a list view. getView reuses or inflates a row from
 * one fixed layout, then fills its icon, name and type label from the item at that position.
 * getItem and getFileItem read the same list reference that the constructor also passes to
 * ArrayAdapter.
 */
package com.evsalia.filepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class FileListAdapter extends ArrayAdapter {
	
	private List items;
	private Context context;

	public FileListAdapter(Context context, List items) {
        // rowLayoutId is static, so it can be used in this super call before the instance fields
        // exist.
        super(context, rowLayoutId, items);
        this.context = context;
        this.items = items;
	}
	
	private static final int rowLayoutId = LayoutIds.evsalia_filepicker_row;

	// Filling list items with data
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A recycled convertView is reused as it is. A new row is inflated only when none is
        // supplied.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(rowLayoutId, null);
        }

        FileItem item = (FileItem) items.get(position);
        // A null item returns the row untouched, so a recycled row keeps showing whatever it
        // showed before.
        if (item != null) {
            ImageView imageView = (ImageView) row.findViewById(ViewIds.evsalia_filepicker_imageView1);
            TextView text = (TextView) row.findViewById(ViewIds.evsalia_filepicker_textView1);
            TextView typeText = (TextView) row.findViewById(ViewIds.evsalia_filepicker_textView2);

            // Each child view is optional; when its id is missing from the row layout, that field
            // is skipped.
            if(imageView != null) imageView.setImageResource(item.getIconResId());
            if(text != null) text.setText(item.getName());
            if(typeText != null) typeText.setText(item.getTypeLabel());
        }
        return row;
    }
    
	public FileItem getFileItem(int location) {
		return (FileItem) items.get(location);
	}

	@Override
	public Object getItem(int location) {
		return getFileItem(location);
	}

}
