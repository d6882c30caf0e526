/*
 * Builds a ViewStartupTaskManager from a Context and a GiftsOrder, both taken through getInstance,
 * plus a GiftsClient from its own static factory. Each get call creates a new manager.
 */
package com.facebook.gifts.lib;

import android.content.Context;

import com.facebook.gifts.lib.ui.ViewStartupTaskManager;
import com.facebook.inject.AbstractProvider;

class GiftsModule$GetViewStartupTaskManagerProvider extends AbstractProvider<ViewStartupTaskManager> {
  final GiftsModule module;

  private GiftsModule$GetViewStartupTaskManagerProvider(GiftsModule module) {
    this.module = module;
  }

  GiftsModule$GetViewStartupTaskManagerProvider(GiftsModule module, byte ignored) {
    this(module);
  }
  
  @Override
  public final ViewStartupTaskManager get()
  {
    return create();
  }
  
  private ViewStartupTaskManager create()
  {
    // The arguments are positional and must follow the ViewStartupTaskManager constructor's order
    // of Context, GiftsOrder and then GiftsClient.
    return new ViewStartupTaskManager(getInstance(Context.class), getInstance(GiftsOrder.class), GiftsClient.getInstance(this));
  }
}
