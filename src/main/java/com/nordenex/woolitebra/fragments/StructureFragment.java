/*
 * Lets the user edit a structure's dynamic properties: an option preset, a damping ratio, and a
 * frequency and shape value for each of the two axes. All are stored on the project reached
 * through the hosting activity. The lifecycle matches BuildingFragment: onAttach stores the
 * callback, onCreateView configures the bars and restores stored values, and onPause writes
 * everything back. Presets 1 to 3 fill the bars from the project's H, written by BuildingFragment,
 * while option 4 leaves the bars to manual entry.
 */
package com.nordenex.woolitebra.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordenex.woolitebra.R;
import com.nordenex.woolitebra.framework.BaseFragment;
import com.nordenex.woolitebra.interfaces.ProjectInterface;
import com.nordenex.woolitebra.util.FormatterHelper;
import com.nordenex.woolitebra.widgets.CustomSeekBar;

public class StructureFragment extends BaseFragment {
	private ProjectInterface mCallback;
	private CustomSeekBar mFrequencyAlongX;
	private CustomSeekBar mFrequencyAlongY;
	private CustomSeekBar mShapeAlongX;
	private CustomSeekBar mShapeAlongY;
	private CustomSeekBar mDampRatio;
	private ImageButton mHelpProperties;
	private ImageButton mHelpDamp;
	private ImageButton mHelpFrequencies;
	private ImageButton mHelpShape;
	private RadioGroup mOptions;
	private RadioButton mOption1;
	private RadioButton mOption2;
	private RadioButton mOption3;
	private RadioButton mOption4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_structure, container,
				false);
		setHasOptionsMenu(true);
		// findViews
		mFrequencyAlongX = (CustomSeekBar) view
				.findViewById(R.id.structure_freq_alongx);
		mFrequencyAlongY = (CustomSeekBar) view
				.findViewById(R.id.structure_freq_alongy);
		mShapeAlongX = (CustomSeekBar) view
				.findViewById(R.id.structure_shape_alongx);
		mShapeAlongY = (CustomSeekBar) view
				.findViewById(R.id.structure_shape_alongy);
		mDampRatio = (CustomSeekBar) view
				.findViewById(R.id.structure_damping_ratio);
		mHelpProperties = (ImageButton) view
				.findViewById(R.id.structure_help_properties);
		mHelpDamp = (ImageButton) view
				.findViewById(R.id.structure_help_damping);
		mHelpFrequencies = (ImageButton) view
				.findViewById(R.id.structure_help_frequence);
		mHelpShape = (ImageButton) view.findViewById(R.id.structure_help_shape);
		mOptions = (RadioGroup) view.findViewById(R.id.structure_options);
		mOption1 = (RadioButton) view.findViewById(R.id.structure_1);
		mOption2 = (RadioButton) view.findViewById(R.id.structure_2);
		mOption3 = (RadioButton) view.findViewById(R.id.structure_3);
		mOption4 = (RadioButton) view.findViewById(R.id.structure_manually);
		// SetTextViews labels
		mFrequencyAlongX.setLabel(Html
				.fromHtml(getString(R.string.structure_freq_alongx)));
		mFrequencyAlongY.setLabel(Html
				.fromHtml(getString(R.string.structure_freq_alongy)));
		mShapeAlongX.setLabel(Html
				.fromHtml(getString(R.string.structure_shape_alongx)));
		mShapeAlongY.setLabel(Html
				.fromHtml(getString(R.string.structure_shape_alongy)));
		// init seekbars
		mDampRatio.setValuesRange(1.0, 2.0, 0.1, mOptions,
				R.id.structure_manually, true, 1);
		// Every bar is handed the option group and the manual button's id. The frequency and shape
		// bars also pass a warning string and use 2 as the last argument, while the damping bar
		// passes no warning and 1.
		mFrequencyAlongX.setValuesRange(0.1, 1.0, 0.01, mOptions,
				R.id.structure_manually, true,
				getString(R.string.structure_freq_alongx_warning), 2);
		mFrequencyAlongY.setValuesRange(0.1, 1.0, 0.01, mOptions,
				R.id.structure_manually, true,
				getString(R.string.structure_freq_alongy_warning), 2);
		mShapeAlongX.setValuesRange(0.8, 3.0, 0.05, mOptions,
				R.id.structure_manually, true,
				getString(R.string.structure_freq_k_warning), 2);
		mShapeAlongY.setValuesRange(0.8, 3.0, 0.05, mOptions,
				R.id.structure_manually, true,
				getString(R.string.structure_freq_k_warning), 2);
		// Retrieve values
		if (mCallback.getProject().getOption() != null) {
			// Stored options 1 to 4 map to the four buttons; any other value leaves none checked.
			// These setChecked calls do not apply presets, since presets hang on click listeners
			// that are registered only afterwards.
			switch (mCallback.getProject().getOption()) {
			case 1:
				mOption1.setChecked(true);
				break;
			case 2:
				mOption2.setChecked(true);
				break;
			case 3:
				mOption3.setChecked(true);
				break;
			case 4:
				mOption4.setChecked(true);
				break;

			default:
				break;
			}
		}
		// Stored bar values are restored after the option, so a project's saved numbers are shown
		// as saved, not recomputed from a preset.
		if (mCallback.getProject().getDamp() != null) {
			mDampRatio.setProgress(mCallback.getProject().getDamp());
		}
		if (mCallback.getProject().getFx() != null) {
			mFrequencyAlongX.setProgress(mCallback.getProject().getFx());
		}
		if (mCallback.getProject().getFy() != null) {
			mFrequencyAlongY.setProgress(mCallback.getProject().getFy());
		}
		if (mCallback.getProject().getKx() != null) {
			mShapeAlongX.setProgress(mCallback.getProject().getKx());
		}
		if (mCallback.getProject().getKy() != null) {
			mShapeAlongY.setProgress(mCallback.getProject().getKy());
		}

		// Registered after restoring, so nothing above triggers a listener.
		setListeners();

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Inverse of the restore switch; with nothing checked, the stored option is left
		// unchanged.
		switch (mOptions.getCheckedRadioButtonId()) {
		case R.id.structure_1:
			mCallback.getProject().setOption(1);
			break;
		case R.id.structure_2:
			mCallback.getProject().setOption(2);
			break;
		case R.id.structure_3:
			mCallback.getProject().setOption(3);
			break;
		case R.id.structure_manually:
			mCallback.getProject().setOption(4);
			break;

		default:
			break;
		}
		// All five bars are saved on every pause, whichever option is selected.
		mCallback.getProject().setDamp(mDampRatio.getDoubleProgress());
		mCallback.getProject().setFx(mFrequencyAlongX.getDoubleProgress());
		mCallback.getProject().setFy(mFrequencyAlongY.getDoubleProgress());
		mCallback.getProject().setKx(mShapeAlongX.getDoubleProgress());
		mCallback.getProject().setKy(mShapeAlongY.getDoubleProgress());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_build, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case R.id.menu_build:
			showBuildingDialog(R.drawable.img_building);
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			mCallback = (ProjectInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ProjectInterface");
		}
	}

	private void setListeners() {
		mHelpProperties.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other help buttons, this one shows its own dialog fragment through
				// the activity's support fragment manager.
				DialogFragment properties = new HelpDialogFragmentCustom();
				properties.show(getActivity().getSupportFragmentManager(),
						"HelpDialogFragmentCustom");

			}
		});

		mHelpDamp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHelpDialog(getString(R.string.structure_help_damping));
			}
		});

		mHelpFrequencies.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHelpDialog(getString(R.string.structure_help_frequencies));

			}
		});

		mHelpShape.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHelpDialog(getString(R.string.structure_help_shape));

			}
		});

		// Presets require a building height. If H is null, an alert is shown and the selection is
		// cleared. Option 1 uses damping 2.0, shape 1.2, and frequency 1/(0.05 +
		// 0.015·H) on both axes, passed with 2 to FormatterHelper.formatToCalc. For example, H 100
		// gives 1/1.55 ≈ 0.645.
		mOption1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCallback.getProject().getH() == null) {
					showHelpDialog(getString(R.string.structure_altert));
					mOptions.clearCheck();
				} else {
					mDampRatio.setProgress(2.0);
					mFrequencyAlongX.setProgress(Double.valueOf(FormatterHelper.formatToCalc(
							(1 / (0.05 + mCallback.getProject().getH() * 0.015)),
							2)));
					mFrequencyAlongY.setProgress(Double.valueOf(FormatterHelper.formatToCalc(
							(1 / (0.05 + mCallback.getProject().getH() * 0.015)),
							2)));
					mShapeAlongX.setProgress(1.2);
					mShapeAlongY.setProgress(1.2);
				}
			}
		});

		// Option 2 uses damping 1.5, shape 1.6, and frequency 1/(0.05 + 0.012·H); H 100 gives
		// 1/1.25 = 0.8 on both axes.
		mOption2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCallback.getProject().getH() == null) {
					showHelpDialog(getString(R.string.structure_altert));
					mOptions.clearCheck();
				} else {
					mDampRatio.setProgress(1.5);
					mFrequencyAlongX.setProgress(Double.valueOf(FormatterHelper.formatToCalc(
							(1 / (0.05 + mCallback.getProject().getH() * 0.012)),
							2)));
					mFrequencyAlongY.setProgress(Double.valueOf(FormatterHelper.formatToCalc(
							(1 / (0.05 + mCallback.getProject().getH() * 0.012)),
							2)));
					mShapeAlongX.setProgress(1.6);
					mShapeAlongY.setProgress(1.6);
				}

			}
		});

		// Option 3 uses damping 1.0, shape 1.2, and frequency 1/(−0.4 + 0.29·√H); H 100 gives
		// 1/(−0.4 + 2.9) = 0.4 on both axes.
		mOption3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCallback.getProject().getH() == null) {
					showHelpDialog(getString(R.string.structure_altert));
					mOptions.clearCheck();
				} else {
					mDampRatio.setProgress(1.0);
					mFrequencyAlongX
							.setProgress(Double.valueOf(FormatterHelper.formatToCalc(
									(1 / (-0.4 + 0.29 * Math
											.sqrt(mCallback
													.getProject()
													.getH()))), 2)));
					mFrequencyAlongY
							.setProgress(Double.valueOf(FormatterHelper.formatToCalc(
									(1 / (-0.4 + 0.29 * Math
											.sqrt(mCallback
													.getProject()
													.getH()))), 2)));
					mShapeAlongX.setProgress(1.2);
					mShapeAlongY.setProgress(1.2);
				}
			}
		});

	}
}
