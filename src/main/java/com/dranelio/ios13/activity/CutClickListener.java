package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

class CutClickListener implements View.OnClickListener {
    final FileExplorerFragment this$0;
    final PopupWindow val$pw;

    CutClickListener(FileExplorerFragment fileBrowserActivity, PopupWindow popupWindow) {
        this.this$0 = fileBrowserActivity;
        this.val$pw = popupWindow;
    }

    /**
     * getSelectedFiles must run first to fill selectedFileEnteries. A null or empty selection
     * switches selection mode off with a toast, and the popup is always dismissed.
     */
    public void onClick(View view) {
        this.this$0.getSelectedFiles();
        if (this.this$0.selectedFileEnteries == null || this.this$0.selectedFileEnteries.size() <= 0) {
            Toast.makeText(this.this$0.getActivity(), "Please select a file/folder to cut", Toast.LENGTH_LONG).show();
            this.this$0.adapter.isSelectable = false;
            this.this$0.adapter.notifyDataSetChanged();
        } else {
            this.this$0.cutCopyFlag = true;
            this.this$0.cutTask();
        }
        this.val$pw.dismiss();
    }
}
