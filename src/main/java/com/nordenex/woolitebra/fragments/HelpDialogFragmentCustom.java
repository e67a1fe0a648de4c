/*
 * The help on the structure options: what presets 1 to 3 stand for and that option 4 is manual
 * entry. It takes no arguments.
 */
package com.nordenex.woolitebra.fragments;

import com.nordenex.woolitebra.R;

public class HelpDialogFragmentCustom extends HelpDialogFragment {

    @Override
    protected String getHelpText() {
        return getString(R.string.structure_help_properties);
    }
}
