/*
 * Binds the top bar, the menu list and the refresh layout of a MeFragment from its root view, and
 * clears them on unbind. Each lookup fails if the id is missing or the view has another type.
 * After unbind the fields are null, which onUpOrCancelMotionEvent checks before touching the top
 * bar, and a second unbind throws.
 */
package com.zalsalix.xkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.zalsalix.xkc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeFragment_ViewBinding implements Unbinder {
   private MeFragment target;

   @UiThread
   public MeFragment_ViewBinding(MeFragment fragment, View source) {
      this.target = fragment;
      fragment.llTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'llTopBar'", LinearLayout.class);
      fragment.rvMeMenu = Utils.findRequiredViewAsType(source, R.id.rv_me_menu, "field 'rvMeMenu'", ObservableRecyclerView.class);
      fragment.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      MeFragment fragment = this.target;
      if(fragment == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling target first ensures that a repeated unbind throws rather than clearing the
         // fields twice.
         this.target = null;
         fragment.llTopBar = null;
         fragment.rvMeMenu = null;
         fragment.refresh = null;
      }
   }
}
