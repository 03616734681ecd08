/*
 * List adapter for the explorer's FileEntry rows. Each bind chooses the icon and the details text
 * by whether the entry's path is a directory, and formats the modified time with the default
 * locale's date-time format. The checkbox is then rebound to this entry through FileCheckListener.
 * Selection is kept in each FileEntry, so it outlives row recycling; isSelectable only controls
 * whether the box is visible, and it is read at bind time, so changing it shows only after
 * notifyDataSetChanged.
 */
package com.dranelio.ios13.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelio.ios13.model.FileEntry;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * Rows of the file explorer's listing: icon, name, date and (for files) size. In selection mode
 * each row shows a checkbox that marks its entry selected.
 */
public class FileListAdapter extends BaseAdapter {
    public boolean isSelectable;
    public boolean selectAll;
    /**
     * Public and replaceable; each adapter call reads whichever list is set at that moment.
     */
    public ArrayList<FileEntry> files;
    private final Context context;

    public FileListAdapter(Context context, ArrayList<FileEntry> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
        }
        FileEntry entry = files.get(position);
        // Checks the file system on every bind; the result decides both the icon and whether the
        // size is shown.
        boolean isDirectory = entry.getPath().isDirectory();
        ((ImageView) convertView.findViewById(R.id.iv_file_icon)).setImageResource(isDirectory ? R.drawable.dir_icon : R.drawable.file_icon);
        ((TextView) convertView.findViewById(R.id.tv_file_name)).setText(entry.getName());
        // DateFormat.format takes a Date or a Number of epoch milliseconds; directories show only
        // this text, while files add three spaces and a size formatted for the context's locale.
        String details = DateFormat.getDateTimeInstance().format(entry.getLastModified());
        ((TextView) convertView.findViewById(R.id.tv_file_details)).setText(isDirectory ? details
                : details + "   " + Formatter.formatFileSize(context, entry.getSize()));
        // The old listener goes first, so that showing this entry's mark does not change the entry
        // the recycled row showed before.
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_file_select);
        checkBox.setOnCheckedChangeListener(null);
        // With no listener attached, this call cannot fire a change callback.
        checkBox.setChecked(entry.isSelected());
        checkBox.setOnCheckedChangeListener(new FileCheckListener(this, entry));
        // GONE rather than INVISIBLE, so outside selection mode the box takes up no space in the
        // row.
        checkBox.setVisibility(isSelectable ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
