/*
 * Shows a plain dialog giving the target user id, IM code and identity, which are passed in
 * through setUserid before show.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** The gift panel for one user (plain dialog: shows whom the gift is for). */
public class IM1V1GiftFragment extends DialogFragment {
    private String userId;
    private String txCode;
    private String identity;

    /**
     * Must be called before show. The values live only in this instance's fields, and the message
     * prints any unset one as null.
     */
    public void setUserid(String userId, String txCode, String identity) {
        this.userId = userId;
        this.txCode = txCode;
        this.identity = identity;
    }

    public void show(FragmentManager manager) {
        // Uses the class name as the fragment tag, so findFragmentByTag with that string finds a
        // shown instance.
        show(manager, "IM1V1GiftFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setTitle("送礼物")
                .setMessage("userid: " + userId + "\nIM: " + txCode + "\nidentity: " + identity).create();
    }
}
