/*
 * Looks up the logout button of a MeFragment footer holder by id, checking that it is a Button,
 * and sets it back to null on unbind. A second unbind throws, because the first one leaves target
 * null.
 */
package com.zalsalix.xkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsalix.xkc.R;

public class MeFragment$FooterViewHolder_ViewBinding implements Unbinder {
   private MeFragment.FooterViewHolder target;

   @UiThread
   public MeFragment$FooterViewHolder_ViewBinding(MeFragment.FooterViewHolder holder, View source) {
      this.target = holder;
      holder.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_me_logout, "field 'btnLogout'", Button.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      MeFragment.FooterViewHolder holder = this.target;
      if(holder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first is what makes any later unbind call fail instead of running
         // twice.
         this.target = null;
         holder.btnLogout = null;
      }
   }
}
