/*
 * Shows at most one banner at a time: a call while one is animating is queued, otherwise the
 * sender is resolved on the executor and the banner is added to the foreground activity's content
 * view when that finishes. The animation's end listener removes the banner, clears the animating
 * flag and posts the next queued notification back into showNotification. animating and pending
 * are plain fields with no locking, so every call that reads or changes them must come on the main
 * thread.
 */
package com.facebook.orca.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.inject.InjectorLike;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Shows a new message as a banner at the top of the app's foreground activity: it fades in, stays
 * a while and fades out. Messages that come while a banner is shown wait their turn. Main thread.
 */
@Singleton
public class InAppMessagingNotificationHandler {
    /**
     * One banner lasts FADE_MS + SHOWN_MS + FADE_MS, that is 250 + 3000 + 250 = 3500 ms, before
     * the next queued one can start.
     */
    static final long FADE_MS = 250;
    static final long SHOWN_MS = 3000;

    private final Provider<MessengerForegroundProvider> foregroundProvider;
    private final InjectorLike injector;
    private final ListeningExecutorService executor;
    private final AndroidThreadUtil threadUtil;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Queue<NewMessageNotification> pending = new ArrayDeque<NewMessageNotification>();
    /**
     * True from the moment a banner is committed to until its animation ends or its sender lookup
     * fails; while true, new notifications go to pending, in arrival order.
     */
    private boolean animating;

    public InAppMessagingNotificationHandler(Provider<MessengerForegroundProvider> foregroundProvider, InjectorLike injector,
            ListeningExecutorService executor, AndroidThreadUtil threadUtil) {
        this.foregroundProvider = foregroundProvider;
        this.injector = injector;
        this.executor = executor;
        this.threadUtil = threadUtil;
    }

    public static InAppMessagingNotificationHandler getInstance(InjectorLike injector) {
        InjectorLike app = injector.getApplicationInjector();
        return new InAppMessagingNotificationHandler(app.getProvider(MessengerForegroundProvider.class), app,
                app.getInstance(ListeningExecutorService.class), app.getInstance(AndroidThreadUtil.class));
    }

    public void showNotification(final NewMessageNotification notification) {
        if (animating) {
            pending.add(notification);
            return;
        }
        // The outer get yields the tracker and the inner get the resumed activity or null; the
        // activity is captured now, before the lookup, and the banner later goes into this same
        // activity.
        final Activity activity = foregroundProvider.get().get();
        // Such a notification is dropped rather than queued, and animating stays false.
        if (activity == null) {
            // In the background the system tray alone shows it.
            return;
        }
        // Set before the lookup starts, so a notification arriving while the sender is still being
        // fetched is queued instead of starting a second banner.
        animating = true;
        // The sender lookup blocks on fetches, so it runs on the executor and only the banner work
        // comes back through the callback.
        threadUtil.addCallback(
                executor.submit(() -> MessageSenderInfo.resolve(MessagingNotificationUtil.getInstance(injector), notification.getMessage())),
                new FutureCallback<MessageSenderInfo>() {
                    @Override
                    public void onSuccess(MessageSenderInfo sender) {
                        showBanner(activity, sender, notification.getMessage().getText());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Clearing the flag lets the next showNotification call display a banner;
                        // nothing is shown for this notification.
                        animating = false;
                    }
                });
    }

    private void showBanner(Activity activity, MessageSenderInfo sender, String text) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Inflated against the content view only for its layout parameters, without attaching;
        // addView below attaches it with full width, wrapped height and top gravity.
        View banner = activity.getLayoutInflater().inflate(R.layout.orca_in_app_notification, content, false);
        ((TextView) banner.findViewById(R.id.orca_in_app_notification_title)).setText(sender.displayName);
        ((TextView) banner.findViewById(R.id.orca_in_app_notification_text)).setText(text);
        ImageView tile = (ImageView) banner.findViewById(R.id.orca_in_app_notification_tile);
        if (sender.tile != null) {
            tile.setImageBitmap(sender.tile);
        }
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(banner, View.ALPHA, 0f, 1f).setDuration(FADE_MS);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(banner, View.ALPHA, 1f, 0f).setDuration(FADE_MS);
        // playSequentially starts the fade-out once the fade-in ends, and this delay then keeps
        // the banner fully shown for SHOWN_MS first.
        fadeOut.setStartDelay(SHOWN_MS);
        AnimatorSet animation = new AnimatorSet();
        animation.playSequentially(fadeIn, fadeOut);
        animation.addListener(new AnimatingListener(this, content, banner));
        animation.start();
    }

    /**
     * Takes the banner away when its animation ends and has the next message shown.
     */
    static class AnimatingListener extends AnimatorListenerAdapter {
        final InAppMessagingNotificationHandler handler;
        private final ViewGroup parent;
        private final View banner;

        AnimatingListener(InAppMessagingNotificationHandler handler, ViewGroup parent, View banner) {
            this.handler = handler;
            this.parent = parent;
            this.banner = banner;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            parent.removeView(banner);
            handler.animating = false;
            NewMessageNotification next = handler.pending.poll();
            if (next != null) {
                // Posted rather than called, so the next banner starts after this end callback
                // returns. A notification arriving before the task runs takes the free slot, and
                // the polled one then goes to the back of pending.
                handler.mainHandler.post(new ShowNotificationTask(this, next));
            }
        }

        /**
         * Deferred task that shows the captured notification through the listener's handler once it runs.
         */
        private static class ShowNotificationTask
            implements Runnable
        {
            final InAppMessagingNotificationHandler.AnimatingListener listener;
            final NewMessageNotification notification;

            ShowNotificationTask(InAppMessagingNotificationHandler.AnimatingListener listener, NewMessageNotification notification)
            {
                this.listener = listener;
                this.notification = notification;
            }

            @Override
            public void run()
            {
                this.listener.handler.showNotification(this.notification);
            }
        }
    }
}
