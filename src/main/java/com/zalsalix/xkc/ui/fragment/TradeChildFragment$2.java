package com.zalsalix.xkc.ui.fragment;

import android.view.View;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item click listener for the trade record list. Each click passes through SingleClickAspect
 * before handleItemClick runs.
 */
class TradeChildFragment$2 implements BaseQuickAdapter.OnItemClickListener {

  // Join point data for the @JSingleClick aspect woven around onItemClick
  private static Annotation onItemClickAnnotation;
  private static JoinPoint.StaticPart onItemClickStaticPart;

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("TradeChildFragment.java", TradeChildFragment$2.class);
    onItemClickStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onItemClick", "com.zalsalix.xkc.ui.fragment.TradeChildFragment$2",
            "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
            "void"), 259);
  }

  /**
   * Body of onItemClick. It runs only when the aspect proceeds, and opens the page of the clicked
   * record.
   */
  static final void handleItemClick(TradeChildFragment$2 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint
      joinPoint) {
    listener.outer.openWebPage(listener.outer.recordAdapter.getItem(position).getUrl(),"");
  }

  // The aspect decides whether handleItemClick runs for this click
  @Override
  @JSingleClick
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    try {
      // The int position is boxed because the join point arguments are an Object array.
      JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      ProceedingJoinPoint proceedingJoinPoint = new TradeChildFragment$2$AjcClosure1(new Object[]{this,adapter,view,Conversions.intObject(position),joinPoint}).linkClosureAndJoinPoint(69648);
      Annotation annotation = onItemClickAnnotation;
      // The annotation is looked up by reflection on the first click only, then kept in the static
      // field.
      if (annotation == null) {
        annotation = TradeChildFragment$2.class
            .getDeclaredMethod("onItemClick", BaseQuickAdapter.class, View.class, int.class)
            .getAnnotation(JSingleClick.class);
        onItemClickAnnotation = annotation;
      }
      aspect.aroundSingleClick(proceedingJoinPoint, (JSingleClick) annotation);
    } catch (Throwable thrown) {
      // Anything thrown by the aspect or by handleItemClick propagates unchanged.
      throw rethrow(thrown);
    }
  }

  final TradeChildFragment outer;
  TradeChildFragment$2(TradeChildFragment outer) {
    this.outer = outer;
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
