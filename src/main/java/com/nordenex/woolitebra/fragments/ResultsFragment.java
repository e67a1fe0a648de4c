/*
 * Shows the wind-loading results for the project held by the host activity. It checks that the
 * project inputs are complete, runs NBR6123WindLoading in a CalculateTask, copies the computed
 * arrays into text views, and then plots per-floor results against floor height in a GraphView
 * line graph. The spinner chooses which graph to draw. The isCalculated flag gates drawing until a
 * calculation has finished. For each quantity, index 0 of the result arrays feeds the X-column
 * views and index 1 feeds the Y-column views.
 */
package com.nordenex.woolitebra.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;
import com.nordenex.woolitebra.R;
import com.nordenex.woolitebra.business.NBR6123WindLoading;
import com.nordenex.woolitebra.framework.BaseFragment;
import com.nordenex.woolitebra.interfaces.ProjectInterface;
import com.nordenex.woolitebra.util.Constants;
import com.nordenex.woolitebra.util.FormatterHelper;

import java.util.Arrays;
import java.util.Comparator;

public class ResultsFragment extends BaseFragment {
    /**
     * Replaced by a new instance on every calculation. It is null until the first CalculateTask
     * reaches doInBackground, so every reader must run only after that point.
     */
    private NBR6123WindLoading windLoading;
    private CalculateTask mCalculateTask;
    private ProjectInterface mCallback;
    /**
     * Caption views. Their text is set once in onCreateView from string resources and never
     * changes afterwards.
     */
    private TextView mOvertuningLabel, mShearLabel, mTipLabel, mTorsionLabel, mRoughnessLabel, mWindRatioLabel,
                    mBuildAspectRatio, mVibrationFrequeLabel, mModeShapeLabel, mDragLabel, mReducelVelocLabel,
                    mFHLabel, mSomaBetaXLabel, mSomaPsiXLabel, mProjectVelcLabel, mProjectDynPressLabel,
                    mBasicRegVelLabel, mAverageBuildDensLabel, mTopographicLabel, mImportanceLabel, mGraphLabelX;
    /**
     * Value views. They are rewritten on every calculation; most come in X/Y pairs that read index
     * 0 and index 1 of the same result array.
     */
    private TextView mOvertuningX, mOvertuningY, mShearResultX, mShearResultY, mTipResultX, mTipResultY,
                    mTorsionResultX, mTorsionResultY, mUpstreamResultX, mUpstreamResultY, mRoughnessResultX,
                    mRoughnessResultY, mWindProfileBResultX, mWindProfileBResultY, mGustResultX, mGustResultY,
                    mWindProfilePResultX, mWindProfilePResultY, mWidthRatioResultX, mWidthRatioResultY,
                    mAspectRatioResultX, mAspectRatioResultY, mVibrationFreqResultX, mVibrationFreqResultY,
                    mModeShapeExponentResultX, mModeShapeExponentResultY, mDragResultX, mDragResultY,
                    mEccentricityResultX, mEccentricityResultY, mReducedVelocityResultX, mReducedVelocityResultY,
                    mDynamicAmpResultX, mDynamicAmpResultY, mFHResultX, mFHResultY, mSumBetaXResultX, mSumBetaXResultY,
                    mSumPsiXResultX, mSumPsiXResultY, mProjectVelocityResult, mProjectDynamicPressureResult,
                    mBuildingTypeResult, mTopographicResult, mImportanceResult, mBasicRegionalVelocity,
                    mNumberOffloorsResult, mBuildingHeightResult, mBuildingLenghtResult, mBuildingDephResult,
                    mFloorToFloorHeightResult, mTurbulenceResult, mTimeAvrInterResult, mEccentricityResult,
                    mCriticalDampRatio, mAvrBuildingDensity;
    /**
     * mGraphContainer never holds more than one graph, because drawGraph clears it before adding.
     * mLegends is shown or hidden to match the graph being drawn.
     */
    private LinearLayout mGraphContainer, mLegends;
    private Spinner mGraphSpinner;
    /**
     * False from the start of a calculation until its onPostExecute, so spinner selections in that
     * window draw nothing instead of reading a missing or half-built windLoading.
     */
    private boolean isCalculated;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout supplies every view looked up below; a missing id would leave the
        // field null and fail later at setText.
        View view = inflater.inflate(R.layout.fragment_results, container, false);

        // Needed for onCreateOptionsMenu below to be called, which adds the building menu item.
        setHasOptionsMenu(true);

