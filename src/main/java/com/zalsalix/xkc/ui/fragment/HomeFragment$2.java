package com.zalsalix.xkc.ui.fragment;

import android.view.View;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.xkc.ui.bean.HomeDataBean;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Asset grid click listener; each click passes SingleClickAspect before handleItemClick runs.
 */
class HomeFragment$2 implements BaseQuickAdapter.OnItemClickListener {
    private static Annotation onItemClickAnnotation;
    private static JoinPoint.StaticPart onItemClickStaticPart;
    /**
     * The fragment whose assetsAdapter is read on each click.
     */
    final HomeFragment fragment;

    static {
        initPointcut();
    }

    HomeFragment$2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    private static void initPointcut() {
        Factory factory = new Factory("HomeFragment.java", HomeFragment$2.class);
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.zalsalix.xkc.ui.fragment.HomeFragment$2",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 203);
    }

    // Opens the clicked asset's page when it is clickable
    static final void handleItemClick(HomeFragment$2 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint thisJoinPoint) {
        // position indexes assetsAdapter, so it must come from that same adapter.
        HomeDataBean.WalletBean item = listener.fragment.assetsAdapter.getItem(position);
        // Assets not marked clickable do nothing.
        if (item.getClickable()) {
            listener.fragment.openWebPage(item.getUrl(), "");
        }
    }

    @JSingleClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, (Object) this, (Object) this, new Object[]{adapter, view, Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Element order must match the casts in HomeFragment$2$AjcClosure1.run.
            Object[] state = new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new HomeFragment$2$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onItemClickAnnotation;
            if (annotation == null) {
                // The lookup needs the exact signature, including primitive int; the result is
                // cached after the first click.
                annotation = HomeFragment$2.class.getDeclaredMethod("onItemClick", new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}).getAnnotation(JSingleClick.class);
                onItemClickAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
