/*
 * Builds the upgrade notice dialog. onCreateDialog inflates the layout and renders three lines as
 * HTML: the help line comes from the "help_text" argument and the two message lines come from
 * string resources. It then shows or hides the image according to the boolean argument and adds an
 * OK button that only dismisses.
 */
package com.nordenex.woolitebra.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.woolitebra.R;

public class UpgradeDialogFragment extends DialogFragment {

    /**
     * Argument keys that callers fill before show; onCreateDialog reads them from getArguments().
     */
    public static final String    HELP_TEXT       = "help_text";
    public static final String    UPGRADE_1       = "message_1";
    public static final String    UPGRADE_2       = "message_2";
    public static final String    IS_TO_SHOW_IMAGE = "is_to_show_image";

    private TextView mHelpText;
    private TextView mMessage1;
    private TextView mMessage2;
    private ImageView mImage;
    /**
     * Stays false when no arguments were supplied, so the image is hidden by default.
     */
    private boolean isToShowImage;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_upgrade_dialog, null);

        mHelpText = (TextView) view.findViewById(R.id.help_text);
        mMessage1 = (TextView) view.findViewById(R.id.message_1);
        mMessage2 = (TextView) view.findViewById(R.id.message_2);
        mImage = (ImageView) view.findViewById(R.id.image);

        if (bundle != null) {

            // Lets links in the HTML of the first message respond to taps; without it they are
            // drawn but do nothing when touched.
            mMessage1.setMovementMethod(LinkMovementMethod.getInstance());

            String text2 = getString(R.string.results_upgrade_message1);

            // HELP_TEXT must be present whenever arguments are set, because its value is
            // dereferenced directly.
            mHelpText.setText(Html.fromHtml(bundle.get(HELP_TEXT).toString()));
            mMessage1.setText(Html.fromHtml(text2));
            mMessage2.setText(Html.fromHtml(getString(R.string.results_upgrade_message2)));

            isToShowImage = bundle.getBoolean(IS_TO_SHOW_IMAGE);
        }

        if (isToShowImage)
            mImage.setVisibility(View.VISIBLE);
        else
            mImage.setVisibility(View.GONE);

        builder.setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }
}
