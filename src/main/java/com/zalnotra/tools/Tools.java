package com.zalnotra.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.zalnotra.R;

/**
 * Small helpers of the classroom: device kind, the values of user and room properties, touches
 * and the two-button dialogs.
 */
public class Tools {

    public static boolean isPad(Context context) {
        return ScreenUtils.getInstance().isPad(context);
    }

    /**
     * A property read from a user, a room or a signal as a flag: a Boolean as it is, a number
     * other than 0, or the text "true" or a number other than 0; anything else is false.
     */
    public static boolean isTure(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            try {
                return Double.parseDouble(text) != 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public static boolean isInView(MotionEvent event, View view) {
        return ScreenUtils.getInstance().isInView(event, view);
    }

    /** Cancel and OK; OK hands the dialog to the callback, which closes it. */
    public static void showDialog(Context context, int title, String content, OnDialogClick click) {
        AlertDialog dialog = build(context, title, content, context.getString(R.string.cancel));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ensure), (d, w) -> click.dialog_ok(dialog));
        dialog.show();
    }

    public static void showDialog(Context context, int title, String content, String cancel, String ensure,
                                  Drawable ensureBackground, OnDialogClickListener listener) {
        AlertDialog dialog = build(context, title, content, cancel);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, ensure, (d, w) -> listener.dialog_ok(dialog));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, (d, w) -> listener.dialog_cancle(dialog));
        dialog.show();
        if (ensureBackground != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackground(ensureBackground);
        }
    }

    /** The question before leaving the room; it cannot be dismissed by a touch outside. */
    public static void showRoomLeftDialog(Context context, int title, String content, OnDialogClick click) {
        AlertDialog dialog = build(context, title, content, context.getString(R.string.cancel));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ensure), (d, w) -> click.dialog_ok(dialog));
        dialog.show();
    }

    /** Why a permission is asked for, before the system asks; OK goes on to the request. */
    public static void showPermissionDialog(Context context, String content, OnDialogClick click) {
        showDialog(context, R.string.remind, content, click);
    }

    private static AlertDialog build(Context context, int title, String content, String cancel) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content).create();
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, (d, w) -> d.dismiss());
        return dialog;
    }

    public interface OnDialogClick {
        void dialog_ok(Dialog dialog);
    }

    public interface OnDialogClickListener {
        void dialog_ok(Dialog dialog);

        void dialog_cancle(Dialog dialog);
    }
}
