package com.nordenex.woolitebra;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.nordenex.woolitebra.dao.DBHelper;
import com.nordenex.woolitebra.model.Project;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric with the real TabHost (Robolectric's own shadow gives
 * FragmentTabHost no tab views), and drops the DBHelper singleton after each test, since every
 * test gets a new application and database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTestCase.RealTabHost.class, AppTestCase.RealTabSpec.class})
public abstract class AppTestCase {

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @After
    public void dropDatabaseHelper() throws Exception {
        Field field = DBHelper.class.getDeclaredField("dbHelperInstance");
        field.setAccessible(true);
        if (field.get(null) != null) {
            ((DBHelper) field.get(null)).close();
        }
        field.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A project with every input set, terrain category II both ways. */
    protected static Project completeProject(String name) {
        Project project = new Project();
        project.setName(name);
        project.setLocation("Recife");
        project.setS3(1.0);
        project.setN(20);
        project.setL(30.0);
        project.setD(20.0);
        project.setBuildingOption(0);
        project.setH(60.0);
        project.setOption(4);
        project.setDamp(1.0);
        project.setFx(0.5);
        project.setFy(0.4);
        project.setKx(1.2);
        project.setKy(1.2);
        project.setV0(35.0);
        return project;
    }

    /** Opens a stored project as the project list does. */
    protected static ActivityController<WindTabsActivity> openTabs(Project project) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WindTabsActivity.class);
        intent.putExtra(WindTabsActivity.PROJECT, project);
        ActivityController<WindTabsActivity> controller =
                Robolectric.buildActivity(WindTabsActivity.class, intent).setup();
        idle();
        return controller;
    }

    protected static void showTab(FragmentActivity activity, int index) {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        idle();
    }

    /** The field of a seek bar that takes a typed value. */
    protected static EditText field(FragmentActivity activity, int barId) {
        return (EditText) activity.findViewById(barId).findViewById(R.id.seekbar_progress_edit);
    }

    /** The text of the help dialog shown under the tag, as the user reads it. */
    protected static String shownText(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return ((TextView) dialog.getDialog().findViewById(R.id.help_text)).getText().toString();
    }
}
