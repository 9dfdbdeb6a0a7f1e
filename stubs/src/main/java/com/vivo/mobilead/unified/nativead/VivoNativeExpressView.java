/*
 * Stand-in for the vivo ad SDK (not served by any registry here): a placeholder ad view, one solid
 * colour with the word "AD" and a close control of its own. It reports a show when it is attached
 * to a window, a click on the ad, and a close from its close control.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {

    private UnifiedVivoNativeExpressListener listener;
    private MediaListener mediaListener;

    public VivoNativeExpressView(Context context, AdParams adParams,
                                 UnifiedVivoNativeExpressListener listener) {
        super(context);
        this.listener = listener;
        float density = getResources().getDisplayMetrics().density;
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextSize(32);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(25, 118, 210));
        ad.setGravity(Gravity.CENTER);
        ad.setMinWidth((int) (adParams.getNativeExpressWidth() * density));
        ad.setMinHeight((int) (adParams.getNativeExpressHeight() * density));
        ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VivoNativeExpressView.this.listener != null) {
                    VivoNativeExpressView.this.listener.onAdClick(VivoNativeExpressView.this);
                }
            }
        });
        addView(ad);
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(33, 33, 33));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VivoNativeExpressView.this.listener != null) {
                    VivoNativeExpressView.this.listener.onAdClose(VivoNativeExpressView.this);
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Pauses the ad's media, reported as a video pause. */
    public void pause() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    /** Resumes the ad's media, reported as a video play. */
    public void resume() {
        if (mediaListener != null) {
            mediaListener.onVideoPlay();
        }
    }

    /** Empties the view; it reports nothing after this. */
    public void destroy() {
        removeAllViews();
        listener = null;
        mediaListener = null;
    }
}