        mGraphSpinner = (Spinner) view.findViewById(R.id.results_graph_choicer);
        mGraphContainer = (LinearLayout) view.findViewById(R.id.results_graph_container);
        mOvertuningLabel = (TextView) view.findViewById(R.id.results_overtuning);
        mShearLabel = (TextView) view.findViewById(R.id.results_shear);
        mTipLabel = (TextView) view.findViewById(R.id.results_tip);
        mTorsionLabel = (TextView) view.findViewById(R.id.results_torsion);
        mRoughnessLabel = (TextView) view.findViewById(R.id.results_roughness);
        mWindRatioLabel = (TextView) view.findViewById(R.id.results_build_wind_ratio);
        mBuildAspectRatio = (TextView) view.findViewById(R.id.results_build_aspect_ratio);
        mVibrationFrequeLabel = (TextView) view.findViewById(R.id.results_vibration_freq);
        mModeShapeLabel = (TextView) view.findViewById(R.id.results_mode_shape);
        mDragLabel = (TextView) view.findViewById(R.id.results_drag);
        mReducelVelocLabel = (TextView) view.findViewById(R.id.results_reduced_veloc);
        mFHLabel = (TextView) view.findViewById(R.id.results_FH_label);
        mSomaBetaXLabel = (TextView) view.findViewById(R.id.results_somaBetax_label);
        mSomaPsiXLabel = (TextView) view.findViewById(R.id.results_somaPsix_label);
        mProjectVelcLabel = (TextView) view.findViewById(R.id.results_project_veloc);
        mProjectDynPressLabel = (TextView) view.findViewById(R.id.results_project_dyn_press);
        mBasicRegVelLabel = (TextView) view.findViewById(R.id.results_basic_reg_vel);
        mAverageBuildDensLabel = (TextView) view.findViewById(R.id.results_average_build_dens);
        mTopographicLabel = (TextView) view.findViewById(R.id.results_topographic_mult_label);
        mImportanceLabel = (TextView) view.findViewById(R.id.results_importance_mult_label);
        mGraphLabelX = (TextView) view.findViewById(R.id.results_graph_label_x);

        //Seta as labels.
        mOvertuningLabel.setText(Html.fromHtml(getString(R.string.results_overtuning)));
        // Each caption string is passed through Html.fromHtml so markup inside the resource is
        // rendered instead of shown as literal tags.
        mShearLabel.setText(Html.fromHtml(getString(R.string.results_shear)));
        mTipLabel.setText(Html.fromHtml(getString(R.string.results_tip)));
        mTorsionLabel.setText(Html.fromHtml(getString(R.string.results_torsion)));
        mRoughnessLabel.setText(Html.fromHtml(getString(R.string.results_roughness)));
        mWindRatioLabel.setText(Html.fromHtml(getString(R.string.results_build_wind_ratio)));
        mBuildAspectRatio.setText(Html.fromHtml(getString(R.string.results_build_aspect_ratio)));
        mVibrationFrequeLabel.setText(Html.fromHtml(getString(R.string.results_vibration_freq)));
        mModeShapeLabel.setText(Html.fromHtml(getString(R.string.results_mode_shape)));
        mDragLabel.setText(Html.fromHtml(getString(R.string.results_drag)));
        mReducelVelocLabel.setText(Html.fromHtml(getString(R.string.results_reduced_veloc)));
        mFHLabel.setText(Html.fromHtml(getString(R.string.results_FH)));
        mSomaBetaXLabel.setText(Html.fromHtml(getString(R.string.results_somaBetax)));
        mSomaPsiXLabel.setText(Html.fromHtml(getString(R.string.results_somaPsix)));
        mProjectVelcLabel.setText(Html.fromHtml(getString(R.string.results_project_veloc)));
        mProjectDynPressLabel.setText(Html.fromHtml(getString(R.string.results_project_dyn_press)));
        mBasicRegVelLabel.setText(Html.fromHtml(getString(R.string.results_basic_reg_vel)));
        mAverageBuildDensLabel.setText(Html.fromHtml(getString(R.string.results_average_build_dens)));
        mTopographicLabel.setText(Html.fromHtml(getString(R.string.results_topographic_mult)));
        mImportanceLabel.setText(Html.fromHtml(getString(R.string.results_importance_mult)));

