/*
 * Fills the account and grade text views of a MeFragment header holder from the inflated header
 * view, and nulls both on unbind. Each lookup requires the id to be present and the view to be a
 * TextView. Calling unbind twice throws IllegalStateException, since the first call leaves target
 * null.
 */
package com.zalsalix.xkc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsalix.xkc.R;

public class MeFragment$HeaderViewHolder_ViewBinding implements Unbinder {
   private MeFragment.HeaderViewHolder target;

   @UiThread
   public MeFragment$HeaderViewHolder_ViewBinding(MeFragment.HeaderViewHolder holder, View source) {
      this.target = holder;
      holder.tvMeAccount = Utils.findRequiredViewAsType(source, R.id.tv_me_account, "field 'tvMeAccount'", TextView.class);
      // The field name and id are spelled exactly as the holder and layout declare them; a lookup
      // by another spelling would not find this view.
      holder.tvmeGrade = Utils.findRequiredViewAsType(source, R.id.tvme_grade, "field 'tvmeGrade'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      MeFragment.HeaderViewHolder holder = this.target;
      if(holder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Target is nulled before the fields, so the check above catches any repeated unbind.
         this.target = null;
         holder.tvMeAccount = null;
         holder.tvmeGrade = null;
      }
   }
}
