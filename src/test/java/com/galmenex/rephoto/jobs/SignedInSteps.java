package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.app;
import static com.galmenex.rephoto.jobs.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import prefs.SpUtils;
import stubserver.StubServer;

/** Steps of the AI image effects and animated photo tests that JobSteps lacks: home behind the gate, a server login. */
final class SignedInSteps {

    private static final Random RANDOM = new Random();

    private SignedInSteps() {
    }

    /** Main screen behind the consent gate, once its anonymous userNo is stored and the home cards are in. */
    static PWNewMainActivity home() throws Exception {
        TestServer.start();
        TestServer.freshInstall();
        SpUtils.putString("agree", "true");
        PWNewMainActivity main = Robolectric.buildActivity(PWNewMainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.rv_list);
        waitUntil(() -> SpUtils.contains("userNo") && cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    /** Signs the app's user in by phone + SMS code on the server, as the phone login stores it; gives it coins. */
    static String login(int coins) throws Exception {
        StubServer server = TestServer.start();
        String phone = "139" + (10000000 + RANDOM.nextInt(89999999));
        post("v2/api/user/sendCode", "phone", phone);
        post("v2/api/user/phoneLogin", "phone", phone, "code", server.lastSmsCode(phone));
        String userNo = server.userByPhone(phone).userNo;
        SpUtils.putString("userNo", userNo);
        SpUtils.putBoolean("isLogin", true);
        server.setCoins(userNo, coins);
        return userNo;
    }

    private static void post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder("appId=" + SpUtils.getString("appId") + "&userNo=" + SpUtils.getString("userNo"));
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(SpUtils.getString("BASEURL") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().readAllBytes();
    }
}
