/*
 * Binds four views of a HomeFragment from its root view and clears them again in unbind. The
 * constructor stores the fragment as target and fills each field through findRequiredViewAsType,
 * which looks the view up by id and checks its type. unbind may run only once per binding, because
 * the first call leaves target null and any later call throws.
 */
package com.zalsalix.xkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsalix.xkc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
   /**
    * Holds the bound fragment until unbind runs; null afterwards, which marks the bindings as
    * cleared.
    */
   private HomeFragment target;

   @UiThread
   public HomeFragment_ViewBinding(HomeFragment fragment, View source) {
      this.target = fragment;
      fragment.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
      fragment.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
      fragment.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
      fragment.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_right, "field 'ivTopBarRight'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      HomeFragment fragment = this.target;
      if (fragment == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Target is cleared before the fields, so a repeated unbind reaches the null check and
         // throws instead of clearing again.
         this.target = null;
         fragment.tvTopBarTitle = null;
         fragment.rvHome = null;
         fragment.refresh = null;
         fragment.ivTopBarRight = null;
      }
   }
}
