// Stand-in for the app framework (com.xiaocoder.android.fw.general): the base Application.
package com.xiaocoder.android.fw.general.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app-wide helpers (context, log, settings, image loader) and the list of live activities.
 */
public class XCApplication extends Application {

    public static Context base_context;
    public static XCLog base_log;
    public static XCSP base_sp;
    public static ImageLoader base_imageloader;
    /** the custom payload of the last push message */
    public static String PUSH_PARAM;

    private static XCApplication instance;
    private static final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        base_context = getApplicationContext();
        base_log = new XCLog(base_context);
        base_sp = new XCSP(base_context);
        initImageLoader();
        activities.clear();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle b) {
                activities.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle b) {
            }
        });
    }

    private void initImageLoader() {
        base_imageloader = ImageLoader.getInstance();
        if (base_imageloader.isInited()) {
            // a new Application in the same process (tests): start again with this one's cache
            base_imageloader.destroy();
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(base_context)
                .discCache(new UnlimitedDiscCache(new File(getCacheDir(), "images")))
                .defaultDisplayImageOptions(options)
                .threadPoolSize(2)
                .build();
        base_imageloader.init(config);
    }

    public static XCApplication getInstance() {
        return instance;
    }

    public static boolean isActivityExist(Class<?> cls) {
        for (Activity a : activities) {
            if (a.getClass() == cls && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivities(Class<?> cls) {
        for (Activity a : new ArrayList<Activity>(activities)) {
            if (a.getClass() == cls) {
                a.finish();
            }
        }
    }

    public static void longToast(String msg) {
        base_log.longToast(msg);
    }

    public static void displayImage(String uri, ImageView view) {
        base_imageloader.displayImage(uri, view);
    }

    public static void displayImage(String uri, ImageView view, ImageLoadingListener listener) {
        base_imageloader.displayImage(uri, view, listener);
    }

    public static void displayImage(String uri, ImageView view, DisplayImageOptions options) {
        base_imageloader.displayImage(uri, view, options);
    }

    public static void displayRoundImage(String uri, ImageView view, int radius) {
        displayRoundImage(uri, view, radius, null);
    }

    public static void displayRoundImage(String uri, ImageView view, int radius, ImageLoadingListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(radius)).build();
        base_imageloader.displayImage(uri, view, options, listener);
    }

    public static void cancelDisplayImage(ImageView view) {
        base_imageloader.cancelDisplayTask(view);
    }

    /** The log and toast helper. */
    public static class XCLog {
        private final Context context;

        XCLog(Context context) {
            this.context = context;
        }

        public void i(String msg) {
            android.util.Log.i("XC", String.valueOf(msg));
        }

        public void i(String tag, String msg) {
            android.util.Log.i(tag, String.valueOf(msg));
        }

        public void longToast(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }

        public void shortToast(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        public void debugShortToast(String msg) {
            if (XCConfig.IS_DEBUG) {
                shortToast(msg);
            }
        }
    }

    /** The app's settings, over SharedPreferences. */
    public static class XCSP {
        private final android.content.SharedPreferences sp;

        XCSP(Context context) {
            sp = context.getSharedPreferences("xc_sp", Context.MODE_PRIVATE);
        }

        public boolean getBoolean(String key, boolean def) {
            return sp.getBoolean(key, def);
        }

        public void putBoolean(String key, boolean value) {
            sp.edit().putBoolean(key, value).apply();
        }

        public String getString(String key, String def) {
            return sp.getString(key, def);
        }

        public void putString(String key, String value) {
            sp.edit().putString(key, value).apply();
        }

        public void putInt(String key, int value) {
            sp.edit().putInt(key, value).apply();
        }
    }
}
