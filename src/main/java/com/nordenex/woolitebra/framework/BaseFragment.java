/*
 * Fragment-level helpers that open dialogs through the host activity's support fragment manager.
 * The help, upgrade and image dialogs get their content from argument Bundles. The alert and wait
 * dialogs reuse AlertDialogFragment under the tag "dialog", so dismissFragmentDialog can find
 * them.
 */
package com.nordenex.woolitebra.framework;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nordenex.woolitebra.fragments.HelpDialogFragment;
import com.nordenex.woolitebra.fragments.ImageBuildingDialogFragment;
import com.nordenex.woolitebra.fragments.UpgradeDialogFragment;

public class BaseFragment extends Fragment {

    public void showHelpDialog(String text)
    {
        DialogFragment dialog = new HelpDialogFragment();
        Bundle bundle = new Bundle();
        // "help_text" is the same key as UpgradeDialogFragment.HELP_TEXT.
        bundle.putString("help_text", text);
        dialog.setArguments(bundle);

        dialog.show(getActivity().getSupportFragmentManager(), "HelpDialogFragment");
    }

    public void showUpgradeDialog(String text)
    {
        // The same text is stored under all three keys, and the image flag is set so the upgrade
        // dialog shows its image.
        DialogFragment dialog = new UpgradeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(UpgradeDialogFragment.HELP_TEXT, text);
        bundle.putString(UpgradeDialogFragment.UPGRADE_1, text);
        bundle.putString(UpgradeDialogFragment.UPGRADE_2, text);
        bundle.putBoolean(UpgradeDialogFragment.IS_TO_SHOW_IMAGE, true);
        dialog.setArguments(bundle);

        dialog.show(getActivity().getSupportFragmentManager(), "UpgradeDialogFragment");
    }

    public void showHelpDialogWithImage(String text)
    {
        DialogFragment dialog = new HelpDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("help_text", text);
        bundle.putBoolean("is_to_show_image", true);
        dialog.setArguments(bundle);

        dialog.show(getActivity().getSupportFragmentManager(), "HelpDialogFragment");
    }

    public void showBuildingDialog(int imgSrc)
    {
        // Create and show the dialog.
        Bundle bundle = new Bundle();
        // The drawable id is passed as an int; for example, WindFragment passes R.drawable.img_map
        // from its zoom button.
        bundle.putInt("img_src",imgSrc);
        DialogFragment dialog = new ImageBuildingDialogFragment();
        dialog.setArguments(bundle);

        dialog.show(getActivity().getSupportFragmentManager(), "ImageBuildingDialogFragment");
    }

    public void showFragmentDialog(String title, String message, View.OnClickListener okListener) {

        AlertDialogFragment alertFragmentDialog = new AlertDialogFragment(message, okListener);
        if (title != null)
            alertFragmentDialog.setTitle(title);
        // Skipped when the fragment is not attached, because there is then no activity whose
        // fragment manager could show it.
        if (getActivity() != null)
            alertFragmentDialog.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    public void showWaitDialog(String msg)
    {
        AlertDialogFragment alertFragmentDialog = new AlertDialogFragment(msg);
        alertFragmentDialog.setCancelable(false);
        if (getActivity() != null)
            alertFragmentDialog.show(getActivity().getSupportFragmentManager(), "dialog");
    }


    /**
     * Calls dismiss() on the fragment found under "dialog", the tag shared by the alert and wait
     * helpers here and in BaseActivity. Does nothing when the fragment is detached or no such
     * dialog exists.
     */
    public void dismissFragmentDialog() {
        if(getActivity()!=null)
        {
            DialogFragment dialogFragment = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
    }

}
