/*
 * Tests ProjectListActivity against a real ProjectDAO. listOf inserts rows before building the
 * activity, so the activity loads them on creation. Each action is checked twice: in the stored
 * rows, read back through storedNames, and in the list adapter.
 */
package com.nordenex.woolitebra;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.woolitebra.dao.ProjectDAO;
import com.nordenex.woolitebra.model.Project;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectListTest extends AppTestCase {

    /**
     * JUnit creates a new instance for each test, so each test gets its own DAO.
     */
    private final ProjectDAO dao = new ProjectDAO();

    private ProjectListActivity listOf(String... names) {
        // Inserted before the activity is built, so they are already stored when it loads its
        // list.
        for (String name : names) {
            dao.insert(completeProject(name));
        }
        ProjectListActivity activity = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
        idle();
        return activity;
    }

    private static ListView list(ProjectListActivity activity) {
        return (ListView) activity.findViewById(R.id.project_list);
    }

    /** The row view of a position, as the list builds it. */
    private static View row(ProjectListActivity activity, int position) {
        // A null convertView makes the adapter build a new row with its button listeners set, so
        // clicks on it reach the activity.
        return list(activity).getAdapter().getView(position, null, list(activity));
    }

    private static AlertDialog dialog(ProjectListActivity activity, String tag) {
        idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (Project project : dao.findAll("name ASC")) {
            // Formatted the same way as the row label, "name, location".
            names.add(project.getName() + ", " + project.getLocation());
        }
        return names;
    }

    @Test
    public void emptyListShowsItsMessage() {
        ProjectListActivity activity = listOf();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.project_empty_list).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void rowsAreSortedByNameAndOpenTheirProject() {
        // Inserted B first, yet row 0 is A: the list is sorted by name.
        ProjectListActivity activity = listOf("Tower B", "Tower A");
        assertEquals(View.GONE, activity.findViewById(R.id.project_empty_list).getVisibility());
        float density = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 2; i++) {
            View name = list(activity).getChildAt(i).findViewById(R.id.project_name_location);
            assertTrue("row " + i + " name is " + name.getWidth() / density + "dp wide", name.getWidth() / density >= 100);
        }
        assertEquals("Tower A, Recife", ((TextView) row(activity, 0).findViewById(R.id.project_name_location)).getText());
        assertEquals("Tower B, Recife", ((TextView) row(activity, 1).findViewById(R.id.project_name_location)).getText());

        // Position 1 is Tower B, and the started intent carries that Project as a serializable
        // extra.
        list(activity).performItemClick(row(activity, 1), 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WindTabsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tower B", ((Project) intent.getSerializableExtra(WindTabsActivity.PROJECT)).getName());
    }

    @Test
    public void editChangesTheStoredRowAndTheList() {
        ProjectListActivity activity = listOf("Tower A");
        row(activity, 0).findViewById(R.id.project_edit).performClick();
        // The edit dialog is filled from the row's stored name and location.
        AlertDialog dialog = dialog(activity, "NewProjectDialogFragment");
        EditText name = (EditText) dialog.findViewById(R.id.edit_project_name);
        EditText location = (EditText) dialog.findViewById(R.id.edit_project_location);
        assertEquals("Tower A", name.getText().toString());
        assertEquals("Recife", location.getText().toString());

        // An empty name keeps the dialog open, and nothing stored changes.
        name.setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("Tower A, Recife"), storedNames());

        // OK with a name replaces the stored row rather than adding one, and the list row shows
        // the new values.
        name.setText("Tower C");
        location.setText("Natal");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("Tower C, Natal"), storedNames());
        assertEquals("Tower C, Natal", ((TextView) row(activity, 0).findViewById(R.id.project_name_location)).getText());
    }

    @Test
    public void copyStoresAndListsTheCopy() {
        ProjectListActivity activity = listOf("Tower A");
        row(activity, 0).findViewById(R.id.project_copy).performClick();
        // The copy appends "(copy)" to the name, keeps the location, and adds a list row.
        assertEquals(List.of("Tower A, Recife", "Tower A(copy), Recife"), storedNames());
        assertEquals(2, list(activity).getAdapter().getCount());
    }

    @Test
    public void deleteAsksFirstAndOnlyOkDeletes() {
        // Both rows are named Tower A. The test relies on the list and storedNames ordering the
        // tie the same way, so deleting row 0 must leave before's second entry.
        Project sameName = completeProject("Tower A");
        sameName.setLocation("Natal");
        dao.insert(sameName);
        ProjectListActivity activity = listOf("Tower A");
        List<String> before = storedNames();
        row(activity, 0).findViewById(R.id.project_delete).performClick();
        AlertDialog warning = dialog(activity, "dialog");
        assertEquals(string(R.string.project_list_delete_warning),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // Cancel leaves every row stored.
        warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(before, storedNames());

        // The first warning was dismissed, so the delete button is pressed again to get a new one.
        row(activity, 0).findViewById(R.id.project_delete).performClick();
        dialog(activity, "dialog").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(before.subList(1, 2), storedNames());
        assertEquals(1, list(activity).getAdapter().getCount());
    }
}
