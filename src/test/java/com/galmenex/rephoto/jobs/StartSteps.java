package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.agreeAndOpenMain;
import static com.galmenex.rephoto.jobs.JobSteps.waitUntil;

import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.TestServer;

import prefs.SpUtils;

/** Steps of the My tab's service and feedback tests that JobSteps lacks: a start that also waits for the stored config. */
final class StartSteps {

    private StartSteps() {
    }

    /** Splash → privacy dialog → "同意" → main screen, once the anonymous userNo and the config are stored. */
    static PWNewMainActivity startApp() throws Exception {
        TestServer.start();
        TestServer.freshInstall();
        return launch();
    }

    /** The start itself, on whatever the store holds now. */
    static PWNewMainActivity launch() throws Exception {
        PWNewMainActivity main = agreeAndOpenMain();
        waitUntil(() -> SpUtils.contains("userNo") && !SpUtils.getString("config").isEmpty());
        return main;
    }
}
