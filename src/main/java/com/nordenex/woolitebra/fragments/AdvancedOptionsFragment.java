/*
 * Edits four numeric settings and a two-way turbulence choice on the host's current Project.
 * onAttach obtains the project holder from the host through ProjectInterface. onCreateView sets up
 * the seek bars with their ranges and restores any values the project already has, and onPause
 * writes every control's current value back into that same project. Help buttons open a dialog
 * with a matching help text, and the options menu offers a build action that opens the building
 * dialog. Because the project object is shared with the host, other screens see these values once
 * this fragment has paused.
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

public class AdvancedOptionsFragment extends BaseFragment{

	// Container Activity must implement this interface
	private ProjectInterface mCallback;

	// Help Dialog
	private HelpDialogFragment helpDialogFragment;

	// Component fields
	private ImageButton mHelpTopographic;

	private ImageButton mHelpTime;

	private ImageButton mHelpTurbulence;

	private ImageButton mHelpEccentricity;

	private CustomSeekBar mTopograpghicSeekBar;

	private CustomSeekBar mTimeSeekBar;

	private CustomSeekBar mEccentricitySeekBar;

	private CustomSeekBar mDensitySeekBar;

	private RadioGroup mTurbulenceModel;

	/**
	 * Creates the help dialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		helpDialogFragment = new HelpDialogFragment();
	}

	/**
	 * Runs after onAttach, so mCallback is already set when the project is read below.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.fragment_advanced_options, container, false);

		// Without this call onCreateOptionsMenu would not be invoked for this fragment.
		setHasOptionsMenu(true);

		// All fields will be initialized here
		mDensitySeekBar					= (CustomSeekBar) view.findViewById(R.id.options_density);
		mTimeSeekBar					= (CustomSeekBar) view.findViewById(R.id.options_time);
		mTopograpghicSeekBar			= (CustomSeekBar) view.findViewById(R.id.options_topographic);
		mEccentricitySeekBar			= (CustomSeekBar) view.findViewById(R.id.options_eccentricity);
		mTurbulenceModel				= (RadioGroup) view.findViewById(R.id.options_turbulence_model);
		mHelpTopographic				= (ImageButton) view.findViewById(R.id.options_help_topographic);
		mHelpTime						= (ImageButton) view.findViewById(R.id.options_help_time);
		mHelpTurbulence					= (ImageButton) view.findViewById(R.id.options_help_turbulence);
		mHelpEccentricity				= (ImageButton) view.findViewById(R.id.options_help_eccentricity);

		// Seekbar Labels
		mDensitySeekBar.setLabel(Html.fromHtml(getString(R.string.options_density)));
		mTopograpghicSeekBar.setLabel(Html.fromHtml(getString(R.string.options_topographic)));

		//Setting option listeners
		mHelpTopographic.setOnClickListener(new View.OnClickListener() 	{	@Override public void onClick(View view) { showHelpDialog(getString(R.string.options_help_topographic)); }});

		mHelpTime.setOnClickListener(new View.OnClickListener() 			{	@Override public void onClick(View view) { showHelpDialog(getString(R.string.options_help_time)); }});

		mHelpTurbulence.setOnClickListener(new View.OnClickListener() 	{	@Override public void onClick(View view) { showHelpDialog(getString(R.string.options_help_turbulence)); }});

		mHelpEccentricity.setOnClickListener(new View.OnClickListener() 	{	@Override public void onClick(View view) { showHelpDialog(getString(R.string.options_help_eccentricity)); }});

		//Setting seekbars values interval
		mTopograpghicSeekBar.setValuesRange(0.8, 2.0, 0.05, 1.0, 2);

		mTimeSeekBar.setValuesRange(new int[] {3, 5, 10, 15, 20, 30, 45, 60, 120, 300, 600, 3600}, 600);

		mEccentricitySeekBar.setValuesRange(5.0, 50.0, 5.0, 15.0, 0);

		mDensitySeekBar.setValuesRange(150, 600, 10, 400, 0);

		//Setting radiogroup selected button start state.
		if(mCallback.getProject().getTurb() == null)
		{
			mTurbulenceModel.check(R.id.options_turbulence_low);
		}
		else if(mCallback.getProject().getTurb() == 0)
		{
			mTurbulenceModel.check(R.id.options_turbulence_low);
		}
		else
		{
			mTurbulenceModel.check(R.id.options_turbulence_high);
		}

		//Setting Seekbars start state.
		if(mCallback.getProject().getS1() != null)
		{
			mTopograpghicSeekBar.setProgress(mCallback.getProject().getS1());
		}
		if(mCallback.getProject().getT_sel() != null)
		{
			mTimeSeekBar.setProgress(mCallback.getProject().getT_sel());
		}
		if(mCallback.getProject().getE() != null)
		{
			mEccentricitySeekBar.setProgress(mCallback.getProject().getE());
		}
		if(mCallback.getProject().getDens() != null)
		{
			mDensitySeekBar.setProgress(mCallback.getProject().getDens());
		}

		return view;
	}

	@Override
	public void onPause() 
	{
		super.onPause();

		//Setting Advanced Options variables to Project instance
		mCallback.getProject().setS1(mTopograpghicSeekBar.getDoubleProgress());
		mCallback.getProject().setT_sel(mTimeSeekBar.getIntegerProgress());
		// Only two values are ever stored: low becomes 0 and anything else 1, so a project loaded
		// with turb 2 shows high and is saved back as 1.
		if(mTurbulenceModel.getCheckedRadioButtonId() == R.id.options_turbulence_low)
		{
			mCallback.getProject().setTurb(0);
		}
		else
		{
			mCallback.getProject().setTurb(1);
		}
		mCallback.getProject().setE(mEccentricitySeekBar.getDoubleProgress());
		mCallback.getProject().setDens(mDensitySeekBar.getIntegerProgress());
	}

	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);

		//The host activity must implement ProjectInterface
		//so this fragment can read and update its project
		try 
		{
			// The cast fails for a host that does not implement ProjectInterface, and the rethrown
			// exception names that host so the error points at the activity.
			mCallback = (ProjectInterface) activity;
		} 
		catch (ClassCastException e) 
		{
			throw new ClassCastException(activity.toString() + " must implement ProjectInterface");
		}

	}

	/* (non-Javadoc)
	 * @see com.nordenex.woolitebra.framework.BaseFragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		// Adds the build action from menu_build; it only appears because setHasOptionsMenu was
		// called in onCreateView.
		inflater.inflate(R.menu.menu_build, menu);
	}

	/* (non-Javadoc)
	 * @see com.nordenex.woolitebra.framework.BaseFragment#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// true marks the build item as handled; any other item goes to BaseFragment and its result
		// is returned instead.
		boolean result = true;

		switch (item.getItemId()) {
		case R.id.menu_build:
			showBuildingDialog(R.drawable.img_building);
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

}
