package com.zalsalix.xkc.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.brasano.aspectj.annotation.JSingleClick;
import com.brasano.aspectj.aspectj.SingleClickAspect;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.dialog.JDialogType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.xkc.R;
import com.zalsalix.xkc.ui.bean.MinerBean;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item-child listener: shows a rent dialog for the tapped entry and submits its id with the
 * entered password.
 */
class MinerFragment$1 implements BaseQuickAdapter.OnItemChildClickListener {
    private static Annotation jSingleClickAnnotation;
    private static JoinPoint.StaticPart pointcutStaticPart;
    final MinerFragment fragment;

    static {
        // Runs at class load, so pointcutStaticPart is set before the first tap reaches makeJP.
        createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("MinerFragment.java", MinerFragment$1.class);
        pointcutStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.zalsalix.xkc.ui.fragment.MinerFragment$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 153);
    }

    MinerFragment$1(MinerFragment minerFragment) {
        this.fragment = minerFragment;
    }

    // Body of onItemChildClick, run by SingleClickAspect
    static final void handleItemChildClick(MinerFragment$1 listener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint joinPoint) {
        // The position indexes the fragment's current adapter data, not the adapter passed in.
        listener.showRentDialog((MinerBean.ListBean) listener.fragment.adapter.getItem(i));
    }

    @Override
    @JSingleClick
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        try {
            JoinPoint joinPoint = Factory.makeJP(pointcutStaticPart, this, this, new Object[]{baseQuickAdapter, view, Conversions.intObject(i)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Order must match the indices read by MinerFragment$1$AjcClosure1.run. The position
            // is boxed to fit the Object array.
            Object[] objArr = {this, baseQuickAdapter, view, Conversions.intObject(i), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MinerFragment$1$AjcClosure1(objArr).linkClosureAndJoinPoint(69648);
            Annotation annotation = jSingleClickAnnotation;
            // Reflection runs once, and the result is cached in the static field.
            if (annotation == null) {
                annotation = MinerFragment$1.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, Integer.TYPE).getAnnotation(JSingleClick.class);
                jSingleClickAnnotation = annotation;
            }
            // The aspect decides whether handleItemChildClick runs for this tap.
            aspect.aroundSingleClick(proceedingJoinPoint, (JSingleClick) annotation);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private void showRentDialog(MinerBean.ListBean listBean) {
        View view = Utils.inflate(R.layout.layout_miner_dialog_tip);
        TextView textView = (TextView) view.findViewById(R.id.tv_miner_dialog_tip_value);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_miner_dialog_tip_unit);
        textView.setText(listBean.getPrice());
        textView2.setText(R.string.miner_unit);
        String title = String.format(this.fragment.getString(R.string.miner_rent2), listBean.getName());
        // The entry is captured, so the password is sent with the id of the item that was tapped.
        new JDialog.Builder(this.fragment.context, JDialogType.PASSWORD).setTitle(title).setCustomContent(view).setPasswordCallback(str -> submitRent(listBean, str), false).build().show();
    }

    private void submitRent(MinerBean.ListBean listBean, String str) {
        // The request stops here if getCarPwdParams returns null for this id and password.
        this.fragment.submitChoice(listBean.getId(), str);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
