/*
 * Registers the app-wide bindings. One cached daemon thread pool serves both the plain listening
 * executor and the ExecutorService qualified by DefaultExecutorService, and a main-thread executor
 * is bound under ForUiThread. The remaining lines map interfaces to their default classes.
 * Resources and LayoutInflater come from providers that look up the bound Context on each request,
 * so a Context binding must exist elsewhere. Each configure call builds a new pool at once.
 */
package com.facebook.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.os.Handler;
import android.os.Looper;

import com.facebook.analytics.AnalyticCounters;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.LoggingAnalyticsLogger;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.errorreporting.LoggingFbErrorReporter;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.common.executors.DefaultAndroidThreadUtil;
import com.facebook.common.executors.DefaultExecutorService;
import com.facebook.common.executors.ForUiThread;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.http.protocol.SingleMethodRunnerImpl;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.Binder;
import com.facebook.inject.Module;
import com.facebook.intent.feed.DefaultFeedIntentBuilder;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

/**
 * Bindings that every area shares: the background executor, the service layer and the API runner.
 */
public class CoreModule implements Module {
    @Override
    @SuppressWarnings("unchecked")
    public void configure(Binder binder) {
        // Cached pool: threads are made as needed with no upper count and reused when idle; daemon
        // threads keep no process alive, and they are named fb-background-0, fb-background-1 and
        // so on.
        ListeningExecutorService background = MoreExecutors.listeningDecorator(
                Executors.newCachedThreadPool(new ThreadFactoryBuilder()
                        .setNameFormat("fb-background-%d").setDaemon(true).build()));
        binder.bind(ListeningExecutorService.class).toInstance(background);
        // Same instance as above, so work submitted through either key shares one pool.
        binder.bind(ExecutorService.class, DefaultExecutorService.class).toInstance(background);
        binder.bind(Executor.class, ForUiThread.class).toInstance(new Executor() {
            private final Handler mainHandler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable runnable) {
                // Handler.post always queues the runnable, so it runs later on the main thread
                // even when execute is called there.
                mainHandler.post(runnable);
            }
        });
        // One counter object shared by every injection of AnalyticCounters.
        binder.bind(AnalyticCounters.class).toInstance(new AnalyticCounters());
        binder.bind(AndroidThreadUtil.class).to(DefaultAndroidThreadUtil.class);
        binder.bind(BlueServiceOperationFactory.class).to(DefaultBlueServiceOperationFactory.class);
        binder.bind(SingleMethodRunner.class).to(SingleMethodRunnerImpl.class);
        // Singleton scope gives one logger and one reporter for the whole injector.
        binder.bind(AnalyticsLogger.class).to(LoggingAnalyticsLogger.class).inScope(Singleton.class);
        binder.bind(FbErrorReporter.class).to(LoggingFbErrorReporter.class).inScope(Singleton.class);
        binder.bind(IFeedIntentBuilder.class).to(DefaultFeedIntentBuilder.class);
        binder.bind(Resources.class).toProvider(new AbstractProvider<Resources>() {
            @Override
            public Resources get() {
                // Looked up on every get call; nothing is cached here.
                return getInstance(Context.class).getResources();
            }
        });
        binder.bind(LayoutInflater.class).toProvider(new AbstractProvider<LayoutInflater>() {
            @Override
            public LayoutInflater get() {
                return LayoutInflater.from(getInstance(Context.class));
            }
        });
    }
}
