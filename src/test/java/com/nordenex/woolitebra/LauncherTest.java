/*
 * Follows the launch path: the manifest's launch intent, the new-project dialog on MainActivity,
 * and the WindTabsActivity that it starts with the typed name and location.
 */
package com.nordenex.woolitebra;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends AppTestCase {

    @Test
    public void launcherStartsANewProjectOnItsTabs() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is null when no launcher activity is declared, so the assertion checks the
        // manifest.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        main.findViewById(R.id.main_new_project).performClick();
        idle();
        // The latest dialog is the one EditProjectDialogFragment builds, so no tag lookup is
        // needed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_project_name)).setText("Tower A");
        ((EditText) dialog.findViewById(R.id.edit_project_location)).setText("Recife");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Robolectric only records the started intent, so the test builds WindTabsActivity from
        // it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WindTabsActivity.class.getName(), started.getComponent().getClassName());
        WindTabsActivity tabs = Robolectric.buildActivity(WindTabsActivity.class, started).setup().get();
        // The title joins the name and location with ", ".
        assertEquals("Tower A, Recife", tabs.getSupportActionBar().getTitle());
        // A new project opens on tab 1, the Building tab in InputTabsTest's order.
        assertEquals(1, ((TabHost) tabs.findViewById(android.R.id.tabhost)).getCurrentTab());
    }
}
