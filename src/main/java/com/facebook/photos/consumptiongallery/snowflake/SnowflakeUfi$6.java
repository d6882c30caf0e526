package com.facebook.photos.consumptiongallery.snowflake;

import android.view.View;

class SnowflakeUfi$6 implements View.OnClickListener {
    final SnowflakeUfi ufi;

    SnowflakeUfi$6(SnowflakeUfi snowflakeUfi) {
        this.ufi = snowflakeUfi;
    }

    @Override
    public void onClick(View view) {
        // getFeedback must return non-null here, since only the listener is null-checked. Clicks
        // are ignored while the feedback cannot be interacted with.
        if (SnowflakeUfi.getFeedback(this.ufi).canInteract() && SnowflakeUfi.getListener(this.ufi) != null) {
            SnowflakeUfi.getListener(this.ufi).onFeedbackClicked(SnowflakeUfi.getFeedback(this.ufi), view);
        }
    }
}
