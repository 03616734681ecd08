/*
 * Handles a tap on a ThemeAdapter row. When whichScreen is 20 and the row is first, it clears the
 * stored taskbar and start-menu theme values, sets color_pos to -1, returns RESULT_OK with
 * isApplyDefaultTheme to the caller and finishes the activity. Otherwise it launches the entry's
 * package, and if that fails it shows an install dialog for the package.
 */
package com.dranelio.ios13.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.dranelio.ios13.dialog.InstallAppDialog;
import com.phonexi.launcher.ios13.ilauncher.R;

class ThemeClickListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final ThemeAdapter.ThemeViewHolder holder;
    final ThemeAdapter adapter;

    ThemeClickListener(ThemeAdapter adapter, ThemeAdapter.ThemeViewHolder holder, SharedPreferences.Editor editor) {
        this.adapter = adapter;
        this.holder = holder;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (adapter.whichScreen == 20) {
            // getAdapterPosition is read at click time, so it reflects the row's current place
            // even if the list changed after binding.
            if (holder.getAdapterPosition() == 0) {
                editor.putString("taskbar_color", null);
                editor.putString("startmenu_color", null);
                editor.putInt("color_pos", -1);
                editor.putString("taskbar_height", null);
                editor.apply();
                Toast.makeText(adapter.context, "Default theme applied", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.putExtra("isApplyDefaultTheme", true);
                adapter.context.setResult(Activity.RESULT_OK, intent);
                adapter.context.finish();
                return;
            }
        }
        // getLaunchIntentForPackage returns null for a package with no launch entry, and copying a
        // null Intent then throws, so the catch shows InstallAppDialog for that package; a null
        // pkg does nothing.
        try {
            if (adapter.appThems.get(holder.getAdapterPosition()).pkg != null) {
                Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(adapter.appThems.get(holder.getAdapterPosition()).pkg);
                adapter.context.startActivity(new Intent(intent));
            }
        } catch (Exception e) {
            InstallAppDialog dialog = new InstallAppDialog(adapter.context, adapter.appThems.get(holder.getAdapterPosition()).pkg, R.drawable.transparent, "", false);
            dialog.showDialog();
        }
    }
}
