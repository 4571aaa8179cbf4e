/*
 * Builds and shows an AlertDialog in one of the tip, choose, edit, progress or password layouts.
 * Builder gathers texts, listeners, size, theme and cancel flags, and build copies them into a
 * JDialog whose constructor creates the inner AlertDialog at once. show registers the show and
 * dismiss listeners, shows the dialog, fills its content view, then sets window size, background,
 * animation and gravity. Button handlers call the listeners and then dismiss. The dismiss listener
 * hides the keyboard, cancels the inner AlertDialog and sets it to null, so later show calls on
 * the same JDialog return without doing anything.
 */
package com.brasano.common.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasano.common.R;
import com.brasano.common.utils.KeyboardUtils;

import java.util.Objects;

public class JDialog {

    /**
     * createDialog rejects null here; getScreenWidth also casts it to Activity whenever width is
     * not positive.
     */
    private Context context;
    private JDialogType type;
    /**
     * Holds the builder's custom view, or the layout inflated on show; onDismiss also uses it to
     * hide the soft keyboard.
     */
    private View layoutView;
    private int styleRes;
    private CharSequence title, content, okText, cancelText,hint;
    /**
     * -1, the builder default, keeps the input type declared in the layout.
     */
    private int inputType;
    /**
     * show passes this value back into showDialog, so it stays CENTER because no setter changes
     * it.
     */
    private int gravity = Gravity.CENTER;
    private int width;
    private int height;
    private boolean cancelable = true;//按系统返回键能否取消
    private boolean canceledOnTouchOutside = true;//点击dialog外部能否取消
    /**
     * -1 leaves the theme's window animation in place.
     */
    private int windowAnimations = -1;
    private boolean transparentBackground = true;
    /**
     * Read only by the TIP branch of initView.
     */
    private boolean showCloseButton;
    /**
     * Read only by the password layout; when false, the dialog submits on the sixth character and
     * hides its confirm button.
     */
    private boolean showConfirmButton;
    private View anchorView;

    private View customContent;

    /**
     * Set to null by onDismiss, after which show, dismiss and the click handlers find nothing to
     * act on.
     */
    private AlertDialog dialog = null;//dialog对象

    private JDialogLsitener.OnDismissListener dismissListener;
    private JDialogLsitener.OnShowLsitener showListener;
    private JDialogLsitener.OnClickListener clickListener;
    private JDialogLsitener.OnOkClickListener okClickListener;
    private JDialogLsitener.PasswordCallback passwordCallback;


    /**
     * A null context makes createDialog throw here, at build time rather than at show.
     */
    private JDialog(Builder builder) {
        this.context = builder.context;
        this.type = builder.type;
        this.styleRes = builder.styleRes;
        this.layoutView = builder.customView;
        this.title = builder.title;
        this.content = builder.content;
        this.customContent = builder.customContent;
        this.okText = builder.okText;
        this.cancelText = builder.cancelText;
        this.hint = builder.hint;
        this.inputType = builder.inputType;
        this.width = builder.width;
        this.height = builder.height;
        this.windowAnimations = builder.windowAnimations;
        this.cancelable = builder.cancelable;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.transparentBackground = builder.transparentBackground;
        this.dismissListener = builder.dismissListener;
        this.showListener = builder.showListener;
        this.clickListener = builder.clickListener;
        this.okClickListener = builder.okClickListener;
        this.passwordCallback = builder.passwordCallback;
        this.showConfirmButton = builder.showConfirmButton;
        this.showCloseButton = builder.showCloseButton;
        createDialog();
    }


