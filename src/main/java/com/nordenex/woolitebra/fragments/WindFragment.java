/*
 * Edits the wind inputs of the shared project. onAttach takes the host activity as
 * ProjectInterface. onCreateView loads the stored basic velocity V0 and the two TC_sel choices
 * into a seek bar and two five-button radio groups. onPause writes the current widget state back
 * into the same project object, so edits reach the project only once the fragment leaves the
 * foreground. The help buttons, the map zoom and the menu item only open dialogs through
 * BaseFragment.
 */
package com.nordenex.woolitebra.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.nordenex.woolitebra.R;
import com.nordenex.woolitebra.framework.BaseFragment;
import com.nordenex.woolitebra.interfaces.ProjectInterface;
import com.nordenex.woolitebra.widgets.CustomSeekBar;

public class WindFragment extends BaseFragment {

    /**
     * Set in onAttach, which runs before onCreateView, so the project is reachable when the views
     * are filled.
     */
    private ProjectInterface mCallback;
    private CustomSeekBar windVelocity;
    private ImageButton mZoomMap;
    private ImageButton mHelpUpstream;
    private ImageButton mHelpVelocity;
    private RadioGroup mWindAlongX;
    private RadioGroup mWindAlongY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wind, container, false);

        // Required for onCreateOptionsMenu to be called and the building menu item to appear.
        setHasOptionsMenu(true);

        windVelocity = (CustomSeekBar) view.findViewById(R.id.wind_velocity);
        mHelpUpstream = (ImageButton) view.findViewById(R.id.wind_help_upstream);
        mHelpVelocity = (ImageButton) view.findViewById(R.id.wind_help_velocity);
        mWindAlongX = (RadioGroup) view.findViewById(R.id.wind_along_x);
        mWindAlongY = (RadioGroup) view.findViewById(R.id.wind_along_y);

        mZoomMap = (ImageButton) view.findViewById(R.id.wind_map_zoom);
        windVelocity.setLabel(Html.fromHtml(getString(R.string.wind_basic_velocity)));

        mZoomMap.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Opens the map image in the shared image dialog; the options menu reuses the same
                // dialog with the building image.
                showBuildingDialog(R.drawable.img_map);
            }
        });

        mHelpUpstream.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Each help button passes its own string resource to the shared help dialog.
                showHelpDialog(getString(R.string.wind_help_upstream));
            }
        });

        mHelpVelocity.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                showHelpDialog(getString(R.string.wind_help_velocity));
            }
        });

        // The bar is configured before the stored value is applied below.
        windVelocity.setValuesRange(20,60,1,true,getString(R.string.wind_velocity_warning),0);

        //set values
        if (mCallback.getProject().getV0()!=null)
            windVelocity.setProgress(mCallback.getProject().getV0());

        // **** set as selected the correct RadioButton if data exists ****
        if (mCallback.getProject().getTC_sel() != null) {

            // Index 0 of TC_sel holds the X-direction choice as 0 to 4, mapped in order to
            // wind_x_1 to wind_x_5. For example, a stored 2 checks wind_x_3. A null element, or
            // any value outside 0 to 4, matches nothing and leaves the group unchecked.
            if (mCallback.getProject().getTC_sel()[0] != null) {
                switch(mCallback.getProject().getTC_sel()[0]) {
                    case 0:
                        mWindAlongX.check(R.id.wind_x_1);
                        break;
                    case 1:
                        mWindAlongX.check(R.id.wind_x_2);
                        break;
                    case 2:
                        mWindAlongX.check(R.id.wind_x_3);
                        break;
                    case 3:
                        mWindAlongX.check(R.id.wind_x_4);
                        break;
                    case 4:
                        mWindAlongX.check(R.id.wind_x_5);
                        break;
                }
            }

            // Index 1 holds the Y-direction choice with the same 0 to 4 mapping onto wind_y_1 to
            // wind_y_5.
            if (mCallback.getProject().getTC_sel()[1] != null) {
                switch (mCallback.getProject().getTC_sel()[1]) {
                    case 0:
                        mWindAlongY.check(R.id.wind_y_1);
                        break;
                    case 1:
                        mWindAlongY.check(R.id.wind_y_2);
                        break;
                    case 2:
                        mWindAlongY.check(R.id.wind_y_3);
                        break;
                    case 3:
                        mWindAlongY.check(R.id.wind_y_4);
                        break;
                    case 4:
                        mWindAlongY.check(R.id.wind_y_5);
                        break;
                }
            }
        }


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reads the bar back as a double and overwrites V0 on every pause, even when the user did
        // not touch it.
        mCallback.getProject().setV0(windVelocity.getDoubleProgress());

        // Inverse of the mapping in onCreateView: for example, wind_x_4 checked stores 3 at index
        // 0. When no button is checked the id is -1, no case matches, and the value already stored
        // is kept.
        switch(mWindAlongX.getCheckedRadioButtonId()){

            case R.id.wind_x_1: {
                mCallback.getProject().getTC_sel()[0] = 0;
                break;
            }

            case R.id.wind_x_2: {
                mCallback.getProject().getTC_sel()[0] = 1;
                break;
            }

            case R.id.wind_x_3: {
                mCallback.getProject().getTC_sel()[0] = 2;
                break;
            }

            case R.id.wind_x_4: {
                mCallback.getProject().getTC_sel()[0] = 3;
                break;
            }

            case R.id.wind_x_5: {
                mCallback.getProject().getTC_sel()[0] = 4;
                break;
            }
        }

        // Same for the Y group at index 1; for example, wind_y_1 checked stores 0.
        switch(mWindAlongY.getCheckedRadioButtonId()){

            case R.id.wind_y_1: {
                mCallback.getProject().getTC_sel()[1] = 0;
                break;
            }

            case R.id.wind_y_2: {
                mCallback.getProject().getTC_sel()[1] = 1;
                break;
            }

            case R.id.wind_y_3: {
                mCallback.getProject().getTC_sel()[1] = 2;
                break;
            }

            case R.id.wind_y_4: {
                mCallback.getProject().getTC_sel()[1] = 3;
                break;
            }

            case R.id.wind_y_5: {
                mCallback.getProject().getTC_sel()[1] = 4;
                break;
            }
        }
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Fails at attach time with a readable message when the host activity does not implement
        // ProjectInterface.
        try {
            mCallback = (ProjectInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ProjectInterface");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the menu whose menu_build item opens the building image.
        inflater.inflate(R.menu.menu_build, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only menu_build is handled here; any other item goes to the superclass, and its result
        // is returned.
        switch(item.getItemId()) {

            case R.id.menu_build:
                showBuildingDialog(R.drawable.img_building);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
