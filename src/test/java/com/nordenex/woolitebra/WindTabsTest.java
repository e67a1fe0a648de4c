/*
 * Robolectric tests of the wind tabs screen. One checks the action bar title, the five icon tabs,
 * which tab's background is light blue as the selection moves, and that the Up item finishes the
 * activity. The other checks that pausing the activity writes an edited field back to only the
 * matching stored project, and that a new activity opened on that project shows the saved value.
 */
package com.nordenex.woolitebra;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TabWidget;

import com.nordenex.woolitebra.dao.ProjectDAO;
import com.nordenex.woolitebra.model.Project;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class WindTabsTest extends AppTestCase {

    /**
     * Casts the tab's background to ColorDrawable, so the test fails with a ClassCastException if
     * a tab indicator uses any other drawable.
     */
    private static int background(TabWidget tabs, int index) {
        return ((ColorDrawable) tabs.getChildAt(index).getBackground()).getColor();
    }

    @Test
    public void fiveTabsWithIconsTheSelectedOneLightBlueAndUpGoesBack() {
        WindTabsActivity activity = openTabs(completeProject("Tower A")).get();
        assertEquals("Tower A, Recife", activity.getSupportActionBar().getTitle());
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
        assertEquals(5, tabs.getChildCount());
        int lightBlue = activity.getResources().getColor(R.color.light_blue);
        int black = activity.getResources().getColor(android.R.color.black);
        for (int i = 0; i < 5; i++) {
            assertNotNull(((ImageView) tabs.getChildAt(i).findViewById(android.R.id.icon)).getDrawable());
            // Only index 1 is expected light blue at start, so the screen must open on the second
            // tab.
            assertEquals(i == 1 ? lightBlue : black, background(tabs, i));
        }

        showTab(activity, 3);
        assertEquals(lightBlue, background(tabs, 3));
        // Selecting tab 3 must also return the tab selected before it to black.
        assertEquals(black, background(tabs, 1));

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheScreenSavesTheProjectAndReopeningShowsIt() {
        ProjectDAO dao = new ProjectDAO();
        dao.insert(completeProject("Tower A"));
        // A second project with the same name but located in Natal, so the save must update the
        // Recife record alone and not every project sharing the name.
        Project sameName = completeProject("Tower A");
        sameName.setLocation("Natal");
        dao.insert(sameName);
        ActivityController<WindTabsActivity> controller = openTabs(dao.findByProperty("location", "Recife").get(0));
        field(controller.get(), R.id.build_floors).setText("12");
        controller.pause();

        List<Project> stored = dao.findByProperty("location", "Recife");
        assertEquals(1, stored.size());
        assertEquals(Integer.valueOf(12), stored.get(0).getN());
        // Only the floor count was edited, so dz keeps 5.0 and the Natal record keeps its 20
        // floors.
        assertEquals(5.0, stored.get(0).getDz(), 1e-9);
        assertEquals(Integer.valueOf(20), dao.findByProperty("location", "Natal").get(0).getN());

        WindTabsActivity reopened = openTabs(stored.get(0)).get();
        assertEquals("12", field(reopened, R.id.build_floors).getText().toString());
    }
}
