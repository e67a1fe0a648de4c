/*
 * Asks a project's name and location, filled from the "old_name" and "old_location" arguments when
 * they are given. OK hands the old and new values to the host activity through
 * EditProjectInterface.setProjectInfo and closes; with an empty name the dialog stays open.
 */
package com.nordenex.woolitebra.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nordenex.woolitebra.R;
import com.nordenex.woolitebra.interfaces.EditProjectInterface;

public class EditProjectDialogFragment extends DialogFragment {

    public static final String OLD_NAME = "old_name";
    public static final String OLD_LOCATION = "old_location";

    private EditProjectInterface mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallback = (EditProjectInterface) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle bundle = getArguments() != null ? getArguments() : new Bundle();

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_edit_project_dialog, null);
        final EditText name = (EditText) view.findViewById(R.id.edit_project_name);
        final EditText location = (EditText) view.findViewById(R.id.edit_project_location);
        name.setText(bundle.getString(OLD_NAME));
        location.setText(bundle.getString(OLD_LOCATION));

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        // Replaces OK's handler once the button exists, so that an empty name keeps the dialog open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(name.getText())) {
                            return;
                        }
                        mCallback.setProjectInfo(bundle.getString(OLD_NAME), bundle.getString(OLD_LOCATION),
                                name.getText().toString(), location.getText().toString());
                        dismiss();
                    }
                });
            }
        });
        return dialog;
    }
}
