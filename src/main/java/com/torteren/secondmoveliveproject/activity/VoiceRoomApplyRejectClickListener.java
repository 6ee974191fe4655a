/*
 * Rejects one application without any server call. It removes the row's entry from the shared
 * applyList, updates the count badge to the new size, and refreshes the adapter.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VoiceRoomApplyRejectClickListener implements android.view.View.OnClickListener {
    final VoiceRoomApplyAdapter adapter;
    final int position;

    VoiceRoomApplyRejectClickListener(VoiceRoomApplyAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // position is the index from bind time. Removing the entry shifts later entries down, so
        // the full refresh below is what gives the remaining rows listeners with correct
        // positions.
        adapter.activity.applyList.remove(position);
        if (adapter.activity.applyList.size() > 0) {
            adapter.activity.tv_textPMNum.setVisibility(View.VISIBLE);
            adapter.activity.tv_textPMNum.setText(adapter.activity.applyList.size() + "");
        } else {
            // The count badge is hidden once the list is empty rather than showing 0.
            adapter.activity.tv_textPMNum.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }
}
