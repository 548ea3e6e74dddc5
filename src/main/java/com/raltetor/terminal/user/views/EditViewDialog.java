/*
 * Themed dialog with a title, an edit box, a close icon and up to two buttons, put together by the
 * nested Builder. Builder setters only record the title, button texts and listeners and return the
 * builder for chaining; create inflates dialog_edit_view, applies what was recorded and returns a
 * new EditViewDialog that is not yet shown. Each create call builds a fresh dialog and view.
 */
package com.raltetor.terminal.user.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetor.terminal.user.R;

public class EditViewDialog extends Dialog {

    public EditViewDialog(@NonNull Context context) {
        super(context);
    }

    public EditViewDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected EditViewDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * One builder can call create more than once; its view fields are then overwritten with the
     * latest dialog's views.
     */
    public static class Builder{
        private Context context;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private String positiveButtonText;
        private String negativeButtonText;
        private String title;

        private EditText edt_text;
        private TextView tv_dialog_title;
        private ImageView img_close;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * A null text hides the confirm button in create; a text with a null listener shows a
         * button on which create sets no click listener.
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param negativeButtonText
         *            取消按钮名字
         * @param listener
         *            监听器
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * A null title keeps the title text from the layout.
         */
        public Builder setTitle(String _title) {
            this.title = _title;
            return this;
        }




        /**
         * 创建自定义对话框
         */
        public EditViewDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final EditViewDialog dialog = new EditViewDialog(context,
                    R.style.Dialog);
            // Inflated without a parent; the MATCH_PARENT width and WRAP_CONTENT height given
            // below apply when it is added to the dialog.
            View layout = inflater.inflate(R.layout.dialog_edit_view, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置编辑框
            edt_text = (EditText) layout.findViewById(R.id.edt_text);
            tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
            img_close = (ImageView) layout.findViewById(R.id.img_close);
            if (title != null) {
                tv_dialog_title.setText(title);
            }
            //叉号关闭
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.btn_dialog_confirm)).setText(positiveButtonText);
                // The listener gets the dialog and BUTTON_POSITIVE; the click does not dismiss the
                // dialog, so the listener must call dismiss itself.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.btn_dialog_confirm)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.btn_dialog_confirm).setVisibility(
                        View.GONE);
                // The divider view_line is hidden whenever either button is missing, so a single
                // button stands without it.
                layout.findViewById(R.id.view_line).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.btn_dialog_cancel)).setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.btn_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Gets BUTTON_NEGATIVE and, as with the confirm button, the dialog
                            // stays open unless the listener dismisses it.
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.btn_dialog_cancel).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.view_line).setVisibility(
                        View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }






    }
}
