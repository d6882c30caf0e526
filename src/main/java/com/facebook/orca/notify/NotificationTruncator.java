/*
 * Shortens notification text to fit 250dp, measured with a default TextPaint, and ends it with an
 * ellipsis when it overflows. One instance is shared per process: getInstance creates it on first
 * use under a class lock, builds it from the application injector and reuses it after that.
 */
package com.facebook.orca.notify;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;

import com.facebook.common.util.SizeUtil;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NotificationTruncator
{
  private static NotificationTruncator instance;
  private final Context context;
  private final TextPaint textPaint;
  private final int maxWidth;

  private static NotificationTruncator createInstance(InjectorLike injector)
  {
    return new NotificationTruncator(injector.getInstance(Context.class));
  }

  @Inject
  public NotificationTruncator(Context context)
  {
    this.context = context;
    this.textPaint = new TextPaint();
    // Converted to pixels once, so at a density of 2.0 the limit is 500px.
    this.maxWidth = SizeUtil.dpToPx(this.context, 250.0F);
  }

  // Lazily builds the singleton inside the singleton and context scopes
  public static NotificationTruncator getInstance(InjectorLike injector)
  {
    // Every call takes the class lock, so concurrent first calls construct only one instance.
    synchronized (NotificationTruncator.class)
    {
      if (instance == null)
      {
        ScopeStack scopeStack = ScopeStack.get();
        scopeStack.enterScope(Singleton.class);
        try
        {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try
          {
            instance = createInstance(injector.getApplicationInjector());
          }
          finally
          {
            // The finally blocks exit the scopes in reverse order even if construction throws,
            // leaving instance null so the next call tries again.
            contextScope.exit();
          }
        }
        finally
        {
          scopeStack.exitScope(Singleton.class);
        }
      }
      return instance;
    }
  }

  public final String truncate(String text)
  {
    // Null passes through unchanged, and text that already fits comes back with the same content.
    if (text != null)
      text = TextUtils.ellipsize(text, this.textPaint, this.maxWidth, TextUtils.TruncateAt.END).toString();
    return text;
  }
}
