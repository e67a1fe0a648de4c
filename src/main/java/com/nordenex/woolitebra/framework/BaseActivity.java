/*
 * Activity-level helpers that build AlertDialogFragment instances and show them under the shared
 * tag "dialog", plus one that removes the fragment found under that tag. Which dialog shape
 * appears depends on the constructor each helper calls.
 */
package com.nordenex.woolitebra.framework;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

public class BaseActivity extends ActionBarActivity {

    /**
     * OK-only message dialog; a null title is skipped here, and an empty one is ignored by the
     * fragment.
     */
    public void showFragmentDialog(String title, String text, View.OnClickListener okListener) {

        AlertDialogFragment alertFragmentDialog = new AlertDialogFragment(text, okListener);
        if (title != null)
            alertFragmentDialog.setTitle(title);
        alertFragmentDialog.show(getSupportFragmentManager(), "dialog");
    }

    public void showFragmentDialog(String title, String text, View.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {

        AlertDialogFragment alertFragmentDialog = new AlertDialogFragment(text, okListener, cancelListener);
        if (title != null)
            alertFragmentDialog.setTitle(title);

        alertFragmentDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Uses the text-only constructor, so the fragment returns its progress dialog.
     */
    public void showWaitDialog(String msg)
    {
        AlertDialogFragment alertFragmentDialog = new AlertDialogFragment(msg);
        alertFragmentDialog.setCancelable(false);
        alertFragmentDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * The custom button labels apply only when both are non-null; otherwise the default OK and
     * Cancel labels are used.
     */
    public void showFragmentDialog(String title, String message, View.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, String okText, String cancelText) {

        AlertDialogFragment alertFragmentDialog = new AlertDialogFragment(message, okListener, cancelListener, okText, cancelText);
        if (title != null)
            alertFragmentDialog.setTitle(title);
        alertFragmentDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Removes the dialog with a fragment transaction. commit is scheduled rather than run at once,
     * so the fragment may still be in the manager right after this returns. With no fragment under
     * "dialog", nothing happens.
     */
    public void dismissFragmentDialog() {
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
        if (dialogFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(dialogFragment);
            ft.commit();
        }
    }
}