        //Seta os resultados.
        mOvertuningX = (TextView) view.findViewById(R.id.results_overtuning_x);
        // Only looked up here; the values are filled in later by CalculateTask once
        // NBR6123WindLoading has run.
        mOvertuningY = (TextView) view.findViewById(R.id.results_overtuning_y);
        mShearResultX = (TextView) view.findViewById(R.id.results_shear_x);
        mShearResultY = (TextView) view.findViewById(R.id.results_shear_y);
        mTipResultX = (TextView) view.findViewById(R.id.results_tip_x);
        mTipResultY = (TextView) view.findViewById(R.id.results_tip_y);
        mTorsionResultX = (TextView) view.findViewById(R.id.results_torsion_x);
        mTorsionResultY = (TextView) view.findViewById(R.id.results_torsion_y);
        mUpstreamResultX = (TextView) view.findViewById(R.id.results_upstream_tc_x);
        mUpstreamResultY = (TextView) view.findViewById(R.id.results_upstream_tc_y);
        mRoughnessResultX = (TextView) view.findViewById(R.id.results_roughness_x);
        mRoughnessResultY = (TextView) view.findViewById(R.id.results_roughness_y);
        mWindProfileBResultX = (TextView) view.findViewById(R.id.results_wind_profile_coef_x);
        mWindProfileBResultY = (TextView) view.findViewById(R.id.results_wind_profile_coef_y);
        mGustResultX = (TextView) view.findViewById(R.id.results_gust_factor_x);
        mGustResultY = (TextView) view.findViewById(R.id.results_gust_factor_y);
        mWindProfilePResultX = (TextView) view.findViewById(R.id.results_wind_exponent_x);
        mWindProfilePResultY = (TextView) view.findViewById(R.id.results_wind_exponent_y);
        mWidthRatioResultX = (TextView) view.findViewById(R.id.results_build_wind_ratio_x);
        mWidthRatioResultY = (TextView) view.findViewById(R.id.results_build_wind_ratio_y);
        mAspectRatioResultX = (TextView) view.findViewById(R.id.results_build_aspect_ratio_x);
        mAspectRatioResultY = (TextView) view.findViewById(R.id.results_build_aspect_ratio_y);
        mVibrationFreqResultX = (TextView) view.findViewById(R.id.results_vibration_freq_x);
        mVibrationFreqResultY = (TextView) view.findViewById(R.id.results_vibration_freq_y);
        mModeShapeExponentResultX = (TextView) view.findViewById(R.id.results_mode_shape_x);
        mModeShapeExponentResultY = (TextView) view.findViewById(R.id.results_mode_shape_y);
        mDragResultX = (TextView) view.findViewById(R.id.results_drag_x);
        mDragResultY = (TextView) view.findViewById(R.id.results_drag_y);
        mEccentricityResultX = (TextView) view.findViewById(R.id.results_eccentricity_x);
        mEccentricityResultY = (TextView) view.findViewById(R.id.results_eccentricity_y);
        mReducedVelocityResultX = (TextView) view.findViewById(R.id.results_reduced_veloc_x);
        mReducedVelocityResultY = (TextView) view.findViewById(R.id.results_reduced_veloc_y);
        mDynamicAmpResultX = (TextView) view.findViewById(R.id.rresults_dynamic_amp_fac_x);
        mDynamicAmpResultY = (TextView) view.findViewById(R.id.rresults_dynamic_amp_fac_y);
        mFHResultX = (TextView) view.findViewById(R.id.results_FH_x);
        mFHResultY = (TextView) view.findViewById(R.id.results_FH_y);
        mSumBetaXResultX = (TextView) view.findViewById(R.id.results_SumBetaX_x);
        mSumBetaXResultY = (TextView) view.findViewById(R.id.results_SumBetaX_y);
        mSumPsiXResultX = (TextView) view.findViewById(R.id.results_SumPsiX_x);
        mSumPsiXResultY = (TextView) view.findViewById(R.id.results_SumPsiX_y);
        mProjectVelocityResult = (TextView) view.findViewById(R.id.results_project_veloc_result);
        mProjectDynamicPressureResult = (TextView) view.findViewById(R.id.results_project_dyn_press_result);

        //Dados gerais.
        mBuildingTypeResult = (TextView) view.findViewById(R.id.results_building_type_result);
        // These views echo the project inputs next to the results, read back through
        // windLoading.getmProject() during the calculation.
        mTopographicResult = (TextView) view.findViewById(R.id.results_topographic_mult_result);
        mImportanceResult = (TextView) view.findViewById(R.id.results_importance_mult_result);
        mBasicRegionalVelocity = (TextView) view.findViewById(R.id.results_basic_reg_vel_result);
        mNumberOffloorsResult = (TextView) view.findViewById(R.id.results_number_floors_result);
        mBuildingHeightResult = (TextView) view.findViewById(R.id.results_building_height_result);
        mBuildingLenghtResult = (TextView) view.findViewById(R.id.results_building_lenght_result);
        mBuildingDephResult = (TextView) view.findViewById(R.id.results_building_depth_result);
        mFloorToFloorHeightResult = (TextView) view.findViewById(R.id.results_floor_to_floor_result);
        mTurbulenceResult = (TextView) view.findViewById(R.id.results_turb_model_result);
        mTimeAvrInterResult = (TextView) view.findViewById(R.id.results_time_avg_interval_result);
        mEccentricityResult = (TextView) view.findViewById(R.id.results_eccentricity2_result);
        mCriticalDampRatio = (TextView) view.findViewById(R.id.results_critical_damp_ratio_result);
        mAvrBuildingDensity = (TextView) view.findViewById(R.id.results_average_build_dens_result);
        mLegends = (LinearLayout) view.findViewById(R.id.results_graph_legends);

