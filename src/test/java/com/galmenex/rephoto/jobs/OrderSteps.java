package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.answerPick;
import static com.galmenex.rephoto.jobs.JobSteps.app;
import static com.galmenex.rephoto.jobs.JobSteps.click;
import static com.galmenex.rephoto.jobs.JobSteps.idle;
import static com.galmenex.rephoto.jobs.JobSteps.myTab;
import static com.galmenex.rephoto.jobs.JobSteps.openNext;
import static com.galmenex.rephoto.jobs.JobSteps.photo;
import static com.galmenex.rephoto.jobs.JobSteps.server;
import static com.galmenex.rephoto.jobs.JobSteps.waitSettled;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.Activity.order.PlaceOrderListActivity;
import com.galmenex.rephoto.Activity.pay.PlacePayActivity;
import com.galmenex.rephoto.Adapter.PlaceOrderListAdapter;
import com.galmenex.rephoto.Model.OrderListModel;
import com.galmenex.rephoto.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** Steps of the manual order tests (booking and following) that JobSteps lacks: booking, the list, paying. */
final class OrderSteps {

    private OrderSteps() {
    }

    /** Picks the photo through the app's picker: the add slot of the grid, then the gallery's answer. */
    static void pickPhoto(Activity form, int gridId, File photo) {
        RecyclerView grid = form.findViewById(gridId);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        answerPick(photo);
    }

    /** The server's orders that are not in the given earlier list. */
    static List<StubServer.Order> newOrders(List<StubServer.Order> before) throws Exception {
        Set<String> old = new HashSet<>();
        before.forEach(o -> old.add(o.orderNo));
        return server().orders().stream().filter(o -> !old.contains(o.orderNo)).collect(Collectors.toList());
    }

    /** Books an order of the form's kind through the form (reached as BookManualOrderTest checks) and returns its number. */
    static String book(Class<? extends Activity> formClass, String photoName) throws Exception {
        List<StubServer.Order> before = server().orders();
        Activity form = Robolectric.buildActivity(formClass).setup().get();
        pickPhoto(form, R.id.rv_image, photo(photoName));
        ((EditText) form.findViewById(R.id.ed_contact)).setText("13800001111");
        click(form.getWindow().getDecorView(), R.id.btn_commit);
        waitSettled(() -> shadowOf(app()).peekNextStartedActivity() != null);
        shadowOf(app()).getNextStartedActivity(); // the success screen
        return newOrders(before).get(0).orderNo;
    }

    /** My tab → "人工修复记录" → the order list, once its rows have come. */
    static Activity orderList(PWNewMainActivity main) {
        myTab(main);
        click(main.getWindow().getDecorView(), R.id.ll_rgorder_list);
        Activity list = openNext(PlaceOrderListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_orderlist);
        waitSettled(() -> rv.getAdapter().getItemCount() > 0);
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
        Activity pay = openNext(PlacePayActivity.class);
        TextView number = pay.findViewById(R.id.tv_ordernum);
        waitSettled(() -> number.getText().toString().endsWith(orderNo));
        click(pay.getWindow().getDecorView(), R.id.btn_pay);
        waitSettled(() -> server.payments().size() > payments);
        if (!server.markPaid(orderNo)) {
            throw new AssertionError("no unpaid payment for " + orderNo);
        }
        pay.finish();
        idle();
        shadowOf(app()).getNextStartedActivity(); // a screen the pay SDK may have started
    }
}
