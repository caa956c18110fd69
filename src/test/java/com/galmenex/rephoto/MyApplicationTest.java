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

import prefs.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startStoresConfigWhereTheAppReadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Properties config = new Properties();
        try (InputStream in = app.getAssets().open("config.properties")) {
            config.load(in);
        }
        assertEquals(config.getProperty("app.id"), SpUtils.getString("appId"));
        assertEquals(config.getProperty("base.url"), SpUtils.getString("BASEURL"));
        assertEquals(config.getProperty("wx.app.id"), SpUtils.getString("WxappId"));
    }
}
