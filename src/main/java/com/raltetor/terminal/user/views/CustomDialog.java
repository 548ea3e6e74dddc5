/*
 * Builds a dialog with a title, a message and up to two buttons from the custom_dialog layout. The
 * Builder collects texts and listeners through chained setters; create inflates the layout, fills
 * it and passes each button to setButton. setButton hides a button whose text was never set, or
 * else wires its click to the listener with BUTTON_POSITIVE or BUTTON_NEGATIVE. The line between
 * the buttons is hidden unless both are shown, and each create call makes a new dialog from the
 * values set so far.
 */
package com.raltetor.terminal.user.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltetor.terminal.user.R;

/** Title, message and up to two buttons; an unset button is hidden. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        /**
         * Each stays null until its setter is called; a null button text is what hides that
         * button.
         */
        private String title, message, positiveButtonText, negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Inflated without a parent because the dialog takes it as its content view.
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
            ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView) layout.findViewById(R.id.tv_dialog_message)).setText(message);
            setButton(dialog, layout.findViewById(R.id.btn_dialog_confirm), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, layout.findViewById(R.id.btn_dialog_cancel), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            // With one button or none, the dividing line would stand alone at the side, so it is
            // removed.
            if (positiveButtonText == null || negativeButtonText == null) {
                layout.findViewById(R.id.view_line).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        private void setButton(final Dialog dialog, View button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            ((Button) button).setText(text);
            // A tap only calls the listener and does not dismiss the dialog, so the listener must
            // call dismiss when the dialog should close.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // which lets one listener shared by both buttons tell which of them was
                    // tapped.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
