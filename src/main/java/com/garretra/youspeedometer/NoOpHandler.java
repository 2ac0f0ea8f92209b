package com.garretra.youspeedometer;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that ignores all messages.
 */
class NoOpHandler extends Handler {
    /**
     * Drops every message, so anything sent to this handler has no effect.
     */
    @Override
    public void handleMessage(Message message) {
        // Do nothing.
    }
}
