/*
 * Sets up app-wide libraries and static shared state once, when the process starts. onCreate first
 * stores static references to the application and its context; getAppContext hands that context to
 * code that has none of its own. It then builds Hawk over shared preferences and clears the saved
 * app configuration after a build-number change. Next it configures the request controller, the
 * crash screen, Crashlytics, analytics, Firebase, the push token, the image loader, the network
 * monitor and the upload namespace. Menu categories are kept in a static list that other code
 * writes with setCategories and reads with getMenucategories.
 */
package com.valrotia.store;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.sliderdata.Category;
import com.valrotia.store.ui.activity.SomethingWentWrongActivity;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import net.gotev.uploadservice.UploadService;

public class ValrotiaApplication extends MultiDexApplication {
    /**
     * Both stay null until onCreate runs, so static callers that run earlier see null.
     */
    public static Context mAppContext;
    public static MultiDexApplication mApp;

    /**
     * Because this is a static field, it goes back to false every time the process restarts.
     */
    public static boolean ASKED_FOR_LOCATION = false;
    /**
     * Stays null until setCategories is called; the getter returns this same list object, not a
     * copy.
     */
    private static ArrayList<Category> categories;

    public static Context getAppContext() {
        return mAppContext;
    }

    public static void setCategories(ArrayList<Category> categories) {
        ValrotiaApplication.categories = categories;
    }

    public static ArrayList<Category> getMenucategories() {
        return categories;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mApp = this;
        mAppContext = getApplicationContext();
        // Hawk complete Initialisation
        Hawk.init(this)
                .setEncryptionMethod(HawkBuilder.EncryptionMethod.NO_ENCRYPTION)
                .setStorage(HawkBuilder.newSharedPrefStorage(this))
                .setLogLevel(LogLevel.NONE)
                .build();

        // Reset the stored app configuration when coming from an older build
        int lastBuildVersion = PreferenceUtils.getBuildVersion();
        int currentBuildVersion = 41;
        // For example, a stored value of 40 is below 41, so the configuration is cleared; a stored
        // value of 41 leaves it as it is.
        if (currentBuildVersion > lastBuildVersion) {
            PreferenceUtils.saveAppConfiguration(null);
        }

        // RequestController Initialisation
        RequestController.setEnvironment("P", mAppContext);

        // CustomActivityOnCrash Initialisation
        CustomActivityOnCrash.setLaunchErrorActivityWhenInBackground(false);
        CustomActivityOnCrash.setErrorActivityClass(SomethingWentWrongActivity.class);
        CustomActivityOnCrash.install(this);

        // Fabric Initialisation
        Fabric.with(this, new Crashlytics());

        AnalyticsHelper.prepareAnalytics(this);

        // Firebase is initialized before the token is read, because FirebaseInstanceId needs the
        // default FirebaseApp to exist.
        FirebaseApp.initializeApp(getAppContext());

        // getToken can return null if no token has been generated yet, and that null is stored as
        // it is.
        PreferenceUtils.setDevicePushToken(FirebaseInstanceId.getInstance().getToken());

        // ImageLoader Initialisation
        initImageLoader(this);

        NetworkMonitor.initialize(this);

        UploadService.NAMESPACE = "com.valrotia.store";
    }

    /**
     * method to initialize universal image loader
     *
     * @param context context
     */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 52428800 bytes is 50 × 1024 × 1024, which is 50 MiB on disk.
        config.diskCacheSize(52428800);
        // With LIFO, the most recently requested images load first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }
}
