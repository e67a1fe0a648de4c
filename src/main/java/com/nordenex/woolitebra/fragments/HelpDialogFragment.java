/*
 * Shows a help text as HTML, from the "help_text" argument, with the building image below it when
 * "is_to_show_image" is true, and an OK button that only dismisses.
 */
package com.nordenex.woolitebra.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nordenex.woolitebra.R;

public class HelpDialogFragment extends DialogFragment {

    public static final String HELP_TEXT = "help_text";
    public static final String IS_TO_SHOW_IMAGE = "is_to_show_image";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_help_dialog, null);

        ((TextView) view.findViewById(R.id.help_text)).setText(Html.fromHtml(getHelpText()));
        view.findViewById(R.id.image).setVisibility(
                bundle != null && bundle.getBoolean(IS_TO_SHOW_IMAGE) ? View.VISIBLE : View.GONE);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    protected String getHelpText() {
        return getArguments().getString(HELP_TEXT);
    }
}
