/*
 * Checks that the application Robolectric creates copies the bundled config.properties values into
 * the preferences that SpUtils reads, and that SpUtils reads what blankj's SPUtils writes into the
 * "userInfo" store, including what an unwritten key reads as.
 */
package com.galmenex.rephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Properties;

import com.blankj.utilcode.util.SPUtils;

import prefs.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startStoresConfigWhereTheAppReadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Asserting the type shows the manifest's own application class is the one Robolectric
        // created, so its startup has already run before the test body.
        assertTrue(app instanceof MyApplication);
        Properties config = new Properties();
        try (InputStream in = app.getAssets().open("config.properties")) {
            config.load(in);
        }
        // The property names and the preference keys differ, so each assertion pairs one
        // explicitly, e.g. app.id is read back under appId.
        assertEquals(config.getProperty("app.id"), SpUtils.getString("appId"));
        assertEquals(config.getProperty("base.url"), SpUtils.getString("BASEURL"));
        assertEquals(config.getProperty("wx.app.id"), SpUtils.getString("WxappId"));
    }

    /** Screens write the user number into the "userInfo" store; every other screen reads it through SpUtils. */
    @Test
    public void storeWritesAreWhatSpUtilsReads() {
        SPUtils.getInstance("userInfo").put("userNo", "20261216");
        assertEquals("20261216", SpUtils.getString("userNo"));
        // An unwritten key reads back as "" rather than null, so callers comparing the result need
        // no null check.
        assertEquals("", SpUtils.getString("never-written"));
    }
}
