/*
 * Wires a HomeCenterFragment to views found under a source view. The constructor looks up five
 * required views by id, casts them into the fragment's fields, and sends taps on the start-live
 * image to the fragment's iv_kaishiLive method through a debouncing listener. unbind reverses this
 * by nulling those fields and detaching the listener, and it can succeed only once per binding.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.magicindicator.MagicIndicator;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.xxjh.aapp.R;

public class HomeCenterFragment_ViewBinding implements Unbinder {
  private HomeCenterFragment target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View kaishiLiveView;

  public HomeCenterFragment_ViewBinding(final HomeCenterFragment target, View source) {
    this.target = target;

    View view;
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.xBanner = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.xBanner, "field 'xBanner'", XBanner.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.magic_tab, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager_home_tab = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.viewpager_home_tab, "field 'viewpager_home_tab'", ViewPager.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, com.torteren.secondmoveliveproject.R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    // The description string names the target method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, com.torteren.secondmoveliveproject.R.id.iv_kaishiLive, "method 'iv_kaishiLive'");
    kaishiLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.iv_kaishiLive();
      }
    });
  }

  @Override
  public void unbind() {
    HomeCenterFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartrefreshlayout = null;
    target.xBanner = null;
    target.magicIndicator = null;
    target.viewpager_home_tab = null;
    target.stateLayout = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment.
    kaishiLiveView.setOnClickListener(null);
    kaishiLiveView = null;
  }
}
