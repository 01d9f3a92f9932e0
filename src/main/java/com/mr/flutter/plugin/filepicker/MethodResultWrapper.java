/*
 * Wraps a Flutter MethodChannel result so that each reply is posted to a Handler on the main
 * looper, not answered on the calling thread. Each of success, error and notImplemented switches
 * on classId. Each then posts a reply object that holds either this wrapper or, in one case, the
 * wrapped result, and for success and notImplemented also a byte tag. The posted objects do the
 * actual delivery when the main looper runs them.
 */
package com.mr.flutter.plugin.filepicker;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

public final class MethodResultWrapper implements MethodChannel.Result {
    /**
     * Chooses the branch each reply method takes: 0 and 1 have their own cases, and any other
     * value goes to the default.
     */
    public final byte classId;
    public final Handler handler;
    public final MethodChannel.Result methodResult;

    public MethodResultWrapper(MethodChannel.Result methodResult, byte classId) {
        this.classId = classId;
        // Both branches set the same two fields, only in a different order.
        if (classId != 1) {
            this.methodResult = methodResult;
            this.handler = new Handler(Looper.getMainLooper());
        } else {
            this.handler = new Handler(Looper.getMainLooper());
            this.methodResult = methodResult;
        }
    }

    @Override
    public final void error(final String errorCode, final String errorMessage, final Object errorDetails) {
        byte id = this.classId;
        Handler handler = this.handler;
        switch (id) {
            case 0:
                // Only classId 0 checks errorCode, throwing a NullPointerException on null before
                // anything is posted.
                errorCode.getClass();
                handler.post(new ErrorReply(this, errorCode, errorMessage, errorDetails));
                break;
            case 1:
                handler.post(new ErrorReply(this, errorCode, errorMessage, errorDetails));
                break;
            default:
                handler.post(new ErrorReply(this, errorCode, errorMessage, errorDetails));
                break;
        }
    }

    @Override
    public final void notImplemented() {
        byte id = this.classId;
        Handler handler = this.handler;
        switch (id) {
            case 0:
                handler.post(new NotImplementedReply(this, (byte) 18));
                break;
            case 1:
                // This branch hands the reply the wrapped result itself, not this wrapper.
                handler.post(new NotImplementedReply(this.methodResult, (byte) 15));
                break;
            default:
                handler.post(new NotImplementedReply(this, (byte) 19));
                break;
        }
    }

    @Override
    public final void success(final Object obj) {
        switch (this.classId) {
            case 0:
                // The value is passed on as given; only the byte tag differs per classId.
                this.handler.post(new PostedCall(this, obj, (byte) 16));
                return;
            case 1:
                this.handler.post(new PostedCall(this, obj, (byte) 12));
                return;
            default:
                this.handler.post(new PostedCall(this, obj, (byte) 17));
                return;
        }
    }
}
