/*
 * Injector provider that creates a new MessengerForegroundProvider on every get() call, passing it
 * no dependencies.
 */
package com.facebook.orca.notify;

import com.facebook.inject.AbstractProvider;

public final class MessengerForegroundProviderAutoProvider extends AbstractProvider<MessengerForegroundProvider>
{
  @Override
  public final MessengerForegroundProvider get()
  {
    return createInstance();
  }

  private static MessengerForegroundProvider createInstance()
  {
    return new MessengerForegroundProvider();
  }
}
