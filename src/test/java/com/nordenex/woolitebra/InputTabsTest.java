/*
 * Drives the input tabs of WindTabsActivity under Robolectric. Each test opens a Project with
 * openTabs, sets widgets on one tab, then switches tabs with showTab and asserts on the very
 * Project object it passed in. The tests therefore rely on the activity working on that object and
 * writing a tab's values into it when the tab changes. Help buttons are checked through the shown
 * dialog's text and image visibility.
 */
package com.nordenex.woolitebra;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordenex.woolitebra.model.Project;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InputTabsTest extends AppTestCase {

    /**
     * Tab indices in TabHost order; ResultsTest uses 4 for the Results tab.
     */
    private static final int OPTIONS = 0, BUILDING = 1, STRUCTURE = 2, WIND = 3;

    private static void click(WindTabsActivity activity, int id) {
        // The idle afterwards lets posted work, such as a dialog fragment being shown, finish
        // before the caller asserts.
        activity.findViewById(id).performClick();
        idle();
    }

    private static String shownValue(WindTabsActivity activity, int barId) {
        // Reads the label that shows the formatted value, so 1.2 reads "1.20" on the topographic
        // bar.
        return ((TextView) activity.findViewById(barId).findViewById(R.id.seekbar_progress_txt)).getText().toString();
    }

    /** Each help button opens the help dialog with its own text, shown with or without the building image. */
    private static void assertHelp(WindTabsActivity activity, int buttonId, int textId, boolean withImage) {
        click(activity, buttonId);
        // The string goes through Html.fromHtml because the dialog renders it as HTML, and
        // toString drops the markup the same way.
        assertEquals(Html.fromHtml(string(textId)).toString(), shownText(activity, "HelpDialogFragment"));
        DialogFragment help = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HelpDialogFragment");
        assertEquals(withImage ? View.VISIBLE : View.GONE, help.getDialog().findViewById(R.id.image).getVisibility());
        // Dismissing and idling here makes the next help click find its own new dialog under the
        // shared tag, not this one.
        help.dismiss();
        idle();
    }

    /** The drawable id of the image that the image dialog shows. */
    private static int shownImage(WindTabsActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ImageBuildingDialogFragment");
        // android.R.id.custom is the frame that holds an AlertDialog's setView content.
        // ImageBuildingDialogFragment sets a bare ImageView there, so child 0 is the image.
        ViewGroup content = (ViewGroup) dialog.getDialog().findViewById(android.R.id.custom);
        // getCreatedFromResId returns the resource id that was passed to setImageResource.
        int shown = shadowOf(((ImageView) content.getChildAt(0)).getDrawable()).getCreatedFromResId();
        // Dismissed so that a loop calling this again finds the next dialog.
        dialog.dismiss();
        idle();
        return shown;
    }

    @Test
    public void advancedOptionsComeFromTheProjectAndGoBackToIt() {
        Project project = completeProject("Tower A");
        project.setS1(1.2);
        project.setT_sel(300);
        project.setTurb(1);
        project.setE(10.0);
        project.setDens(500);
        WindTabsActivity activity = openTabs(project).get();
        showTab(activity, OPTIONS);
        // Topographic is shown with two decimals; time, eccentricity and density are shown as
        // whole numbers.
        assertEquals("1.20", shownValue(activity, R.id.options_topographic));
        assertEquals("300", shownValue(activity, R.id.options_time));
        assertEquals("10", shownValue(activity, R.id.options_eccentricity));
        assertEquals("500", shownValue(activity, R.id.options_density));
        // A stored turbulence of 1 checks the high button; clicking the low button later stores 0.
        assertTrue(((RadioButton) activity.findViewById(R.id.options_turbulence_high)).isChecked());

        SeekBar time = (SeekBar) activity.findViewById(R.id.options_time).findViewById(R.id.seekbar);
        // The listener is called directly with fromUser true. The progress is a step index, not
        // the value: step 8 on the time bar gives 120, and step 5 on the density bar gives 200.
        shadowOf(time).getOnSeekBarChangeListener().onProgressChanged(time, 8, true);
        SeekBar density = (SeekBar) activity.findViewById(R.id.options_density).findViewById(R.id.seekbar);
        shadowOf(density).getOnSeekBarChangeListener().onProgressChanged(density, 5, true);
        click(activity, R.id.options_turbulence_low);
        // Leaving the Options tab is what stores the changes; S1 and E were not touched, so they
        // keep 1.2 and 10.
        showTab(activity, BUILDING);
        assertEquals(Integer.valueOf(120), project.getT_sel());
        assertEquals(Integer.valueOf(200), project.getDens());
        assertEquals(Integer.valueOf(0), project.getTurb());
        assertEquals(1.2, project.getS1(), 1e-9);
        assertEquals(10.0, project.getE(), 1e-9);

        showTab(activity, OPTIONS);
        assertHelp(activity, R.id.options_help_topographic, R.string.options_help_topographic, false);
        assertHelp(activity, R.id.options_help_time, R.string.options_help_time, false);
        assertHelp(activity, R.id.options_help_turbulence, R.string.options_help_turbulence, false);
        assertHelp(activity, R.id.options_help_eccentricity, R.string.options_help_eccentricity, false);
    }

    @Test
    public void buildingTabTakesTypedValuesAndDerivesTheOtherHeight() {
        Project project = new Project();
        project.setName("Tower A");
        WindTabsActivity activity = openTabs(project).get();
        // Choosing the third building type stores an S3 of 0.95.
        click(activity, R.id.building_type_3);
        field(activity, R.id.build_floors).setText("10");
        field(activity, R.id.build_length).setText("30");
        field(activity, R.id.build_depth).setText("20");
        // With total height chosen, the floor-height field is hidden, and the floor height is
        // derived: 45 over 10 floors gives 4.5.
        click(activity, R.id.build_total_height);
        assertEquals(View.GONE, activity.findViewById(R.id.build_dz).getVisibility());
        field(activity, R.id.build_height).setText("45");
        showTab(activity, STRUCTURE);
        assertEquals(0.95, project.getS3(), 1e-9);
        assertEquals(Integer.valueOf(10), project.getN());
        assertEquals(30.0, project.getL(), 1e-9);
        assertEquals(20.0, project.getD(), 1e-9);
        assertEquals(45.0, project.getH(), 1e-9);
        assertEquals(4.5, project.getDz(), 1e-9);

        showTab(activity, BUILDING);
        // The typed height survives a round trip through another tab.
        assertEquals("45", field(activity, R.id.build_height).getText().toString());
        // With floor height chosen, the total-height field is hidden and BuildingOption becomes 1;
        // 3.2 times 10 floors gives an H of 32.
        click(activity, R.id.build_floor_height);
        assertEquals(View.GONE, activity.findViewById(R.id.build_height).getVisibility());
        field(activity, R.id.build_dz).setText("3.2");
        showTab(activity, STRUCTURE);
        assertEquals(Integer.valueOf(1), project.getBuildingOption());
        assertEquals(32.0, project.getH(), 1e-9);

        showTab(activity, BUILDING);
        assertHelp(activity, R.id.building_help_groups, R.string.building_help_groups, false);
        assertHelp(activity, R.id.building_help_floors, R.string.building_help_floors, false);
        // Length, depth, height and floor help show the building image; groups and floors help do
        // not.
        assertHelp(activity, R.id.building_help_length, R.string.building_help_length, true);
        assertHelp(activity, R.id.building_help_depth, R.string.building_help_depth, true);
        assertHelp(activity, R.id.building_help_height, R.string.building_help_height, true);
        assertHelp(activity, R.id.building_help_floor, R.string.building_help_floor, true);
    }

    @Test
    public void aTypedValueOutOfRangeWarnsAndIsCleared() {
        WindTabsActivity activity = openTabs(completeProject("Tower A")).get();
        // Both a number outside the range and a lone "." are refused.
        for (String typed : new String[]{"150", "."}) {
            // Focus is given to the field and then moved away, because the check runs when the
            // field loses focus; the warning is shown under the "dialog" tag.
            field(activity, R.id.build_floors).requestFocus();
            field(activity, R.id.build_floors).setText(typed);
            field(activity, R.id.build_length).requestFocus();
            idle();
            AlertDialog warning = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
            assertEquals(string(R.string.building_floor_warning),
                    ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
            warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // After OK on the warning, the rejected text is cleared.
            assertEquals("", field(activity, R.id.build_floors).getText().toString());
        }
    }

    @Test
    public void structurePresetsFollowTheHeight() {
        Project project = completeProject("Tower A");
        // The preset values expected below are for this project's H of 100 and N of 25.
        project.setH(100.0);
        project.setN(25);
        WindTabsActivity activity = openTabs(project).get();
        int[] presets = {R.id.structure_1, R.id.structure_2, R.id.structure_3};
        double[][] expected = {{2.0, 0.65, 1.2}, {1.5, 0.8, 1.6}, {1.0, 0.4, 1.2}};
        for (int i = 0; i < presets.length; i++) {
            showTab(activity, STRUCTURE);
            click(activity, presets[i]);
            showTab(activity, WIND);
            assertEquals(Integer.valueOf(i + 1), project.getOption());
            assertArrayEquals(new double[]{expected[i][0], expected[i][1], expected[i][1], expected[i][2], expected[i][2]},
                    new double[]{project.getDamp(), project.getFx(), project.getFy(), project.getKx(), project.getKy()}, 1e-9);
        }

        showTab(activity, STRUCTURE);
        // Manual entry is option 4 and keeps the earlier values: after preset 3, typing 0.3
        // changes only Fx, so Fy stays 0.4.
        click(activity, R.id.structure_manually);
        field(activity, R.id.structure_freq_alongx).setText("0.3");
        showTab(activity, WIND);
        assertEquals(Integer.valueOf(4), project.getOption());
        assertEquals(0.3, project.getFx(), 1e-9);
        assertEquals(0.4, project.getFy(), 1e-9);

        showTab(activity, STRUCTURE);
        assertHelp(activity, R.id.structure_help_damping, R.string.structure_help_damping, false);
        assertHelp(activity, R.id.structure_help_frequence, R.string.structure_help_frequencies, false);
        assertHelp(activity, R.id.structure_help_shape, R.string.structure_help_shape, false);
        // The properties help is shown by HelpDialogFragmentCustom under its own tag, with text
        // that does not come from arguments.
        click(activity, R.id.structure_help_properties);
        assertEquals(Html.fromHtml(string(R.string.structure_help_properties)).toString(),
                shownText(activity, "HelpDialogFragmentCustom"));
    }

    @Test
    public void aPresetWithoutHeightAlertsAndKeepsNoOption() {
        // Floor height without a floor count gives no total height, so H stays null, as it does
        // for an empty project.
        Project floorHeightOnly = new Project();
        floorHeightOnly.setBuildingOption(1);
        floorHeightOnly.setDz(3.0);
        for (Project project : new Project[]{new Project(), floorHeightOnly}) {
            project.setName("Tower A");
            WindTabsActivity activity = openTabs(project).get();
            showTab(activity, STRUCTURE);
            assertNull(project.getH());
            // Any preset needs H. Without it, the alert is shown in the help dialog, no radio
            // button stays checked (-1), and Option and Damp stay null.
            click(activity, R.id.structure_2);
            assertEquals(Html.fromHtml(string(R.string.structure_altert)).toString(), shownText(activity, "HelpDialogFragment"));
            assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.structure_options)).getCheckedRadioButtonId());
            showTab(activity, WIND);
            assertNull(project.getOption());
            assertNull(project.getDamp());
        }
    }

    @Test
    public void windTabMapsVelocityAndTerrainCategories() {
        Project project = completeProject("Tower A");
        project.setV0(40.0);
        // The stored category is the radio button's number minus one: 2 checks wind_x_3 and 3
        // checks wind_y_4. Clicking wind_x_5 and wind_y_1 below stores {4, 0}.
        project.setTC_sel(new Integer[]{2, 3});
        WindTabsActivity activity = openTabs(project).get();
        showTab(activity, WIND);
        // The velocity 40.0 is shown without decimals.
        assertEquals("40", field(activity, R.id.wind_velocity).getText().toString());
        assertEquals(R.id.wind_x_3, ((RadioGroup) activity.findViewById(R.id.wind_along_x)).getCheckedRadioButtonId());
        assertEquals(R.id.wind_y_4, ((RadioGroup) activity.findViewById(R.id.wind_along_y)).getCheckedRadioButtonId());

        field(activity, R.id.wind_velocity).setText("45");
        click(activity, R.id.wind_x_5);
        click(activity, R.id.wind_y_1);
        showTab(activity, BUILDING);
        assertEquals(45.0, project.getV0(), 1e-9);
        assertArrayEquals(new Integer[]{4, 0}, project.getTC_sel());

        showTab(activity, WIND);
        // The zoom button shows the wind map image.
        click(activity, R.id.wind_map_zoom);
        assertEquals(R.drawable.img_map, shownImage(activity));
        assertHelp(activity, R.id.wind_help_velocity, R.string.wind_help_velocity, false);
        assertHelp(activity, R.id.wind_help_upstream, R.string.wind_help_upstream, false);
    }

    @Test
    public void theMenuItemOnEveryTabOpensTheBuildingImage() {
        Project project = new Project();
        project.setName("Tower A");
        WindTabsActivity activity = openTabs(project).get();
        // Index 4 is the Results tab, so the menu item is checked on every tab.
        for (int tab = 0; tab < 5; tab++) {
            showTab(activity, tab);
            assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_build));
            idle();
            assertEquals(R.drawable.img_building, shownImage(activity));
        }
    }
}
