/*
 * Tests the My tab's feedback and complaint forms against the StubServer that TestServer.start
 * returns. A filled form must add a Feedback record with the right content, questionType and
 * contact. An empty form must be refused with a toast, add no record and leave the screen open.
 * Feedback is stored with questionType "0" and a complaint with "1". The complaint row's
 * visibility follows the device brand set through ShadowBuild.
 */
package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.*;
import static com.galmenex.rephoto.jobs.StartSteps.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmenex.rephoto.Activity.ComplainActivity;
import com.galmenex.rephoto.Activity.PWSuggestActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

import prefs.SpUtils;
import stubserver.StubServer;

/** Send feedback and a complaint, from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndComplaintTest {

    @Test
    public void feedbackIsStoredAndThanked() throws Exception {
        StubServer server = TestServer.start();
        View my = myTab(startApp());
        click(my.findViewById(R.id.ll_suggestion));
        Activity suggest = open(next(PWSuggestActivity.class));
        ((EditText) suggest.findViewById(R.id.et_content)).setText("保存的照片打不开");
        ((EditText) suggest.findViewById(R.id.et_touxiang)).setText("13800000001");
        // The counter shows the content's length out of 300: the content typed above is 8
        // characters, hence 8/300.
        assertEquals("8/300", ((TextView) suggest.findViewById(R.id.tv_leftNumber)).getText().toString());

        click(suggest.findViewById(R.id.button));
        View screen = suggest.getWindow().getDecorView();
        // The thank-you dialog follows the server's reply, so the test waits for its text before
        // reading the stored records.
        waitUntil(() -> shows(screen, "您的反馈我们已经收到"));
        List<StubServer.Feedback> stored = server.feedback();
        // Only the newest record is checked, since the list may already hold entries from earlier
        // sends.
        StubServer.Feedback last = stored.get(stored.size() - 1);
        assertEquals("保存的照片打不开", last.content);
        assertEquals("0", last.questionType);
        assertEquals("13800000001", last.phone);
        // The record carries the user number kept in local preferences.
        assertEquals(SpUtils.getString("userNo"), last.userNo);

        // Dismissing the dialog must also finish the feedback screen.
        click(withText(screen, "知道了"));
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        StubServer server = TestServer.start();
        // The count is taken first so the refusal can be shown to add no record.
        int before = server.feedback().size();
        Activity suggest = Robolectric.buildActivity(PWSuggestActivity.class).setup().get();
        click(suggest.findViewById(R.id.button));
        assertEquals("请输入反馈的内容", toast());
        assertEquals(before, server.feedback().size());
        assertFalse(suggest.isFinishing());
    }

    @Test
    public void complaintFromTheHuaweiRowIsStored() throws Exception {
        // The brand is set before the app starts, so the My tab is built with it.
        ShadowBuild.setBrand("HUAWEI");
        StubServer server = TestServer.start();
        View my = myTab(startApp());
        View row = my.findViewById(R.id.ll_complaint);
        assertEquals(View.VISIBLE, row.getVisibility());
        click(row);
        Activity complain = open(next(ComplainActivity.class));
        ((EditText) complain.findViewById(R.id.et_complain_content)).setText("修复结果与示例不符");
        click(complain.findViewById(R.id.btn_complain_submit));

        // Waiting for the screen to finish puts the reads of the record and the toast after the
        // submission completes.
        waitUntil(complain::isFinishing);
        StubServer.Feedback last = server.feedback().get(server.feedback().size() - 1);
        assertEquals("修复结果与示例不符", last.content);
        assertEquals("1", last.questionType);
        assertEquals("投诉已提交，我们会尽快处理", toast());
    }

    @Test
    public void complaintRowHiddenOnOtherBrandsAndEmptyTextRefused() throws Exception {
        ShadowBuild.setBrand("Xiaomi");
        View my = myTab(startApp());
        assertEquals(View.GONE, my.findViewById(R.id.ll_complaint).getVisibility());

        // Both counts come from TestServer.start, compared as the same server's feedback list.
        int before = TestServer.start().feedback().size();
        Activity complain = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        click(complain.findViewById(R.id.btn_complain_submit));
        assertEquals("请输入投诉内容", toast());
        assertEquals(before, TestServer.start().feedback().size());
        assertFalse(complain.isFinishing());
    }
}
