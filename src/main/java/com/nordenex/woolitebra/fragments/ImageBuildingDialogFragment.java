/*
 * Shows the drawable whose id is the "img_src" argument (the building image or the wind map),
 * with an OK button that only dismisses.
 */
package com.nordenex.woolitebra.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;

import com.nordenex.woolitebra.R;

public class ImageBuildingDialogFragment extends DialogFragment {

    public static final String IMG_SRC = "img_src";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setAdjustViewBounds(true);
        image.setImageResource(getArguments().getInt(IMG_SRC));

        return new AlertDialog.Builder(getActivity())
                .setView(image)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
