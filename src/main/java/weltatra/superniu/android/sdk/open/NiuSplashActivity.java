/*
 * Base class for a splash screen. It applies the orientation the subclass returns, fills the
 * window with the niu_super_splash image stretched to fit, and after a fixed delay calls the
 * subclass's onFinish, which decides where to go next.
 */
package weltatra.superniu.android.sdk.open;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.niuxmi.sdk.R;

/**
 * Shows the splash image for two seconds, then calls onFinish().
 */
public abstract class NiuSplashActivity extends Activity {
    private static final long SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(setScreenOrientation());
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        splash.setImageResource(R.drawable.niu_super_splash);
        setContentView(splash);
        // new Handler() binds to the looper of the calling thread, here the main thread, so
        // onFinish runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onFinish();
            }
        }, SPLASH_MILLIS);
    }

    /**
     * The splash's orientation, an ActivityInfo.SCREEN_ORIENTATION_* value.
     */
    public int setScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public abstract void onFinish();
}
