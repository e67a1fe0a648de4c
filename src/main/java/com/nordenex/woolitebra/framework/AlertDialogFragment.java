/*
 * Builds one of several dialog shapes, depending on what the chosen constructor stored. The shapes
 * are a single-choice list, an OK dialog with an optional Cancel button showing either a message
 * or a custom view, and a progress dialog when no OK listener was given. Only the text and title
 * travel in the arguments Bundle; listeners, the view, the adapter and the button labels are held
 * in fields. onCreateDialog takes the first branch that matches, and for OK dialogs an
 * OnShowListener swaps the positive button's handler for onOkListener.
 */
package com.nordenex.woolitebra.framework;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;

import com.nordenex.woolitebra.R;

@SuppressLint("ValidFragment")
public class AlertDialogFragment extends DialogFragment {
    private AlertDialog alertDialog;
    private View.OnClickListener onOkListener;
    private DialogInterface.OnClickListener onCancelListener;
    private View view;
    private String okText;
    private String cancelText;
    /**
     * Placeholder passed to setButton so that the positive button exists; its click handling is
     * replaced once the dialog shows.
     */
    DialogInterface.OnClickListener okOverridedListner = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // do nothing . All work is done in onShowListener
        }
    };
    /**
     * Runs after the dialog is shown, when the positive button view exists. Replacing that view's
     * click listener bypasses AlertDialog's automatic dismissal, so OK leaves the dialog open
     * unless onOkListener closes it.
     */
    DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {

        @Override
        public void onShow(DialogInterface dialog) {
            Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(onOkListener);
        }
    };
    private ListAdapter adapter;

    /**
     * Used by the system to recreate the fragment, after a rotation for example. The listeners held
     * in fields are lost then, so the recreated dialog closes itself in onCreate.
     */
    public AlertDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    /**
     * Text-only form; with no OK listener, onCreateDialog returns the progress dialog.
     */
    public AlertDialogFragment(String text) {
        Bundle args = new Bundle();
        args.putString("text", text);
        setArguments(args);
    }

    public AlertDialogFragment(String text, View.OnClickListener onClickListener) {
        onOkListener = onClickListener;
        Bundle args = new Bundle();
        args.putString("text", text);
        setArguments(args);
    }


    public AlertDialogFragment(String message, View.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, String okbuttonText, String cancelbuttonText) {

        this.onOkListener = okListener;
        this.onCancelListener = cancelListener;
        this.okText = okbuttonText;
        this.cancelText = cancelbuttonText;
        Bundle args = new Bundle();
        args.putString("text", message);
        setArguments(args);
    }

    public AlertDialogFragment(String message, View.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        onOkListener = okListener;
        onCancelListener = cancelListener;
        Bundle args = new Bundle();
        args.putString("text", message);
        setArguments(args);
    }

    /**
     * The view forms store no "text" argument; the view is used as the dialog content instead.
     */
    public AlertDialogFragment(View view, View.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        onOkListener = okListener;
        onCancelListener = cancelListener;
        this.view = view;
        Bundle args = new Bundle();
        setArguments(args);
    }

    public AlertDialogFragment(View view, View.OnClickListener okListener) {
        onOkListener = okListener;
        this.view = view;
        Bundle args = new Bundle();
        setArguments(args);
    }

    /**
     * Writes into the Bundle that every constructor sets, so it must be called after construction
     * and before the dialog is created. A null or empty title is not applied.
     */
    public void setTitle(String title) {
        getArguments().putString("title", title);
    }

    /**
     * The first argument is stored under "text" and shown as the dialog title, above the list;
     * selected is the position that starts checked.
     */
    public AlertDialogFragment(String title, DialogInterface.OnClickListener onClickListner, ListAdapter adapter, int selected) {
        onSingleChoiceListner = onClickListner;
        this.adapter = adapter;
        this.selectedPosition = selected;

        Bundle args = new Bundle();
        args.putString("text", title);
        setArguments(args);
    }

    private int selectedPosition;
    private DialogInterface.OnClickListener onSingleChoiceListner;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String text = null;
        String title = null;
        if (getArguments() != null) {
            text = getArguments().getString("text");
            title = getArguments().getString("title");
        }

        // The list branch takes precedence and gets no buttons and no OnShowListener; choices are
        // reported through onSingleChoiceListner with the clicked index.
        if (onSingleChoiceListner != null && adapter != null) {
            builder.setSingleChoiceItems(adapter, selectedPosition, onSingleChoiceListner);
            alertDialog = builder.create();
            setCancelable(false);
            alertDialog.setTitle(text);
            return alertDialog;
        }
        // Create the AlertDialog object and return it
        alertDialog = builder.create();
        setCancelable(false);
        alertDialog.setOnShowListener(onShowListener);
        if (title != null && title.length() > 0) {

            alertDialog.setTitle(title);
        }
        // Branches run from most to fewest features, so their order matters. A view with both
        // listeners gets the default OK and Cancel labels. Without a view, both listeners plus
        // both custom labels use the custom labels, and if either label is null the default labels
        // are used instead.
        if (onOkListener != null && onCancelListener != null && view != null) {
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), okOverridedListner);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), onCancelListener);
            alertDialog.setView(view);
            return alertDialog;
        } else if (onOkListener != null && onCancelListener != null && okText != null && cancelText != null) {
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, okText, okOverridedListner);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancelText, onCancelListener);
            alertDialog.setMessage(text);
            return alertDialog;
        } else if (onOkListener != null && onCancelListener != null) {
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), okOverridedListner);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), onCancelListener);
            alertDialog.setMessage(text);
            return alertDialog;
        } else if (onOkListener != null && view != null) {
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), okOverridedListner);
            alertDialog.setView(view);
            return alertDialog;
        } else if (onOkListener != null) {
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), okOverridedListner);
            alertDialog.setMessage(text);
            return alertDialog;
        } else {
            // Reached when no OK listener was stored, as with the text-only constructor; the text
            // becomes the progress message and no title is passed.
            ProgressDialog pr = ProgressDialog.show(getActivity(), null, text, false, true);
            pr.setCancelable(false);

            return pr;
        }
    }
}
