package com.nordenex.woolitebra;

import android.os.Looper;
import android.widget.TabHost;

import com.nordenex.woolitebra.dao.DBHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
}
