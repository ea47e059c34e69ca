package com.app.bayhass1;

import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test host: android-async-http 1.4.4 posts each answer to a handler that holds its callback only by a weak
 * reference, so a garbage collection while the answer waits on Robolectric's paused main looper drops it.
 * This posts to the same handler with the callback held until the answer is handled.
 */
@Implements(value = AsyncHttpResponseHandler.class, isInAndroidSdk = false)
public class ShadowAsyncHttpResponseHandler {

    @RealObject
    private AsyncHttpResponseHandler real;

    @Implementation
    protected void sendMessage(final Message msg) {
        Handler handler = ReflectionHelpers.getField(real, "handler");
        // Without a handler, the library's own sendMessage runs unchanged.
        if (handler == null) {
            Shadow.directlyOn(real, AsyncHttpResponseHandler.class, "sendMessage", ClassParameter.from(Message.class, msg));
            return;
        }
        // The lambda holds real and msg strongly until the looper runs it, so a collection in
        // between cannot drop the answer.
        handler.post(() -> ReflectionHelpers.callInstanceMethod(real, "handleMessage", ClassParameter.from(Message.class, msg)));
    }
}
