/*
 * Lets the user edit a building's geometry on a project object shared through the hosting
 * activity. onAttach stores the activity as the callback, so it must run before onCreateView,
 * which reads the project. onCreateView sets up the seek bars, registers listeners and then
 * restores stored values into the widgets. onPause writes every widget back and derives one of the
 * two heights from the other and the floor count. Some radio-button changes are also written
 * straight to the project as they happen, so both paths keep the project in step with the screen.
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
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordenex.woolitebra.R;
import com.nordenex.woolitebra.framework.BaseFragment;
import com.nordenex.woolitebra.interfaces.ProjectInterface;
import com.nordenex.woolitebra.util.Constants;
import com.nordenex.woolitebra.widgets.CustomSeekBar;

public class BuildingFragment extends BaseFragment {
	/**
	 * Assigned in onAttach and used by every lifecycle method and listener here to reach the
	 * shared project; it must be set before onCreateView runs.
	 */
	private ProjectInterface mCallback;
	private CustomSeekBar mFloors;
	private CustomSeekBar mLength;
	private CustomSeekBar mDepth;
	private CustomSeekBar mHeight;
	private CustomSeekBar mDz;
	/**
	 * This button and mFloorHeight are kept mutually exclusive by their listeners, which uncheck
	 * the other one.
	 */
	private RadioButton mTotalHeight;
	private RadioButton mFloorHeight;
	private RadioButton mGroup1;
	private RadioButton mGroup2;
	private RadioButton mGroup3;
	private RadioGroup mGroups;
	private ImageButton mHelpGroups;
	private ImageButton mHelpFloors;
	private ImageButton mHelpLength;
	private ImageButton mHelpDepth;
	private ImageButton mHelpheight;
	private ImageButton mHelpFloorFloor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_building,
				container, false);
		// Without this call, onCreateOptionsMenu below would never be invoked for this fragment.
		setHasOptionsMenu(true);
		// findViews
		mGroups = (RadioGroup) view.findViewById(R.id.building_groups);
		mGroup1 = (RadioButton) view.findViewById(R.id.building_type_1);
		mGroup2 = (RadioButton) view.findViewById(R.id.building_type_2);
		mGroup3 = (RadioButton) view.findViewById(R.id.building_type_3);
		mHelpGroups = (ImageButton) view.findViewById(R.id.building_help_groups);
		mHelpFloors = (ImageButton) view.findViewById(R.id.building_help_floors);
		mHelpLength = (ImageButton) view.findViewById(R.id.building_help_length);
		mHelpDepth = (ImageButton) view.findViewById(R.id.building_help_depth);
		mHelpheight = (ImageButton) view.findViewById(R.id.building_help_height);
		mHelpFloorFloor = (ImageButton) view.findViewById(R.id.building_help_floor);
		mFloors = (CustomSeekBar) view.findViewById(R.id.build_floors);
		mLength = (CustomSeekBar) view.findViewById(R.id.build_length);
		mDepth = (CustomSeekBar) view.findViewById(R.id.build_depth);
		mHeight = (CustomSeekBar) view.findViewById(R.id.build_height);
		mTotalHeight = (RadioButton) view.findViewById(R.id.build_total_height);
		mFloorHeight = (RadioButton) view.findViewById(R.id.build_floor_height);
		mDz = (CustomSeekBar) view.findViewById(R.id.build_dz);
		// set TextViews
		mGroup1.setText(Html.fromHtml(getString(R.string.building_type_1)));
		mGroup2.setText(Html.fromHtml(getString(R.string.building_type_2)));
		mGroup3.setText(Html.fromHtml(getString(R.string.building_type_3)));
		// init seekbars
		mFloors.setValuesRange(2, 100, 1, true,
				getString(R.string.building_floor_warning), 0);
		mLength.setValuesRange(5, 100, 1, true,
				getString(R.string.building_length_warning), 0);
		mDepth.setValuesRange(5, 100, 1, true,
				getString(R.string.building_depth_warning), 0);
		mHeight.setValuesRange(20, 300, 5, true,
				getString(R.string.building_h_warning), 0);
		// Only this bar is given fractional bounds and step, and a last argument of 2; the
		// integer-stepped bars above all pass 0.
		mDz.setValuesRange(2.0, 5.0, 0.1, true,
				getString(R.string.building_dz_warning), 2);
		// listner
		setListners();
		// values
		if (mCallback.getProject().getS3() != null) {
			// Listeners are already registered here, so setChecked fires the group listener, which
			// writes the same value back. The mapping is: 1.1 selects group 1, 1.0 selects group
			// 2, and any other non-null value selects group 3. The exact double comparisons match
			// because the project only receives these literals from this class.
			if (mCallback.getProject().getS3() == Constants.BUILDING_GROUP_1) {
				mGroup1.setChecked(true);
			} else if (mCallback.getProject().getS3() == Constants.BUILDING_GROUP_2) {
				mGroup2.setChecked(true);
			} else {
				mGroup3.setChecked(true);
			}
		}
		
		// Each bar is restored only when the project holds a value; otherwise it keeps the
		// position setValuesRange gave it.
		if (mCallback.getProject().getN() != null) {
			mFloors.setProgress(mCallback.getProject().getN());
		}
		if (mCallback.getProject().getL() != null) {
			mLength.setProgress(mCallback.getProject().getL());
		}
		if (mCallback.getProject().getD() != null) {
			mDepth.setProgress(mCallback.getProject().getD());
		}
		
		// Option 0 with a stored H restores total-height mode. Any other case restores
		// floor-height mode, but only if Dz is stored. With option 0, H null and Dz set, the
		// floor-height button is checked, and its listener rewrites the option to 1. If the option
		// is null, neither button is checked and both bars keep their layout visibility.
		if (mCallback.getProject().getBuildingOption() != null) {
			if (mCallback.getProject().getBuildingOption() == 0
					&& mCallback.getProject().getH() != null) {
				mTotalHeight.setChecked(true);
				mHeight.setProgress(mCallback.getProject().getH());
			} else if (mCallback.getProject().getDz() != null) {
				mFloorHeight.setChecked(true);
				mDz.setProgress(mCallback.getProject().getDz());
			}
		}

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Inverse of the restore mapping in onCreateView; if no group is checked, S3 is left as it
		// was.
		if (mGroups.getCheckedRadioButtonId() == R.id.building_type_1) {
			mCallback.getProject().setS3(Constants.BUILDING_GROUP_1);
		} else if (mGroups.getCheckedRadioButtonId() == R.id.building_type_2) {
			mCallback.getProject().setS3(Constants.BUILDING_GROUP_2);
		} else if (mGroups.getCheckedRadioButtonId() == R.id.building_type_3) {
			mCallback.getProject().setS3(Constants.BUILDING_GROUP_3);
		} 
		// All five bars are written on every pause, even the one hidden by the current height
		// mode; the block below then overwrites one of H and Dz.
		mCallback.getProject().setN(mFloors.getIntegerProgress());
		mCallback.getProject().setL(mLength.getDoubleProgress());
		mCallback.getProject().setD(mDepth.getDoubleProgress());
		mCallback.getProject().setH(mHeight.getDoubleProgress());
		mCallback.getProject().setDz(mDz.getDoubleProgress());
		// The N check guards the unboxing in the arithmetic. In option 0, H 30 and N 10 give Dz =
		// 3.0. In the other mode, Dz 3.2 and N 10 give H = 32.0. The derived value is not limited
		// to the other bar's range: H 300 with N 2 gives Dz 150.
		if (mCallback.getProject().getBuildingOption() != null && mCallback.getProject().getN() != null) {
			if (mCallback.getProject().getBuildingOption() == 0
					&& mCallback.getProject().getH() != null) {
				mCallback.getProject().setDz(mCallback.getProject().getH() / mCallback.getProject().getN());
				mCallback.getProject().setH(mCallback.getProject().getH());
			} else if (mCallback.getProject().getDz() != null) {
				mCallback.getProject().setDz(mCallback.getProject().getDz());
				mCallback.getProject().setH(mCallback.getProject().getDz() * mCallback.getProject().getN());
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Same menu resource as StructureFragment, handled identically in onOptionsItemSelected.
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
			// A host that does not implement ProjectInterface fails here at attach time, with a
			// message naming the activity, rather than later with a null callback.
			mCallback = (ProjectInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ProjectInterface");
		}
	}

	/**
	 * Groups and floors show text-only help, while depth, height, floor-to-floor and length use
	 * the dialog variant with an image.
	 */
	private void setListners() {
		mHelpGroups.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHelpDialog(getString(R.string.building_help_groups));
			}
		});

		mHelpFloors.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHelpDialog(getString(R.string.building_help_floors));

			}
		});
		mHelpDepth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHelpDialogWithImage(getString(R.string.building_help_depth));

			}
		});

		mHelpheight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHelpDialogWithImage(getString(R.string.building_help_height));

			}
		});

		mHelpFloorFloor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHelpDialogWithImage(getString(R.string.building_help_floor));

			}
		});

		mHelpLength.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHelpDialogWithImage(getString(R.string.building_help_length));

			}
		});
		
		// Only the transition to checked is acted on. Unchecking the other button fires its
		// listener with false, which does nothing, so the two listeners cannot loop. The option is
		// recorded immediately, so onPause derives heights according to the visible bar.
		mTotalHeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mHeight.setVisibility(View.VISIBLE);
					mDz.setVisibility(View.GONE);
					mFloorHeight.setChecked(false);
					mCallback.getProject().setBuildingOption(0);
				}
			}
		});
		
		mFloorHeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mHeight.setVisibility(View.GONE);
					mDz.setVisibility(View.VISIBLE);
					mTotalHeight.setChecked(false);
					mCallback.getProject().setBuildingOption(1);

				}
				
			}
		});
		
		// The group listeners store the same S3 values as onPause, so the project reflects a
		// choice before the fragment pauses.
		mGroup1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mCallback.getProject().setS3(Constants.BUILDING_GROUP_1);
					
				}
				
			}
		});

		mGroup2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mCallback.getProject().setS3(Constants.BUILDING_GROUP_2);
					
				}
				
			}
		});
		
		mGroup3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mCallback.getProject().setS3(Constants.BUILDING_GROUP_3);
					
				}
				
			}
		});

	}
}
