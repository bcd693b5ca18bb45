package app.task;

import sdk.AccessToken;
import sdk.AccessTokenManager;
import sdk.AutoAppLinkHelper;
import sdk.PreferencesStore;
import sdk.Profile2;
import sdk.ProfileManager2;
import sdk.Sdk;

import appevents.EventDispatcher;
import appevents.EventLogger;
import appevents.EventType;

import internal.FeatureChecker;

import errors.ErrorReporter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.constraintlayout.motion.widget.OooO00o_2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import checks.Validator;

import app.task.ResultProvider;

import cache.FileCacheEntry;
import cache.JsonSerializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one job chosen by kind. The payload must have the type that kind expects, or the cast
 * throws ClassCastException.
 */
public final class StartupTask implements Callable {
    public final int kind;
    public final Object payload;

    @Override
    public final Object call() throws IOException {
        // Kind 0 wraps a TaskInput. Kind 1 restores the cached session and logs startup events.
        // Kind 2 delegates to a ResultProvider. Any other kind reads a FileCacheEntry.
        switch (kind) {
            case 0: {
                TaskInput input = (TaskInput) payload;
                return new LoadResult<>(input);
            }
            case 1: {
            // cb may be null. When present, it is notified after the token and profile are
            // restored, but before any event logging.
            Sdk.SdkListener cb = (Sdk.SdkListener) this.payload;
            Sdk sdk7 = Sdk.INSTANCE;

            AccessTokenManager manager5 = AccessTokenManager.Companion.getInstance();
            PreferencesStore prefs6 = manager5.preferences;

            String tokenStr5;
            org.json.JSONObject json55;
            AccessToken token8 = null;

            // The cached token is read only when its key exists. JSON that cannot be parsed is
            // ignored and leaves token8 null.
            if (prefs6.sharedPreferences.contains("com.facebook.AccessTokenManager.CachedAccessToken")) {
                tokenStr5 = prefs6.sharedPreferences.getString("com.facebook.AccessTokenManager.CachedAccessToken", null);
                AccessToken parsedToken = null;
                if (tokenStr5 != null) {
                    try {
                        json55 = new org.json.JSONObject(tokenStr5);
                        parsedToken = AccessToken.Companion.createFromJson(json55);
                    } catch (org.json.JSONException e) {
                    }
                }
                token8 = parsedToken;
            }
            // Only a token that parsed is installed. Otherwise the current token stays as it was.
            if (token8 != null) {
                manager5.setCurrentAccessToken(token8, false);
            }

            ProfileManager2 profileManager2 = ProfileManager2.Companion.getInstance();
            String profileStr3 = profileManager2.preferences.sharedPreferences.getString("com.facebook.ProfileManager.CachedProfile", null);

            Profile2 profile = null;
            // A cached profile that is missing or cannot be parsed is skipped silently.
            if (profileStr3 != null) {
                try {
                    JSONObject json55L = new JSONObject(profileStr3);
                    profile = new Profile2(json55L);
                } catch (JSONException e) {}
            }

            if (profile != null) {
                profileManager2.setCurrentProfile(profile, false);
            }

            // Profile tracking starts only when there is an active token and no current profile
            // after the restore.
            if (AccessToken.Companion.isActive()) {
                Profile2.ProfileTracker tracker4 = Profile2.TRACKER;
                if (ProfileManager2.Companion.getInstance().currentProfile == null) {
                    tracker4.startTracking();
                }
            }

            if (cb != null) {
                cb.onComplete();
            }

            Context app11 = Sdk.getApplicationContext();
            String appId10 = Sdk.applicationId;
            EventLogger.Companion companion6 = EventLogger.Companion;
            boolean init = Sdk.isInitialized();
            // Logger work is queued only once the SDK is initialized. A null executor throws
            // IllegalStateException instead of skipping the work.
            if (init) {
                EventLogger loggerInner = new EventLogger(app11, appId10);
                ScheduledThreadPoolExecutor executor = EventLogger.getExecutor();
                if (executor == null) {
                    throw new IllegalStateException("Required value was null.".toString());
                }
                executor.execute(new OooO00o_2(app11, loggerInner, 11));
            }

            AutoAppLinkHelper auto5 = AutoAppLinkHelper.INSTANCE;
                // The auto app link event is sent only when the manifest metadata flag is true.
                // NameNotFoundException is ignored, and any other failure goes to ErrorReporter,
                // so neither escapes call().
                if (!ErrorReporter.isDisabled(AutoAppLinkHelper.class)) {
                    try {
                        Context appCtx6 = Sdk.getApplicationContext();
                        PackageManager pm5 = appCtx6.getPackageManager();
                        String pkg6 = appCtx6.getPackageName();
                        ApplicationInfo ai5 = pm5.getApplicationInfo(pkg6, PackageManager.GET_META_DATA);
                        Bundle bundle3 = ai5 == null ? null : ai5.metaData;

                        if (bundle3 != null && bundle3.getBoolean("com.facebook.sdk.AutoAppLinkEnabled", false)) {
                            EventLogger evLogger4 = new EventLogger(appCtx6, null);

                            Bundle params = new Bundle();
                            // When FeatureChecker reports disabled, the warning is logged and also
                            // attached to the event as SchemeWarning.
                            if (!FeatureChecker.isEnabled()) {
                                String msg1 = "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest";
                                params.putString("SchemeWarning", msg1);
                                Log.w("Oooo0O0.o000O000", msg1);
                            }

                            boolean init2 = Sdk.isInitialized();
                            if (init2) {
                                final String name2 = "fb_auto_applink";
                                evLogger4.logEvent(name2, params);
                            }
                        }
                    } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                        // no action
                    } catch (Throwable t) {
                        ErrorReporter.report(t, AutoAppLinkHelper.class);
                    }
                }

            Context appCtx2 = Sdk.getApplicationContext();
            Context appCtx7 = appCtx2.getApplicationContext();
            Validator.checkNotNull(appCtx7, "getApplicationContext().applicationContext");
            EventLogger logger8 = new EventLogger(appCtx7, null);

            // An explicit dispatch is attempted. Failures are reported to ErrorReporter rather
            // than thrown.
            if (!ErrorReporter.isDisabled(logger8)) {
                try {
                    EventDispatcher dispatcherInstance = EventDispatcher.INSTANCE;
                    EventType expliciT = EventType.EXPLICIT;
                    EventDispatcher.dispatch(expliciT);
                } catch (Throwable t) {
                    ErrorReporter.report(t, logger8);
                }
            }

            // This kind produces no value, so callers always receive null.
            return null;
            }
            case 2: {
                return ((ResultProvider) payload).load();
            }
            default: {
                FileCacheEntry entry3 = (FileCacheEntry) payload;

                // Locking on the entry keeps two readers of the same entry from interleaving.
                synchronized (entry3) {
                    FileInputStream inputStream4 = null;
                    try {
                        inputStream4 = entry3.context.openFileInput(entry3.filename);
                        // The buffer is sized from available(). For example, a 120-byte file gives
                        // a 120-byte buffer, which is decoded as UTF-8 JSON.
                        int size6 = inputStream4.available();
                        byte[] buffer7 = new byte[size6];
                        inputStream4.read(buffer7, 0, size6);
                        String contents = new String(buffer7, "UTF-8");
                        JSONObject json2 = new JSONObject(contents);
                        Object value6 = JsonSerializer.deserialize(json2);

                        inputStream4.close();
                        return value6;

                    } catch (JSONException | FileNotFoundException e) {
                        // no-op
                    } finally {
                        if (inputStream4 != null) {
                            inputStream4.close();
                        }
                    }
                }

                // A missing file or malformed JSON yields null. Other IOExceptions propagate to
                // the caller.
                return null;
            }
        }
    }

    public StartupTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }
}
