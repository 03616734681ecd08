package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * Toggles select-all in the file browser. The current label text of the popup entry decides the
 * direction.
 */
class SelectAllClickListener implements View.OnClickListener {
    final FileExplorerFragment this$0;
    final PopupWindow val$pw;
    final TextView val$tvSelectAll;

    SelectAllClickListener(FileExplorerFragment fileBrowserActivity, TextView textView, PopupWindow popupWindow) {
        this.this$0 = fileBrowserActivity;
        this.val$tvSelectAll = textView;
        this.val$pw = popupWindow;
    }

    public void onClick(View view) {
        int i = 0;
        // Compared with the localized strings. If the text matches neither, only the refresh and
        // the dismissal below happen.
        if (this.val$tvSelectAll.getText().equals(this.this$0.getString(R.string.select_all))) {
            FileExplorerFragment fileBrowserActivity = this.this$0;
            fileBrowserActivity.adapter.isSelectable = true;
            fileBrowserActivity.adapter.selectAll = true;
            // cutCopyFlag follows the selection state. Both loops start from i = 0 because only
            // one branch runs.
            this.this$0.cutCopyFlag = true;
            while (i < this.this$0.adapter.files.size()) {
                this.this$0.adapter.files.get(i).setIsSelected(true);
                i++;
            }
        } else if (this.val$tvSelectAll.getText().equals(this.this$0.getString(R.string.unselect_all))) {
            FileExplorerFragment fileBrowserActivity2 = this.this$0;
            fileBrowserActivity2.adapter.isSelectable = false;
            fileBrowserActivity2.adapter.selectAll = false;
            this.this$0.cutCopyFlag = false;
            while (i < this.this$0.adapter.files.size()) {
                this.this$0.adapter.files.get(i).setIsSelected(false);
                i++;
            }
        }
        this.this$0.adapter.notifyDataSetChanged();
        this.val$pw.dismiss();
    }
}
