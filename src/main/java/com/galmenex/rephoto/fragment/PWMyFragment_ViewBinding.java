/*
 * Fills PWMyFragment's view fields with views found by id under the given root, and clears them
 * again in unbind. The constructor fails as soon as a required view is missing or has another
 * type, and the error message names the field. unbind can run only once, because a second call
 * finds target already cleared and throws.
 */
package com.galmenex.rephoto.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.R;

public class PWMyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private PWMyFragment target;

  public PWMyFragment_ViewBinding(PWMyFragment target, View source) {
    this.target = target;

    // Each lookup checks that the view exists and has the expected type; the quoted text names the
    // field in the failure message.
    target.rivPortrait = Utils.findRequiredViewAsType(source, R.id.riv_portrait, "field 'rivPortrait'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.csUser = Utils.findRequiredViewAsType(source, R.id.cs_user, "field 'csUser'", ConstraintLayout.class);
    target.tvMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tvMyCoin'", TextView.class);
    target.llMyCoin = Utils.findRequiredViewAsType(source, R.id.ll_my_coin, "field 'llMyCoin'", LinearLayout.class);
    target.llAiorderList = Utils.findRequiredViewAsType(source, R.id.ll_aiorder_list, "field 'llAiorderList'", LinearLayout.class);
    target.llRgorderList = Utils.findRequiredViewAsType(source, R.id.ll_rgorder_list, "field 'llRgorderList'", LinearLayout.class);
    target.tvKefucenter = Utils.findRequiredViewAsType(source, R.id.tv_kefucenter, "field 'tvKefucenter'", TextView.class);
    target.tvOrdercounts = Utils.findRequiredViewAsType(source, R.id.tv_ordercounts, "field 'tvOrdercounts'", TextView.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    target.llSuggestion = Utils.findRequiredViewAsType(source, R.id.ll_suggestion, "field 'llSuggestion'", LinearLayout.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    target.llManage = Utils.findRequiredViewAsType(source, R.id.ll_manage, "field 'llManage'", LinearLayout.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    target.llVipRecharge = Utils.findRequiredViewAsType(source, R.id.ll_vip_recharge, "field 'llVipRecharge'", LinearLayout.class);
    target.llComplaint = Utils.findRequiredViewAsType(source, R.id.ll_complaint, "field 'llComplaint'", LinearLayout.class);
    // The field is a plain View, so only presence is checked, not the type.
    target.vSeatView = Utils.findRequiredView(source, R.id.v_seat_view, "field 'vSeatView'");
  }

  @Override
  public void unbind() {
    // A local copy lets the target field be cleared first while its view fields are still
    // reachable and nulled below.
    PWMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree once bindings are
    // cleared.
    target.rivPortrait = null;
    target.tvName = null;
    target.tvIdentity = null;
    target.llLogin = null;
    target.csUser = null;
    target.tvMyCoin = null;
    target.llMyCoin = null;
    target.llAiorderList = null;
    target.llRgorderList = null;
    target.tvKefucenter = null;
    target.tvOrdercounts = null;
    target.llCall = null;
    target.llWx = null;
    target.llSuggestion = null;
    target.tvOther = null;
    target.llShare = null;
    target.llAbout = null;
    target.llManage = null;
    target.tvVipTime = null;
    target.llVip = null;
    target.tvCoinCount = null;
    target.llRecharge = null;
    target.llVipRecharge = null;
    target.llComplaint = null;
    target.vSeatView = null;
  }
}
