package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.Issue15.*;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.Activity.order.PlaceOrderListActivity;
import com.galmenex.rephoto.Activity.pay.PlacePayActivity;
import com.galmenex.rephoto.Adapter.PlaceOrderListAdapter;
import com.galmenex.rephoto.Model.OrderListModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.kongzue.tabbar.TabBarView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Steps of the issue-15 order-following tests (job 13) that Issue15 lacks: a fresh install, booking, paying, tapping. */
final class Issue15Follow {

    private Issue15Follow() {
    }

    /**
     * Main screen of a fresh install: blankj's stores outlive a test's application, so consent, userNo and the
     * order stores ("notshow", "orders", "orderread", "videocache") an earlier test left are removed first.
     */
    static PWNewMainActivity freshMain() throws Exception {
        return openMain();
    }

    /** Books an order of the form's kind through the form (reached as BookManualOrderTest checks) and returns its number. */
    static String book(Class<? extends Activity> formClass, String photoName) throws Exception {
        List<StubServer.Order> before = server().orders();
        Activity form = Robolectric.buildActivity(formClass).setup().get();
        pickPhoto(form, R.id.rv_image, photo(photoName));
        ((EditText) form.findViewById(R.id.ed_contact)).setText("13800001111");
        click(form.getWindow().getDecorView(), R.id.btn_commit);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        shadowOf(app()).getNextStartedActivity(); // the success screen
        return newOrders(before).get(0).orderNo;
    }

    /** My tab → "人工修复记录" → the order list, once its rows have come. */
    static Activity orderList(PWNewMainActivity main) {
        TabBarView tabs = main.findViewById(R.id.tabBar);
        tabs.getChildAt(2).performClick();
        idle();
        click(main.getWindow().getDecorView(), R.id.ll_rgorder_list);
        Activity list = next(PlaceOrderListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_orderlist);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The list row of the order, laid out. */
    static View row(Activity list, String orderNo) {
        RecyclerView rv = list.findViewById(R.id.rv_orderlist);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<OrderListModel> orders = ((PlaceOrderListAdapter) rv.getAdapter()).getOrders();
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getOrderNo().equals(orderNo)) {
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row for " + orderNo);
    }

    /** The status text of the order's row. */
    static String status(Activity list, String orderNo) {
        return ((TextView) row(list, orderNo).findViewById(R.id.tv_orderstatus)).getText().toString();
    }

    /**
     * Pays the order's current stage as the user does (details → pay screen → pay) and then, as the payment
     * provider would, marks the recorded payment paid (test code only).
     */
    static void payStage(Activity details, int commitId, String orderNo) throws Exception {
        StubServer server = server();
        int payments = server.payments().size();
        click(details.getWindow().getDecorView(), commitId);
        Activity pay = next(PlacePayActivity.class);
        TextView number = pay.findViewById(R.id.tv_ordernum);
        waitFor(() -> number.getText().toString().endsWith(orderNo));
        click(pay.getWindow().getDecorView(), R.id.btn_pay);
        waitFor(() -> server.payments().size() > payments);
        if (!server.markPaid(orderNo)) {
            throw new AssertionError("no unpaid payment for " + orderNo);
        }
        pay.finish();
        idle();
        shadowOf(app()).getNextStartedActivity(); // a screen the pay SDK may have started
    }

    /** Taps the visible text (a popup's button), or its nearest listening parent, and lets the debounce pass. */
    static void tapText(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("\"" + text + "\" not shown", v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The shown popup of the class on the activity's screen, or null. */
    static <T extends View> T popup(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Waits until the activity shows the text (popups included). */
    static void waitForText(Activity activity, String text) {
        try {
            waitFor(() -> shows(activity, text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown");
        }
    }
}
