/*
 * Tests the Results tab. overrideExecutor queues each AsyncTask's background work in `background`
 * instead of running it. A test can therefore see the progress dialog, run the work by hand, and
 * then idle so the result is delivered on the main looper. Incomplete input, or a terrain category
 * other than II, stops before anything is queued. Complete input is compared with
 * NBR6123WindLoading run directly, then come the graph choices, recreation while calculating, and
 * which warning wins.
 */
package com.nordenex.woolitebra;

import android.app.ProgressDialog;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.jjoe64.graphview.LineGraphView;
import com.nordenex.woolitebra.business.NBR6123WindLoading;
import com.nordenex.woolitebra.model.Project;
import com.nordenex.woolitebra.util.FormatterHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResultsTest extends AppTestCase {

    private static final int RESULTS = 4;

    /**
     * One entry per calculation started; entries run only when a test calls them.
     */
    private final List<Runnable> background = new ArrayList<>();

    /** Opens the project on its tabs and goes to the Results tab; the calculation waits in background. */
    private WindTabsActivity showResults(Project project) {
        // Set before the tabs open, so a task started by the Results tab is captured.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        WindTabsActivity activity = openTabs(project).get();
        showTab(activity, RESULTS);
        return activity;
    }

    private static DialogFragment dialog(WindTabsActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(WindTabsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the calculation and returns the warning that it shows, or null. */
    private String warningFor(Project project) {
        WindTabsActivity activity = showResults(project);
        // Runs the oldest queued calculation; the idle then delivers its result.
        background.remove(0).run();
        idle();
        DialogFragment warning = dialog(activity, "dialog");
        // The progress dialog is also tagged "dialog" but is gone after the run, so a dialog found
        // here is a warning; null means none was shown.
        return warning == null ? null
                : ((TextView) warning.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void incompleteInputAsksToCompleteTheFields() {
        Project project = completeProject("Tower A");
        // A missing BuildingOption alone makes the input incomplete: nothing is queued and the
        // result fields stay empty.
        project.setBuildingOption(null);
        WindTabsActivity activity = showResults(project);
        assertEquals(Html.fromHtml(string(R.string.results_complete_fields)).toString(),
                shownText(activity, "HelpDialogFragment"));
        assertTrue(background.isEmpty());
        assertEquals("", text(activity, R.id.results_overtuning_x));
    }

    @Test
    public void aTerrainCategoryOtherThanTwoShowsTheUpgradeDialog() {
        Project project = completeProject("Tower A");
        // A selection that is not category II, here {1, 3}, shows the upgrade dialog instead of
        // calculating.
        project.setTC_sel(new Integer[]{1, 3});
        WindTabsActivity activity = showResults(project);
        assertEquals(Html.fromHtml(string(R.string.results_TC_too_lame)).toString(),
                shownText(activity, "UpgradeDialogFragment"));
        assertTrue(background.isEmpty());
        assertEquals("", text(activity, R.id.results_overtuning_x));
    }

    @Test
    public void completeInputIsCalculatedShownAndGraphed() {
        Project project = completeProject("Tower A");
        WindTabsActivity activity = showResults(project);
        assertEquals(string(R.string.results_calculating),
                shadowOf((ProgressDialog) dialog(activity, "dialog").getDialog()).getMessage().toString());

        background.remove(0).run();
        idle();
        assertNull(dialog(activity, "dialog"));
        // The expected values come from a new project, not from the one the activity used; Mn[0]
        // is shown with 1 decimal and q0 with 2.
        NBR6123WindLoading expected = new NBR6123WindLoading(completeProject("Tower A"));
        expected.calculate();
        assertEquals(FormatterHelper.formatToShow(expected.Mn[0], 1), text(activity, R.id.results_overtuning_x));
        assertEquals(FormatterHelper.formatToShow(expected.q0, 2), text(activity, R.id.results_project_dyn_press_result));
        assertEquals("2", text(activity, R.id.results_upstream_tc_y));
        assertEquals(string(R.string.results_group2), text(activity, R.id.results_building_type_result));
        assertEquals("20", text(activity, R.id.results_number_floors_result));
        List<View> views = new ArrayList<>();
        // Every TextView with an id whose name ends in _x, _y or _result must be filled, so a new
        // field named that way is checked too.
        collect(activity.findViewById(R.id.realtabcontent), views);
        for (View view : views) {
            String name = activity.getResources().getResourceEntryName(view.getId());
            if (name.endsWith("_x") || name.endsWith("_y") || name.endsWith("_result")) {
                assertFalse(name, text(activity, view.getId()).isEmpty());
            }
        }

        ViewGroup graph = (ViewGroup) activity.findViewById(R.id.results_graph_container);
        // Before any choice there is one graph, with the first label.
        assertEquals(1, graph.getChildCount());
        assertTrue(graph.getChildAt(0) instanceof LineGraphView);
        assertEquals(string(R.string.results_graph1_x), text(activity, R.id.results_graph_label_x));

        Spinner spinner = (Spinner) activity.findViewById(R.id.results_graph_choicer);
        int[] labels = {R.string.results_graph1_x, R.string.results_graph2_x, R.string.results_graph3_x,
                R.string.results_graph4_x, R.string.results_graph5_x, R.string.results_graph6_x,
                R.string.results_graph7_x, R.string.results_graph8_x};
        assertEquals(8, spinner.getCount());
        // Going down from 7 makes every setSelection differ from the current position, including
        // the final 0, so each one fires the spinner listener.
        for (int position = 7; position >= 0; position--) {
            View oldGraph = graph.getChildAt(0);
            spinner.setSelection(position);
            idle();
            assertEquals(string(labels[position]), text(activity, R.id.results_graph_label_x));
            // A new graph view replaces the old one instead of updating it.
            assertTrue(graph.getChildAt(0) != oldGraph);
            // Positions 0, 1, 4 and 5 have three series and show the legend; the others hide it.
            boolean threeSeries = position < 2 || position == 4 || position == 5;
            assertEquals(threeSeries ? View.VISIBLE : View.GONE,
                    activity.findViewById(R.id.results_graph_legends).getVisibility());
        }
    }

    @Test
    public void turningTheScreenWhileCalculatingCalculatesAgainOnTheNewScreen() {
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<WindTabsActivity> controller = openTabs(completeProject("Tower A"));
        showTab(controller.get(), RESULTS);
        // The screen is recreated while the first calculation is still queued, so the new activity
        // queues a second one: two in all.
        controller.recreate();
        idle();
        WindTabsActivity activity = controller.get();
        assertEquals(RESULTS, ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals(2, background.size());
        background.remove(0).run();
        idle();
        // After both runs, the progress dialog is gone and the new screen shows results.
        background.remove(0).run();
        idle();
        assertNull(dialog(activity, "dialog"));
        assertFalse(text(activity, R.id.results_overtuning_x).isEmpty());
    }

    private static void collect(View view, List<View> views) {
        // Only TextViews with an id are kept, since the test reads them back by id.
        if (view.getId() != View.NO_ID && view instanceof TextView) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            // Recurses into nested groups, so fields at any depth are collected.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    @Test
    public void warningsComeInTheirOrder() {
        Project project = completeProject("Tower A");
        assertNull(warningFor(project));

        project = completeProject("Tower A");
        // An Fx of 0.15 alone gives warning 4, and a length of 90 on a fresh project gives warning
        // 5.
        project.setFx(0.15);
        assertEquals(string(R.string.results_warning_4), warningFor(project));

        Project wide = completeProject("Tower A");
        wide.setL(90.0);
        assertEquals(string(R.string.results_warning_5), warningFor(wide));

        // This project still has Fx 0.15, so warning 2 at H 250, and warning 1 at H 320, are shown
        // instead of warning 4: only the highest-ranked warning appears.
        project.setH(250.0);
        assertEquals(string(R.string.results_warning_2), warningFor(project));

        project.setH(320.0);
        assertEquals(string(R.string.results_waring_1), warningFor(project));
    }
}