    private void createDialog() {
        if (context == null) {
            throw new NullPointerException("Context cannot be empty.");
        }
        // styleRes defaults to the builder's picDialog theme.
        dialog = new AlertDialog.Builder(context, styleRes).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void show() {
        showDialog(null, gravity);
    }

    private void showDialog(View anchor, int gravity) {
        this.gravity = gravity;
        this.anchorView = anchor;
        // Returns once the dialog has been released by onDismiss, or while it is visible, so
        // repeated show calls do not show it twice.
        if (dialog == null || dialog.isShowing()) return;
        // Any exception while building content or window parameters is printed and swallowed, so
        // show itself does not throw.
        try {
            // The listeners are set before show(), which sends the show event; the dismiss listener
            // is what releases the inner AlertDialog.
            setListeners();
            // The content view and window attributes are set only after show, so they take the
            // place of what AlertDialog installs when first shown.
            dialog.show();
            if (type == JDialogType.PASSWORD) {
                showPasswordDialog();
            } else {
                initView();
            }
            applyWindowParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when the dialog is hidden or already released; otherwise the registered dismiss
     * listener runs onDismiss.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    private void setListeners() {
        // The lambda parameter shadows the field; onDismiss releases this.dialog, not the
        // parameter.
        dialog.setOnDismissListener(dialog -> JDialog.this.onDismiss(dialog));
        dialog.setOnShowListener(dialog -> JDialog.this.onShow(dialog));
    }

    /**
     * The caller's listener runs first, then the keyboard is hidden and the AlertDialog is
     * released for good.
     */
    private void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        //隐藏系统输入法
        if (layoutView != null) {
            // The view is used only as a window token source, closing any keyboard opened by the
            // edit or password field.
            KeyboardUtils.hideSoftInput(layoutView);
        }
        if (this.dialog != null) {
            this.dialog.cancel();
            this.dialog = null;
        }
    }

    private void onShow(DialogInterface dialog) {
        if (showListener != null) {
            showListener.onShow();
        }
    }

    /**
     * A custom view is shown as it is, with no texts, buttons or listeners attached. Otherwise the
     * default layout is inflated and set up according to type.
     */
    private void initView() {
        // A view can have only one parent, so a custom view still attached elsewhere is detached
        // before setContentView.
        if (layoutView != null) {
            //防止复用缓存
            if (layoutView.getParent() != null) {
                ((ViewGroup) (layoutView.getParent())).removeView(layoutView);
            }
        } else {
            layoutView = View.inflate(context, R.layout.layout_j_dialog, null);
            LinearLayout from_dialog_tip = layoutView.findViewById(R.id.from_dialog_tip);
            TextView tv_title = layoutView.findViewById(R.id.tv_dialog_title);
            TextView tv_content = layoutView.findViewById(R.id.tv_dialog_content);
            EditText et_edit = layoutView.findViewById(R.id.et_dialog_edit);
            ImageView btn_close = layoutView.findViewById(R.id.btn_dialog_close);
            LinearLayout btn_ok_group = layoutView.findViewById(R.id.ll_dialog_ok);
            Button btn_ok = layoutView.findViewById(R.id.btn_dialog_ok);
            LinearLayout btn_cancel_group = layoutView.findViewById(R.id.ll_dialog_cancel);
            Button btn_cancel = layoutView.findViewById(R.id.btn_dialog_cancel);


            LinearLayout from_dialog_progress = layoutView.findViewById(R.id.from_dialog_progress);
            ImageView iv_progress = layoutView.findViewById(R.id.iv_dialog_progress);
            TextView tv_progress_tip = layoutView.findViewById(R.id.tv_dialog_progress_tip);

            // PROGRESS gets only the spinning image: no texts, buttons or listeners. It closes by
            // back press or an outside touch when those flags allow it, or through dismiss.
            if (type == JDialogType.PROGRESS) {
                from_dialog_tip.setVisibility(View.GONE);
                from_dialog_progress.setVisibility(View.VISIBLE);
                iv_progress.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
            } else {
                from_dialog_tip.setVisibility(View.VISIBLE);
                from_dialog_progress.setVisibility(View.GONE);

                //标题
                if (!TextUtils.isEmpty(title)) {
                    // Made visible only when a title is given; otherwise the layout's own
                    // visibility stands.
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(title);
                }
                //内容
                if (!TextUtils.isEmpty(content)) {
                    tv_content.setText(content);
                }
                // TIP shows the close button only on request, CHOOSE adds the cancel button, and
                // EDIT adds cancel and replaces the content text with a multi-line input.
                switch (type) {
                    case TIP: {
                        if (showCloseButton) {
                            btn_close.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                    case CHOOSE: {
                        btn_cancel_group.setVisibility(View.VISIBLE);
                    }
                    break;
                    case EDIT: {//编辑框
                        btn_cancel_group.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.GONE);
                        et_edit.setVisibility(View.VISIBLE);

                        //允许多行输入
                        et_edit.setMaxLines(Integer.MAX_VALUE);
                        // -1 keeps the layout's input type.
                        if (inputType != -1) {
                            et_edit.setInputType(inputType);
                        }
                        if (!TextUtils.isEmpty(hint)) {
                            et_edit.setHint(hint);
                        }
                    }
                    break;
                }

                //确认按钮
                if (!TextUtils.isEmpty(okText)) {
                    btn_ok.setText(okText);
                }
                //取消按钮
                if (!TextUtils.isEmpty(cancelText)) {
                    btn_cancel.setText(cancelText);
                }

                //按钮事件
                btn_close.setOnClickListener(this::onCloseClick);
                // Every non-progress type routes OK through onEditConfirmClick, so TIP and CHOOSE
                // also pass the hidden edit field's trimmed text to onConfirm.
                btn_ok.setOnClickListener(v -> onEditConfirmClick(et_edit, v));
                btn_cancel.setOnClickListener(this::onCancelClick);
            }
        }

        // Runs on both branches, so a detached custom view also replaces the AlertDialog content.
        dialog.setContentView(layoutView);
    }

    /**
     * Dismisses without calling any click listener; only the dismiss listener hears of it.
     */
    private void onCloseClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Order: onConfirm receives the trimmed text, then onClick fires, then the dialog dismisses;
     * both listeners fire if both are set.
     */
    private void onEditConfirmClick(EditText et_edit, View view) {
        if (clickListener != null) {
            clickListener.onConfirm(et_edit.getText().toString().trim());
        }
        if (okClickListener != null) {
            okClickListener.onClick();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * onCancel runs before dismiss, so it comes before the dismiss listener.
     */
    private void onCancelClick(View view) {
        if (clickListener != null) {
            clickListener.onCancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Six image slots mirror the length of a hidden EditText. A custom view skips all of this and
     * is shown as it is, like in initView.
     */
    private void showPasswordDialog() {
        if (layoutView != null) {
            //防止复用缓存
            if (layoutView.getParent() != null) {
                ((ViewGroup) (layoutView.getParent())).removeView(layoutView);
            }
        } else {
            layoutView = View.inflate(context, R.layout.layout_j_dialog_password, null);

            TextView tv_title = layoutView.findViewById(R.id.tv_dialog_title);
            ImageView btn_close = layoutView.findViewById(R.id.btn_dialog_close);
            TextView tv_content = layoutView.findViewById(R.id.tv_dialog_content);
            LinearLayout ll_content = layoutView.findViewById(R.id.ll_dialog_content);
            ImageView iv_pwd_1 = layoutView.findViewById(R.id.et_dialog_pwd_1);
            ImageView iv_pwd_2 = layoutView.findViewById(R.id.et_dialog_pwd_2);
            ImageView iv_pwd_3 = layoutView.findViewById(R.id.et_dialog_pwd_3);
            ImageView iv_pwd_4 = layoutView.findViewById(R.id.et_dialog_pwd_4);
            ImageView iv_pwd_5 = layoutView.findViewById(R.id.et_dialog_pwd_5);
            ImageView iv_pwd_6 = layoutView.findViewById(R.id.et_dialog_pwd_6);
            EditText et_pwd = layoutView.findViewById(R.id.et_dialog_pwd);
            Button btn_pwd_confirm = layoutView.findViewById(R.id.btn_dialog_pwd_confirm);

            if (inputType != -1) {
                et_pwd.setInputType(inputType);
            }

            //弹出输入法
            et_pwd.requestFocus();
            // Focus plus an always-visible soft keyboard lets the user type at once.
            // requireNonNull throws if there is no window, and showDialog catches that.
            Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            //添加监听
            et_pwd.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    // Trimmed, so leading or trailing spaces do not fill slots.
                    String userPassword = s.toString().trim();
                    char[] pwdStrings = userPassword.toCharArray();
                    // Each of the first six characters marks its slot; characters past the sixth
                    // have no slot.
                    for (int i = 0; i < pwdStrings.length; i++) {
                        int position = i + 1;
                        if (position == 1) {
                            iv_pwd_1.setImageResource(R.drawable.ic_password_icon);
                        } else if (position == 2) {
                            iv_pwd_2.setImageResource(R.drawable.ic_password_icon);
                        } else if (position == 3) {
                            iv_pwd_3.setImageResource(R.drawable.ic_password_icon);
                        } else if (position == 4) {
                            iv_pwd_4.setImageResource(R.drawable.ic_password_icon);
                        } else if (position == 5) {
                            iv_pwd_5.setImageResource(R.drawable.ic_password_icon);
                        } else if (position == 6) {
                            iv_pwd_6.setImageResource(R.drawable.ic_password_icon);
                        }
                    }
                    // Clearing runs after filling, so deleting a character empties its slot. For
                    // example, going from 4 to 3 characters clears indices 3 to 5.
                    updatePwdData(pwdStrings.length, iv_pwd_1, iv_pwd_2, iv_pwd_3, iv_pwd_4, iv_pwd_5, iv_pwd_6);

                    if (!showConfirmButton) {
                        // Only a length of exactly 6 submits, passing the trimmed text to the
                        // callback and then dismissing.
                        if (pwdStrings.length == 6) {
                            if (passwordCallback != null) {
                                passwordCallback.callback(String.valueOf(pwdStrings));
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
            });

            //标题
            if (!TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            }
            //自定义内容
            if (customContent != null) {
                // Custom content is added to the container and the plain content text is hidden.
                ll_content.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                ll_content.addView(customContent);
            }
            //内容
            if (!TextUtils.isEmpty(content)) {
                // The text is still set when custom content has hidden this view.
                tv_content.setText(content);
            }

            //确认按钮
            if (!TextUtils.isEmpty(okText)) {
                btn_pwd_confirm.setText(okText);
            }
            // Without the confirm button, typing the sixth character is the only way to submit.
            if (!showConfirmButton) {
                btn_pwd_confirm.setVisibility(View.GONE);
            }

            //按钮事件
            btn_close.setOnClickListener(this::onPasswordCloseClick);
            // The close button reports onCancel and never calls the password callback; confirm
            // submits whatever is typed, even fewer than six characters.
            btn_pwd_confirm.setOnClickListener(v -> onPasswordConfirmClick(et_pwd, v));
        }
        dialog.setContentView(layoutView);
    }

    /**
     * Unlike the non-password close button, this one calls onCancel before dismissing.
     */
    private void onPasswordCloseClick(View view) {
        if (clickListener != null) {
            clickListener.onCancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The text is trimmed but its length is not checked here.
     */
    private void onPasswordConfirmClick(EditText et_pwd, View view) {
        if (passwordCallback != null) {
            passwordCallback.callback(et_pwd.getText().toString().trim());
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 清除超出已输入位数的密码圆点
    private void updatePwdData(int count,ImageView... pwd){
        // Indexes a fixed six views, so the varargs must hold six. With count 2, indices 2 to 5
        // get resource 0, which leaves them empty.
        for (int i = 0; i < 6; i++) {
            if(i > count - 1){
                pwd[i].setImageResource(0);
            }
        }
    }


    private void applyWindowParams() {
        Window win = dialog.getWindow();
        if (win != null) {
            if (transparentBackground) {
                win.setBackgroundDrawableResource(android.R.color.transparent);
            }
            if (windowAnimations != -1) {
                win.setWindowAnimations(windowAnimations);//添加动画
            }
            WindowManager.LayoutParams layoutParams = win.getAttributes();

            // A positive width wins. Otherwise PROGRESS takes 90% of the screen width and the
            // other types take 80%; a 1080px screen gives 972px or 864px. Multiplying before
            // dividing keeps the integer result exact.
            layoutParams.width = width > 0 ? width : type == JDialogType.PROGRESS ? getScreenWidth(context) * 90 / 100 : getScreenWidth(context) * 80 / 100;
            // 0, the builder default, means wrap content.
            layoutParams.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;

            win.setAttributes(layoutParams);
            // Clearing these flags lets the window take focus and bring up the soft keyboard for
            // the input fields.
            win.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//清除标志位
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//显示输入法
            // Gravity goes last, from the value showDialog stored.
            win.setGravity(gravity);
        }
    }


    /**
     * Requires an Activity context; any other Context fails the cast with ClassCastException.
     */
    private static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕分辨率
        return dm.widthPixels;
    }

    /**
     * 构造器
     */
    public static class Builder {
        /**
         * Defaults here are what the dialog gets when a setter is not called.
         */
        private Context context;
        /**
         * TIP unless the two-argument constructor names another type.
         */
        private JDialogType type = JDialogType.TIP;
        private View customView;
        private CharSequence title, content, okText, cancelText;
        private CharSequence hint;
        private JDialogLsitener.PasswordCallback passwordCallback;
        /**
         * -1 means the layout's input type is kept.
         */
        private int inputType = -1;
        /**
         * Theme passed to AlertDialog.Builder.
         */
        private int styleRes = R.style.picDialog;
        /**
         * 0 width or height means derive: a share of the screen width, or wrap content.
         */
        private int width = 0;
        private int height = 0;
        private int windowAnimations = -1;
        private boolean cancelable = true;//按系统返回键能否取消
        private boolean canceledOnTouchOutside = true;//点击dialog外部能否取消
        private boolean transparentBackground = true;

        private View customContent;
        private boolean showCloseButton;
        /**
         * True by default, so password dialogs show a confirm button unless setPasswordCallback
         * passes false.
         */
        private boolean showConfirmButton = true;

        private JDialogLsitener.OnDismissListener dismissListener;
        private JDialogLsitener.OnShowLsitener showListener;
        private JDialogLsitener.OnClickListener clickListener;
        private JDialogLsitener.OnOkClickListener okClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, JDialogType type) {
            this.context = context;
            this.type = type;
        }

        /*
         * 自定义布局文件
         */
        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /*
         * 标题文本
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
        /*
         * 内容文本
         */
        public Builder setContent(CharSequence contentText) {
            this.content = contentText;
            return this;
        }

        /**
         * Resolves the text through the context, so context must already be non-null here.
         */
        public Builder setContent(int contentRes) {
            setContent(context.getText(contentRes));
            return this;
        }
        /**
         * 自定义dialog内容
         */
        public Builder setCustomContent(View customContent) {
            this.customContent = customContent;
            return this;
        }

        /*
         * 确认文本
         */
        public Builder setOkText(CharSequence okText) {
            this.okText = okText;
            return this;
        }

        /*
         * dialog消失事件
         */
        public Builder setOnDismissListener(JDialogLsitener.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /*
         * dialog(带输入的)点击事件获取输入书显示的内容
         */
        public Builder setOnClickListener(JDialogLsitener.OnClickListener listener) {
            // Used by the OK and cancel buttons of the default layout, and by the password close
            // button through onCancel.
            this.clickListener = listener;
            return this;
        }

        /*
         * 用于不用返回值的dialog点击确定按钮后的回调
         */
        public Builder setOnOkClickListener(JDialogLsitener.OnOkClickListener listener) {
            this.okClickListener = listener;
            return this;
        }

        /**
         * 用于不用返回值的dialog点击确定按钮后的回调
         * @param showCloseButton 是否显示关闭按钮
         */
        public Builder setOnOkClickListener(JDialogLsitener.OnOkClickListener listener,boolean showCloseButton) {
            // Also sets showCloseButton, which only TIP dialogs read.
            this.okClickListener = listener;
            this.showCloseButton = showCloseButton;
            return this;
        }

        /**
         * 输入密码回调
         * @param showConfirmButton 是否显示确定按钮
         */
        public Builder setPasswordCallback(JDialogLsitener.PasswordCallback passwordCallback,boolean showConfirmButton) {
            // Passing false hides the confirm button and makes the dialog submit itself on the
            // sixth character.
            this.passwordCallback = passwordCallback;
            this.showConfirmButton = showConfirmButton;
            return this;
        }

        /**
         * Each call makes a new JDialog with its own AlertDialog; the builder keeps its settings,
         * so it can build again.
         */
        public JDialog build() {
            return new JDialog(this);
        }
    }
}