        //Preenche o spinner com as opções dos gráficos.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                                                            R.array.results_graph_array, android.R.layout.simple_spinner_item);
        // The spinner positions follow the order of R.array.results_graph_array, and drawGraph
        // maps those positions 0 to 7 to specific graphs.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGraphSpinner.setAdapter(adapter);

        // The spinner can report a selection during the initial layout, before any calculation
        // exists. The isCalculated check turns that call into a no-op, and onPostExecute draws
        // graph 0 instead.
        mGraphSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (isCalculated) {
                    drawGraph(position);
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                //Do nothing.
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        // This runs every time the fragment starts, so returning to this screen recalculates with
        // whatever project inputs the host holds at that moment.
        super.onStart();

        if (isFieldsOk()) {
            // Checked only after isFieldsOk has passed, because isTCOK indexes into getTC_sel(),
            // which isFieldsOk has confirmed is non-null with both entries set.
            if (isTCOK()) {
                mCalculateTask = new CalculateTask();
                mCalculateTask.execute();
            } else {
                // Input is complete, but the TC selection is not the required one, so no
                // calculation runs and the results keep their previous text.
                showUpgradeDialog(getString(R.string.results_TC_too_lame));
            }
        } else {
            // Incomplete input also skips the calculation; the help dialog asks the user to fill
            // in the missing fields.
            showHelpDialog(getString(R.string.results_complete_fields));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A calculation still running when the screen goes away, on a rotation for example, must
        // not touch this fragment again: cancelled, it skips the filling and onPostExecute.
        if (mCalculateTask != null) {
            mCalculateTask.cancel(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (ProjectInterface) context;
        } catch (ClassCastException e) {
            // The cast failure is rethrown with the host's name, so the error says which activity
            // lacks the interface.
            throw new ClassCastException(context.toString()
                    + " must implement ProjectInterface");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_build, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the building item is handled here; every other id goes to the superclass, which
        // decides the return value.
        switch (item.getItemId()) {
            case R.id.menu_build:
                showBuildingDialog(R.drawable.img_building);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The branches form an else-if chain, so at most one warning appears per calculation: the
     * first condition that matches wins. For example, a height of 250 with fs[0] equal to 0.1
     * shows only results_warning_2, and the frequency warning is never reached.
     */
    private void checkWarningResults() {
        //Check warning messages
        if (windLoading.getmProject().getH() > 300) {
            // Every warning dialog has the same single action, which closes the dialog through
            // dismissFragmentDialog.
            showFragmentDialog(getString(R.string.warning), getString(R.string.results_waring_1),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissFragmentDialog();
                        }
                    });
        } else if (windLoading.getmProject().getH() > 200 && windLoading.getmProject().getH() <= 300) {
            // The lower bound of 200 is inclusive of nothing below it and the upper bound of 300
            // is inclusive. Heights above 300 were already caught, so this branch covers 200 < H
            // <= 300.
            showFragmentDialog(getString(R.string.warning), getString(R.string.results_warning_2),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissFragmentDialog();
                        }
                    });
        } else if (windLoading.fs[0] < 0.2 || windLoading.fs[1] < 0.2) {
            // Fires when either direction's fs value is below 0.2, so one low value is enough to
            // trigger it.
            showFragmentDialog(getString(R.string.warning), getString(R.string.results_warning_4),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissFragmentDialog();
                        }
                    });
        } else if (windLoading.BWR[0] > 4.0 || windLoading.BWR[1] > 4.0) {
            showFragmentDialog(getString(R.string.warning), getString(R.string.results_warning_5),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissFragmentDialog();
                        }
                    });
        } else if (windLoading.BAR[0] > 40.0 && windLoading.getmProject().getTurb() == 0 ||
                windLoading.BAR[1] > 40.0 && windLoading.getmProject().getTurb() == 0) {
            // The && binds tighter than the ||, so this reads as (BAR[0] > 40 and Turb 0) or
            // (BAR[1] > 40 and Turb 0).
            showFragmentDialog(getString(R.string.warning), getString(R.string.results_warning_6),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissFragmentDialog();
                        }
                    });
        } else if (windLoading.BAR[0] > 6.0 && windLoading.getmProject().getTurb() == 1 ||
                windLoading.BAR[1] > 6.0 && windLoading.getmProject().getTurb() == 1) {
            // Same shape as the previous branch but for Turb 1, which uses the lower limit of 6.
            // With Turb 1 and BAR values {5, 7}, the second half matches and results_warning_7 is
            // shown.
            showFragmentDialog(getString(R.string.warning), getString(R.string.results_warning_7),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissFragmentDialog();
                        }
                    });
        } else if (windLoading.Vr[0] > 0.1 && windLoading.Vr[1] > 0.1) {
            showFragmentDialog(getString(R.string.warning), getString(R.string.results_warning_8),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissFragmentDialog();
                        }
                    });
        }
    }

    /**
     * Every getter must be non-null before the calculation may run. The null check on getN() comes
     * before getN() != 0, because that comparison unboxes the value and would fail on null. The
     * last term depends on getBuildingOption(): option 0 needs getH(), option 1 needs getDz(), and
     * any other option needs neither. For example, option 2 with both values null still passes.
     */
    private boolean isFieldsOk() {
        return mCallback.getProject().getS1() != null
                && mCallback.getProject().getFx() != null
                && mCallback.getProject().getFy() != null
                && mCallback.getProject().getKx() != null
                && mCallback.getProject().getKy() != null
                && mCallback.getProject().getT_sel() != null
                && mCallback.getProject().getTurb() != null
                && mCallback.getProject().getE() != null
                && mCallback.getProject().getDens() != null
                && mCallback.getProject().getS3() != null
                && mCallback.getProject().getL() != null
                && mCallback.getProject().getD() != null
                && mCallback.getProject().getN() != null
                && mCallback.getProject().getN() != 0
                && mCallback.getProject().getV0() != null
                && mCallback.getProject().getOption() != null
                && mCallback.getProject().getTC_sel() != null
                && mCallback.getProject().getTC_sel()[0] != null
                && mCallback.getProject().getTC_sel()[1] != null
                && mCallback.getProject().getBuildingOption() != null
                && (mCallback.getProject().getBuildingOption() == 0
                    ? mCallback.getProject().getH() != null
                    : mCallback.getProject().getBuildingOption() != 1
                        || mCallback.getProject().getDz() != null);

    }

    /**
     * Passes only when both TC_sel entries equal 1. Any other combination, such as {1, 0}, leads
     * to the upgrade dialog in onStart.
     */
    private boolean isTCOK() {
        return mCallback.getProject().getTC_sel()[0] == 1 && mCallback.getProject().getTC_sel()[1] == 1;
    }

    /**
     * Inner class, so it reads and writes the fragment's fields directly. onPreExecute and
     * onPostExecute run on the UI thread, and doInBackground runs on a worker thread.
     */
    class CalculateTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showWaitDialog(getString(R.string.results_calculating));
            // Cleared here, before any work starts, so the spinner cannot draw from the previous
            // or the still-running calculation.
            isCalculated = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The project is read from the host at run time, so the results reflect its state when
            // the task starts, not when the fragment was created.
            windLoading = new NBR6123WindLoading(mCallback.getProject());
            windLoading.calculate();

            // The views may only be touched on the UI thread, so the filling is posted there. It
            // reads windLoading after calculate() has returned, so every array is already
            // populated.
            mGraphContainer.post(new Runnable() {
                public void run() {
                    if (isCancelled()) {
                        return;
                    }
                    //Resultados
                    mOvertuningX.setText(FormatterHelper.formatToShow(windLoading.Mn[0], 1));
                    mOvertuningY.setText(FormatterHelper.formatToShow(windLoading.Mn[1], 1));
                    mShearResultX.setText(FormatterHelper.formatToShow(windLoading.Fs[0], 1));
                    mShearResultY.setText(FormatterHelper.formatToShow(windLoading.Fs[1], 1));
                    mTipResultX.setText(FormatterHelper.formatToShow(windLoading.ds[0], 1));
                    mTipResultY.setText(FormatterHelper.formatToShow(windLoading.ds[1], 1));
                    mTorsionResultX.setText(FormatterHelper.formatToShow(windLoading.Mz[0], 1));
                    mTorsionResultY.setText(FormatterHelper.formatToShow(windLoading.Mz[1], 1));
                    // Displays the stored selection plus one. Because isTCOK only lets {1, 1}
                    // through, both views show "2".
                    mUpstreamResultX.setText(String.valueOf(windLoading.getmProject().getTC_sel()[0] +1));
                    mUpstreamResultY.setText(String.valueOf(windLoading.getmProject().getTC_sel()[1] +1));
                    mRoughnessResultX.setText(FormatterHelper.formatToShow(windLoading.z0[0], 3));
                    mRoughnessResultY.setText(FormatterHelper.formatToShow(windLoading.z0[1], 3));
                    mWindProfileBResultX.setText(FormatterHelper.formatToShow(windLoading.b[0], 2));
                    mWindProfileBResultY.setText(FormatterHelper.formatToShow(windLoading.b[1], 2));
                    mGustResultX.setText(FormatterHelper.formatToShow(windLoading.Fr[0], 2));
                    mGustResultY.setText(FormatterHelper.formatToShow(windLoading.Fr[1], 2));
                    mWindProfilePResultX.setText(FormatterHelper.formatToShow(windLoading.p[0], 2));
                    mWindProfilePResultY.setText(FormatterHelper.formatToShow(windLoading.p[1], 2));
                    mWidthRatioResultX.setText(FormatterHelper.formatToShow(windLoading.BWR[0], 2));
                    mWidthRatioResultY.setText(FormatterHelper.formatToShow(windLoading.BWR[1], 2));
                    mAspectRatioResultX.setText(FormatterHelper.formatToShow(windLoading.BAR[0], 2));
                    mAspectRatioResultY.setText(FormatterHelper.formatToShow(windLoading.BAR[1], 2));
                    mVibrationFreqResultX.setText(FormatterHelper.formatToShow(windLoading.fs[0], 2));
                    mVibrationFreqResultY.setText(FormatterHelper.formatToShow(windLoading.fs[1], 2));
                    mModeShapeExponentResultX.setText(FormatterHelper.formatToShow(windLoading.ks[0], 2));
                    mModeShapeExponentResultY.setText(FormatterHelper.formatToShow(windLoading.ks[1], 2));
                    mDragResultX.setText(FormatterHelper.formatToShow(windLoading.Cas[0], 2));
                    mDragResultY.setText(FormatterHelper.formatToShow(windLoading.Cas[1], 2));
                    mEccentricityResultX.setText(FormatterHelper.formatToShow(windLoading.ecc[0], 2));
                    mEccentricityResultY.setText(FormatterHelper.formatToShow(windLoading.ecc[1], 2));
                    mReducedVelocityResultX.setText(FormatterHelper.formatToShow(windLoading.Vr[0], 3));
                    mReducedVelocityResultY.setText(FormatterHelper.formatToShow(windLoading.Vr[1], 3));
                    mDynamicAmpResultX.setText(FormatterHelper.formatToShow(windLoading.dynamp[0], 2));
                    mDynamicAmpResultY.setText(FormatterHelper.formatToShow(windLoading.dynamp[1], 2));
                    mFHResultX.setText(FormatterHelper.formatToShow(windLoading.FH[0], 0));
                    mFHResultY.setText(FormatterHelper.formatToShow(windLoading.FH[1], 0));
                    mSumBetaXResultX.setText(FormatterHelper.formatToShow(windLoading.sumBetax[0], 2));
                    mSumBetaXResultY.setText(FormatterHelper.formatToShow(windLoading.sumBetax[1], 2));
                    mSumPsiXResultX.setText(FormatterHelper.formatToShow(windLoading.sumPsix[0], 2));
                    mSumPsiXResultY.setText(FormatterHelper.formatToShow(windLoading.sumPsix[1], 2));
                    mProjectVelocityResult.setText(FormatterHelper.formatToShow(windLoading.Vp , 2));
                    mProjectDynamicPressureResult.setText(FormatterHelper.formatToShow(windLoading.q0, 2));

                    //Preenche os dados gerais.
                    if (mCallback.getProject().getS3() == Constants.BUILDING_GROUP_1) {
                        // S3 is compared exactly against 1.1 and then 1.0. Any other value, such
                        // as 0.95, falls through to group 3.
                        mBuildingTypeResult.setText(getString(R.string.results_group1));
                    } else if (mCallback.getProject().getS3() == Constants.BUILDING_GROUP_2){
                        mBuildingTypeResult.setText(getString(R.string.results_group2));
                    } else {
                        mBuildingTypeResult.setText(getString(R.string.results_group3));
                    }
                    mTopographicResult.setText(FormatterHelper.formatToShow(windLoading.getmProject().getS1(), 1));
                    mImportanceResult.setText(FormatterHelper.formatToShow(windLoading.getmProject().getS3(), 1));
                    mBasicRegionalVelocity.setText(FormatterHelper.formatToShow(windLoading.getmProject().getV0(), 1));
                    mNumberOffloorsResult.setText(String.valueOf(windLoading.getmProject().getN()));
                    mBuildingHeightResult.setText(FormatterHelper.formatToShow(windLoading.getmProject().getH(), 1));
                    mBuildingLenghtResult.setText(FormatterHelper.formatToShow(windLoading.getmProject().getL(), 1));
                    mBuildingDephResult.setText(FormatterHelper.formatToShow(windLoading.getmProject().getD(), 1));
                    mFloorToFloorHeightResult.setText(FormatterHelper.formatToShow(windLoading.getmProject().getDz(), 2));
                    // Turb 0 shows the low-turbulence text, and every other value shows the high
                    // one. This is the same 0/1 distinction that checkWarningResults uses to pick
                    // between the limits of 40 and 6.
                    if (windLoading.getmProject().getTurb() == 0) {
                        mTurbulenceResult.setText(getString(R.string.options_turb_model_low));
                    } else {
                        mTurbulenceResult.setText(getString(R.string.options_turb_model_high));
                    }
                    mTimeAvrInterResult.setText(String.valueOf(windLoading.getmProject().getT_sel()));
                    mEccentricityResult.setText(FormatterHelper.formatToShow(windLoading.getmProject().getE(), 1));
                    mCriticalDampRatio.setText(FormatterHelper.formatToShow(windLoading.getmProject().getDamp(), 1));
                    mAvrBuildingDensity.setText(String.valueOf(windLoading.getmProject().getDens()));

                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void o) {
            super.onPostExecute(o);

            // Closes the wait dialog opened in onPreExecute before any warning dialog is shown by
            // checkWarningResults below.
            dismissFragmentDialog();
            // From here on, spinner changes redraw the graph from the new windLoading.
            isCalculated = true;

            //Print the first graph
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Draws graph 0 only if the container is empty, which is true after the first
                    // calculation. On later runs the graph from the previous run stays on screen
                    // until the spinner selection changes.
                    if (mGraphContainer.getChildCount() == 0) {
                        drawGraph(0);
                    }
                }
            });

            // Runs last, so a warning opens over a screen that already shows the results.
            checkWarningResults();
        }
    }

    /**
     * Builds a new LineGraphView for the chosen spinner position and replaces whatever graph was
     * shown. Even positions plot dimension 0 and odd positions plot dimension 1 of the same
     * per-floor array, with force or result values on the horizontal axis and z_floor heights on
     * the vertical axis. A position outside 0 to 7 adds no series and still replaces the old graph
     * with an empty one.
     */
    private void drawGraph(int graphNumber) {
        LineGraphView graphView = new LineGraphView(getActivity(), "");

        switch (graphNumber) {
            // Three series in the colours of the legend view (light blue, red, black), so mLegends
            // is made visible.
            case 0:
                graphView.setDataPointsRadius(4f);
                graphView.setDrawDataPoints(true);
                graphView.addSeries(createGraphViewSeries(getString(R.string.results_graph_legend_1), 0,
                        windLoading.FloorFm, windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.light_blue), 1));
                graphView.addSeries(createGraphViewSeries(getString(R.string.results_graph_legend_2), 0,
                        windLoading.FloorFf, windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.red), 1));
                graphView.addSeries(createGraphViewSeries(getString(R.string.results_graph_legend_3), 0,
                        windLoading.FloorFs, windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.black), 1));
                mGraphLabelX.setText(getString(R.string.results_graph1_x));
                mLegends.setVisibility(View.VISIBLE);
                break;
            case 1:
                graphView.setDataPointsRadius(4f);
                graphView.setDrawDataPoints(true);
                graphView.addSeries(createGraphViewSeries(getString(R.string.results_graph_legend_1), 1,
                        windLoading.FloorFm, windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.light_blue), 1));
                graphView.addSeries(createGraphViewSeries(getString(R.string.results_graph_legend_2), 1,
                        windLoading.FloorFf, windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.red), 1));
                graphView.addSeries(createGraphViewSeries(getString(R.string.results_graph_legend_3), 1,
                        windLoading.FloorFs, windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.black), 1));
                mGraphLabelX.setText(getString(R.string.results_graph2_x));
                mLegends.setVisibility(View.VISIBLE);
                break;
            // Only one series is drawn here, so the colour legend would not match and is hidden.
            case 2:
                graphView.setDataPointsRadius(4f);
                graphView.setDrawDataPoints(true);
                graphView.addSeries(createGraphViewSeries(0, windLoading.FloorFc, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.black), 2));
                mGraphLabelX.setText(getString(R.string.results_graph3_x));
                mLegends.setVisibility(View.GONE);
                break;
            case 3:
                graphView.setDataPointsRadius(4f);
                graphView.setDrawDataPoints(true);
                graphView.addSeries(createGraphViewSeries(1, windLoading.FloorFc, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.black), 2));
                mGraphLabelX.setText(getString(R.string.results_graph4_x));
                mLegends.setVisibility(View.GONE);
                break;
            // Three series again, using the untitled overload with line width 2. The colour key
            // comes from the separate mLegends view, not from series titles.
            case 4:
                graphView.setDataPointsRadius(4f);
                graphView.setDrawDataPoints(true);
                graphView.addSeries(createGraphViewSeries(0, windLoading.FloorDm, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.light_blue), 2));
                graphView.addSeries(createGraphViewSeries(0, windLoading.FloorDf, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.red), 2));
                graphView.addSeries(createGraphViewSeries(0, windLoading.FloorDs, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.black), 2));
                mGraphLabelX.setText(getString(R.string.results_graph5_x));
                mLegends.setVisibility(View.VISIBLE);
                break;
            case 5:
                graphView.setDataPointsRadius(4f);
                graphView.setDrawDataPoints(true);
                graphView.addSeries(createGraphViewSeries(1, windLoading.FloorDm, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.light_blue), 2));
                graphView.addSeries(createGraphViewSeries(1, windLoading.FloorDf, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.red), 2));
                graphView.addSeries(createGraphViewSeries(1, windLoading.FloorDs, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.black), 2));
                mGraphLabelX.setText(getString(R.string.results_graph6_x));
                mLegends.setVisibility(View.VISIBLE);
                break;
            // A single FloorMz series, so the legend is hidden as in cases 2 and 3.
            case 6:
                graphView.setDataPointsRadius(4f);
                graphView.setDrawDataPoints(true);
                graphView.addSeries(createGraphViewSeries(0,  windLoading.FloorMz, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.black), 2));
                mGraphLabelX.setText(getString(R.string.results_graph7_x));
                mLegends.setVisibility(View.GONE);
                break;
            case 7:
                graphView.setDataPointsRadius(4f);
                graphView.setDrawDataPoints(true);
                graphView.addSeries(createGraphViewSeries(1,  windLoading.FloorMz, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.black), 2));
                mGraphLabelX.setText(getString(R.string.results_graph8_x));
                mLegends.setVisibility(View.GONE);
                break;
        }

        //Cor de fundo.
        graphView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        //Tamanho da fonte.
        graphView.getGraphViewStyle().setTextSize(getResources().getDimension(R.dimen.graph_font_size));
        //Quantidade de linhas no grafico.
        graphView.getGraphViewStyle().setNumVerticalLabels(11);
        graphView.getGraphViewStyle().setNumHorizontalLabels(6);

        // Both axes use the same formatter, so X and Y tick labels are both passed to formatToShow
        // with 0 as the second argument.
        graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
            public String formatLabel(double value, boolean isValueX) {
                return FormatterHelper.formatToShow(value, 0);
            }
        });

        // Clearing first keeps the container at one child, which is what the getChildCount() == 0
        // test in onPostExecute relies on.
        mGraphContainer.removeAllViews();
        mGraphContainer.addView(graphView);
    }

    /**
     * Titled variant used for the force graphs; dimension picks the column of x that is plotted.
     */
    private GraphViewSeries createGraphViewSeries(String title, final int dimension,
                                                  double[][] x, double[] y, int color,
                                                                                int width) {
        GraphViewData[] points = getGraphViewDatas(dimension, x, y);
        return new GraphViewSeries(title, new GraphViewSeries.GraphViewSeriesStyle(color,width), points);
    }

    /**
     * Untitled variant: every series gets the fixed title "1", so titles do not tell these series
     * apart.
     */
    private GraphViewSeries createGraphViewSeries(final int dimension, double[][] x, double[] y,
                                                                        int color, int width){
        GraphViewData[] points = getGraphViewDatas(dimension, x, y);
        return new GraphViewSeries("1", new GraphViewSeries.GraphViewSeriesStyle(color,width), points);
    }

    /**
     * x is indexed [floor][dimension] and y[floor] gives that floor's height. The result has one
     * point per row of x, so y must be at least as long as x. The points are then sorted by their
     * X value, so the line runs from the smallest to the largest value instead of following floor
     * order. For example, x column values {5, 2, 8} with heights {3, 6, 9} give the points (2,6),
     * (5,3), (8,9).
     */
    private GraphViewData[] getGraphViewDatas(final int dimension, double[][] x, double[] y) {
        GraphViewData[] points = new GraphViewData[x.length];

        // An empty x yields an empty array, and the series is then drawn with no points.
        for (int i = 0; i < x.length; i++) {
            points[i] = new GraphViewData(x[i][dimension], y[i]);
        }

        //Ordena o array.
        Arrays.sort(points, new Comparator<GraphViewData>() {
            @Override
            public int compare(GraphViewData graphViewData, GraphViewData graphViewData2) {
                // The comparator returns -1, 1 or 0 from explicit comparisons. Equal X values keep
                // their relative order because Arrays.sort on objects is stable, and a NaN
                // compares as equal to everything.
                return (graphViewData.getX() < graphViewData2.getX() ? -1 : (graphViewData.getX() > graphViewData2.getX() ? 1 : 0));
            }
        });

        return points;
    }
}
