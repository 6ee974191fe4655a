/*
 * Binds WithdrawDepositActivity's fields to views in the inflated layout and routes their clicks
 * to its handler methods. The constructor looks up each view by id, stores it in the target's
 * field, and attaches a debouncing click listener that calls the matching method. Every clickable
 * view is also kept here so `unbind` can detach its listener. `unbind` clears the target fields
 * and listeners, and a second call throws.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  private WithdrawDepositActivity target;

  /**
   * Views that received click listeners are kept so `unbind` can remove those listeners.
   */
  private View tvAlltixianView;

  private View llAliapyView;

  private View llCardView;

  private View tvBindAliView;

  private View tvBindCardView;

  private View tvQuedingView;

  public WithdrawDepositActivity_ViewBinding(final WithdrawDepositActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has the wrong type; the quoted text
    // names the field in that error.
    target.recy_money_view = Utils.findRequiredViewAsType(source, R.id.recy_money_view, "field 'recy_money_view'", RecyclerView.class);
    target.et_money_shuru = Utils.findRequiredViewAsType(source, R.id.et_money_shuru, "field 'et_money_shuru'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_alltixian, "field 'tv_alltixian' and method 'tv_alltixian'");
    target.tv_alltixian = Utils.castView(view, R.id.tv_alltixian, "field 'tv_alltixian'", TextView.class);
    tvAlltixianView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to `tv_alltixian`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_alltixian();
      }
    });
    target.tv_moneyAll = Utils.findRequiredViewAsType(source, R.id.tv_moneyAll, "field 'tv_moneyAll'", TextView.class);
    target.et_NameXM = Utils.findRequiredViewAsType(source, R.id.et_NameXM, "field 'et_NameXM'", EditText.class);
    target.et_phoneZFB = Utils.findRequiredViewAsType(source, R.id.et_phoneZFB, "field 'et_phoneZFB'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llAliapy, "field 'llAliapy' and method 'onClick'");
    target.llAliapy = Utils.castView(view, R.id.llAliapy, "field 'llAliapy'", LinearLayout.class);
    llAliapyView = view;
    // The four option and bind views all forward to the single `onClick`, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCard, "field 'llCard' and method 'onClick'");
    target.llCard = Utils.castView(view, R.id.llCard, "field 'llCard'", LinearLayout.class);
    llCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindAli, "field 'tvBindAli' and method 'onClick'");
    target.tvBindAli = Utils.castView(view, R.id.tvBindAli, "field 'tvBindAli'", TextView.class);
    tvBindAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindCard, "field 'tvBindCard' and method 'onClick'");
    target.tvBindCard = Utils.castView(view, R.id.tvBindCard, "field 'tvBindCard'", TextView.class);
    tvBindCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm view has no field on the target; it is only looked up to attach the `tv_queding`
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_queding, "method 'tv_queding'");
    tvQuedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_queding();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    // Clearing `target` first makes a second `unbind` call fail here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_money_view = null;
    target.et_money_shuru = null;
    target.tv_alltixian = null;
    target.tv_moneyAll = null;
    target.et_NameXM = null;
    target.et_phoneZFB = null;
    target.llAliapy = null;
    target.llCard = null;
    target.tvBindAli = null;
    target.tvBindCard = null;

    // Listeners are detached so the views no longer call back into the activity after unbinding.
    tvAlltixianView.setOnClickListener(null);
    tvAlltixianView = null;
    llAliapyView.setOnClickListener(null);
    llAliapyView = null;
    llCardView.setOnClickListener(null);
    llCardView = null;
    tvBindAliView.setOnClickListener(null);
    tvBindAliView = null;
    tvBindCardView.setOnClickListener(null);
    tvBindCardView = null;
    tvQuedingView.setOnClickListener(null);
    tvQuedingView = null;
  }
}
