package com.facebook.orca.notify;

/**
 * Deferred task that shows the captured notification through the listener's handler once it runs.
 */
class InAppMessagingNotificationHandler$AnimatingListener$1
  implements Runnable
{
  final InAppMessagingNotificationHandler.AnimatingListener listener;
  final NewMessageNotification notification;

  InAppMessagingNotificationHandler$AnimatingListener$1(InAppMessagingNotificationHandler.AnimatingListener listener, NewMessageNotification notification)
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
