/*
 * Forwards a row tap to the fragment. It reads the name of the item at the stored position and
 * passes it to quickAccessClickListener, so the fragment chooses its action by that name.
 */
package com.dranelio.ios13.adapter;

import android.view.View;

class AttributeClickListener implements View.OnClickListener {
    final AttributeAdapter adapter;
    final int position;

    AttributeClickListener(AttributeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String name = adapter.attributes.get(position).name;
        adapter.fragment.quickAccessClickListener(name);
    }
}
