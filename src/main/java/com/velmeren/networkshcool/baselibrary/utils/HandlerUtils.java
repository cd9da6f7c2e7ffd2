package com.velmeren.networkshcool.baselibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that passes its messages to a listener it holds weakly, so a pending message does not
 * keep an activity alive.
 */
public class HandlerUtils {

    public interface OnReceiveMessageListener {
        void handlerMessage(Message msg);
    }

    public static class HandlerHolder extends Handler {
        private final WeakReference<OnReceiveMessageListener> listener;
        private final WeakReference<Context> context;

        public HandlerHolder(Looper looper, OnReceiveMessageListener listener, Context context) {
            super(looper);
            this.listener = new WeakReference<>(listener);
            this.context = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            OnReceiveMessageListener l = listener.get();
            if (l != null && context.get() != null) {
                l.handlerMessage(msg);
            }
        }
    }
}
