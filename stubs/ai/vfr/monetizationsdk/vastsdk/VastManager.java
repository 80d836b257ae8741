// Plain stand-in for the VFR monetization SDK's VastManager: shows no ads; init reports onSdkInitialized.
package ai.vfr.monetizationsdk.vastsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class VastManager {
    private MonetizeSdkEvents listener;

    public static VastManager getInstance(View adView, Context context) {
        return new VastManager();
    }

    public void registerListener(MonetizeSdkEvents events) {
        listener = events;
    }

    public void init(String publisher, String channel) {
        MonetizeSdkEvents target = listener;
        if (target != null) new Handler(Looper.getMainLooper()).post(target::onSdkInitialized);
    }

    public void initPlayCycle() {
    }

    public void pause() {
    }
}
