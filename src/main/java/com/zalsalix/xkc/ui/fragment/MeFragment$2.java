package com.zalsalix.xkc.ui.fragment;

import android.view.View;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.xkc.ui.bean.MeDataBean;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Menu item click listener. Every click passes through SingleClickAspect's around advice before
 * the page opens.
 */
class MeFragment$2 implements BaseQuickAdapter.OnItemClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static Annotation ajc$anno$0;
    final MeFragment this$0;

    static {
        // The static join-point part must exist before any onItemClick builds a join point from
        // it.
        ajc$preClinit();
    }

    MeFragment$2(MeFragment fragment) {
        this.this$0 = fragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MeFragment.java", MeFragment$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.zalsalix.xkc.ui.fragment.MeFragment$2", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 215);
    }

    /**
     * This is the actual click body: it opens the URL of the tapped menu item. position indexes
     * menuAdapter's data.
     */
    static final void openMenuItem(MeFragment$2 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        MeFragment fragment = listener.this$0;
        MeDataBean.MeunlistBean item = (MeDataBean.MeunlistBean) fragment.menuAdapter.getItem(position);
        fragment.openWebPage(item.getUrl(), null);
    }

    @Override
    @JSingleClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order of this array is the slot layout the closure reads back.
            Object[] state = new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = (new MeFragment$2$AjcClosure1(state)).linkClosureAndJoinPoint(69648);
            // The annotation is looked up by reflection on first use and cached in a static field;
            // a race can only repeat the lookup.
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = MeFragment$2.class.getDeclaredMethod("onItemClick", BaseQuickAdapter.class, View.class, Integer.TYPE).getAnnotation(JSingleClick.class);
                ajc$anno$0 = annotation;
            }

            // This is around advice: openMenuItem runs only if the aspect proceeds.
            aspect.aroundSingleClick(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            // Rethrows any throwable, checked ones included, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable pass through undeclared. The return type only
     * lets call sites write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
