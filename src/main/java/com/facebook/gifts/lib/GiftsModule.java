/*
 * Binds the gifts library's objects for the injector and registers GiftsServiceHandler for every
 * gift operation type. Context-scoped bindings give each context its own instance, shared by
 * everything that asks within that context. The service handler is bound as a singleton, and
 * CommonViewUtils has no scope here. The native-payments gatekeeper is bound as a TriState under
 * the IsNativePaymentsEnabled annotation.
 */
package com.facebook.gifts.lib;

import android.content.Context;

import com.facebook.R;
import com.facebook.common.util.TriState;
import com.facebook.fbservice.service.OperationType;
import com.facebook.gifts.lib.gk.IsNativePaymentsEnabled;
import com.facebook.gifts.lib.ui.GiftsFragmentManager;
import com.facebook.gifts.lib.ui.ViewStartupTaskManager;
import com.facebook.gifts.lib.views.CommonViewUtils;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.Binder;
import com.facebook.inject.ContextScoped;
import com.facebook.inject.Module;

import javax.inject.Singleton;

/**
 * The gifts flow's bindings. One order, analytics wrapper and startup manager serve all the
 * screens of a gifts activity; the service handler serves every gift operation.
 */
@SuppressWarnings("unchecked")
public class GiftsModule implements Module {
  @Override
  public void configure(Binder binder) {
    binder.bind(AnalyticsWrapper.class)
        .toProvider(new GiftsModule$GetAnalyticsWrapperProvider(this, (byte) 0))
        .inScope(ContextScoped.class);
    binder.bind(CommonViewUtils.class).toProvider(new GiftsModule$GetCommonViewUtilsProvider(this, (byte) 0));
    binder.bind(GiftsFragmentManager.class)
        .toProvider(new GiftsModule$GetGiftsFragmentManagerProvider(this, (byte) 0))
        .inScope(ContextScoped.class);
    binder.bind(GiftsOrder.class)
        .toProvider(new GiftsModule$GetGiftsOrderProvider(this, (byte) 0))
        .inScope(ContextScoped.class);
    binder.bind(ViewStartupTaskManager.class)
        .toProvider(new GiftsModule$GetViewStartupTaskManagerProvider(this, (byte) 0))
        .inScope(ContextScoped.class);
    binder.bind(GiftsServiceHandler.class)
        .toProvider(new GiftsModule$GiftsServiceHandlerProvider(this, (byte) 0))
        .inScope(Singleton.class);
    // The gatekeeper is not fetched from the server here: the system property
    // gk.native_payments_enabled (YES, NO or UNSET), else the string of that name, sets it.
    binder.bind(TriState.class, IsNativePaymentsEnabled.class).toProvider(new AbstractProvider<TriState>() {
      @Override
      public Object get() {
        // The resource string is read on every get, even when the property is set, because Java
        // evaluates the default argument first; the system property still wins when present.
        return TriState.valueOf(System.getProperty("gk.native_payments_enabled",
            getInstance(Context.class).getString(R.string.gk_native_payments_enabled)));
      }
    });
    // Registration is what routes an operation type to the handler, so a type left out of
    // OPERATION_TYPES never reaches it.
    for (OperationType type : GiftsServiceHandler.OPERATION_TYPES) {
      binder.registerHandler(type, GiftsServiceHandler.class);
    }
  }
}
