/*
 * Application entry point running under a hotfix framework: it pushes startup work into the
 * lifecycle callbacks the base class calls, in order: base context attached, create, attribution
 * complete, privacy agreement agreed. Each stage calls the superclass and then starts its own
 * SDKs, and a process check keeps crash and matching helper processes out of the heavier set-up.
 * onCreate saves the application and this object in static fields, and the Companion and static
 * helpers hand out the global context.
 */
package com.ai.app;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import androidx.annotation.AnyThread;
import androidx.annotation.UiThread;

import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.tinker.entry.ApplicationLike;

import zalnoTix.WebViewActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.corelab.fornax.Fornax;

import app.core.base.cache.CacheRecord;
import app.core.base.cache.CacheCleaner;
import app.push.PushRegistrar;
import app.push.PushModules;
import app.sdk.runtime.EventTracker;
import app.camera.home.StringLookup;
import app.privacy.agreement.impl.AgreementActionImpl;
import app.core.init.BundleLoginHandler;
import app.core.ui.SdkInitializer;
import app.core.ui.SdkInitializer2;
import app.ui.picker.SelectorFactory;
import app.core.ui.AdRepository;
import app.core.ui.AnimationLauncher;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import app.cache.page.AppContextHolder;
import app.config.base.LaunchTracker;
import app.prefs.remote.RemotePrefs;
import app.config.base.DefaultConfig;
import app.device.util.ProcessUtils;
import app.concurrent.ThreadPoolManager;
import app.crash.core.res.CrashBridge;
import app.hotfix.tinker.PatchInstaller;
import app.config2.PermissionConfig;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class CameraApp extends TinkerBaseApplication {
  /**
   * Set in onCreate after the superclass call, so it stays null until then.
   */
  public static ApplicationLike applicationLike;

  /**
   * Same lifecycle as applicationLike: null before onCreate has run.
   */
  public static Application applicationInstance;

  public static final Companion Companion = new Companion(null);

  public final SdkInitializer appSdkInit = new SdkInitializer();

  public final SdkInitializer2 agreedInit = new SdkInitializer2();

  public static long FIRST_START_DELAY = 80L;

  public static long registerWakeTime;

  public CameraApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
      long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
    super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
        applicationStartMillisTime, tinkerResultIntent);
  }

  /**
   * Static accessors for the two instance fields, so code outside this class can read and replace
   * them.
   */
  public static final Application access$getApplicationInstance$cp() {
    return applicationInstance;
  }

  public static final ApplicationLike access$getApplicationLike$cp() {
    return applicationLike;
  }

  public static final void access$setApplicationInstance$cp(Application applicationInstance) {
    CameraApp.applicationInstance = applicationInstance;
  }

  public static final void access$setApplicationLike$cp(ApplicationLike applicationLike) {
    CameraApp.applicationLike = applicationLike;
  }

  /**
   * Returns a new factory on each call, not a shared instance.
   */
  public PictureSelectorEngine getPictureSelectorEngine() {
    return new SelectorFactory();
  }

  public Context getAppContext() {
    return this.getApplication();
  }

  @Override
  public AdRepository.AdData getAttribution(Context context) {
    return AdRepository.INSTANCE.wrapLong(context);
  }

  @Override
  public boolean isPrivacyAgreementAgreed() {
    return !SdkInitializer2.INSTANCE.needsAgreement(this.getApplication());
  }

  @Override
  public Class<? extends Activity>[] activitiesAllowedStartBeforePrivacyAgreementAgreed() {
    return new Class[]{AnimationLauncher.INSTANCE.getFirstPageClass(), WebViewActivity.class};
  }

  @Override
  public void onAttributionComplete(Application application, AdRepository.AdData attribution,
      boolean isInMainProcess) {
    switch (attribution) {
      case ATTRIBUTED:
        {
          StringLookup.lookupString("");
          break;
        }
      case UNATTRIBUTED:
        {
          StringLookup.lookupString("");
          break;
        }
      default:
        throw new NoWhenBranchMatchedException();
    }
    super.onAttributionComplete(application, attribution, isInMainProcess);
    // Activity hooks are registered for both outcomes, but the bridge, ads, mediation and push
    // registration start only when attribution is ATTRIBUTED.
    this.agreedInit.registerActivityHooks(application);
    if (attribution == AdRepository.AdData.ATTRIBUTED) {
      this.appSdkInit.initBridge(application);
      this.appSdkInit.initAds(application);
      this.agreedInit.enableMediation(application);
      PushRegistrar.holder.register();
    }
  }

  @Override
  public void onBaseContextAttached(Application application, boolean isInMainProcess, boolean agreed) {
    // Registered before any other step here, ahead of the superclass call, so agreement actions
    // are in place before the base class handles attachment.
    AgreementActionImpl.INSTANCE.register();
    AppContextHolder.initSdk(application, 3, StringLookup.lookupString(""), false, StringLookup.lookupString(""), com.qq.e.R.string.app_name, 2131689472);
    super.onBaseContextAttached(application, isInMainProcess, agreed);
    this.appSdkInit.setupProcess(application);
    // Only prepares patch installation; the install itself waits for onPrivacyAgreementAgreed.
    PatchInstaller.prepareInstall(this);
    new LaunchTracker().trackLaunch();
    RemotePrefs.registerProvider(application);
    CacheCleaner.clean();
  }

  @Override
  public void onCreate(Application application, boolean isMainProcess, boolean agreed) {
    // The superclass runs first, and only then are the static fields filled, so anything the base
    // class calls during its own onCreate still sees them as unset.
    super.onCreate(application, isMainProcess, agreed);
    BundleLoginHandler.INSTANCE.init(application);
    applicationInstance = application;
    applicationLike = this;
    ApplicationInfo applicationInfo = application.getApplicationInfo();
    // The theme is applied only when application info is present; with null the current theme is
    // kept.
    if (applicationInfo != null) {
      application.setTheme(applicationInfo.theme);
    }
    this.closeAndroid10Dialog();
    // Crash and matching helper processes stop here, so none of the SDKs, downloader or push
    // set-up below start in them.
    if (!this.isCrashOrPushProcess()) {
      try {
        // A failure here is swallowed, so the SDK set-up after it still runs.
        CacheRecord.init(application);
      } catch (Exception e) {
      }

      this.appSdkInit.initSdk(application);
      FileDownloader.setup(application);
      PermissionConfig.setAutoRequestPermission(false);
      // One tracker instance is shared by the push SDK and the settings registration.
      EventTracker sdkFactory = new EventTracker();
      this.appSdkInit.initPushSdk(sdkFactory);
      this.appSdkInit.registerSettings(sdkFactory);
      // Push modules start off the calling thread through the pool, and only in the main process.
      if (isMainProcess) {
        ThreadPoolManager threadPool = ThreadPoolManager.getInstance();
        threadPool.post(() -> onCreate$lambda_1(application));
      }

      // The listener is attached only when the holder reports that an install is needed.
      if (AppContextHolder.isInstallNeeded()) {
        AppContextHolder.setListener(new app.core.ui.AppContextHolder(application));
      }

    }
  }

  @Override
  public void onPrivacyAgreementAgreed(Application application, boolean isInMainProcess) {
    super.onPrivacyAgreementAgreed(application, isInMainProcess);
    if (!this.isCrashOrPushProcess()) {
      // Patches are installed and checked only while Fornax is still uninitialized, which keeps a
      // repeat of this callback from installing again.
      if (!Fornax.INSTANCE.isInitialized()) {
        PatchInstaller.install(this);
        PatchInstaller.ensureInstalled();
      }

      this.agreedInit.setup(application);
    }
  }

  private final boolean isCrashOrPushProcess() {
    // Returns false in the main process whatever its name. In any other process it returns true
    // for a crash process or for a name containing either looked-up substring, matched
    // case-sensitively.
    String processName = ProcessUtils.getProcessName();
    return !ProcessUtils.isMainProcess() && (CrashBridge.isCrashProcess(processName) || StringsKt.contains(processName, StringLookup.lookupString(""), false) || StringsKt.contains(processName, StringLookup.lookupString(""), false));
  }

  // Closes the system warning dialog through reflection; failures are ignored.
  private final void closeAndroid10Dialog() {
    try {
      Constructor<?> declaredConstructor = Class.forName(StringLookup.lookupString("")).getDeclaredConstructor(String.class);
      declaredConstructor.setAccessible(true);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Invokes a static no-argument method to get an instance, then sets one of its boolean fields
    // to true; any reflection failure leaves the flag unchanged.
    try {
      Class<?> clazz = Class.forName(StringLookup.lookupString(""));
      Method declaredMethod = clazz.getDeclaredMethod(StringLookup.lookupString(""), new Class[0]);
      declaredMethod.setAccessible(true);
      Object obj = declaredMethod.invoke(null, new Object[0]);
      Field declaredField = clazz.getDeclaredField(StringLookup.lookupString(""));
      declaredField.setAccessible(true);
      declaredField.setBoolean(obj, true);
    } catch (Exception e) {
    }
  }

  @AnyThread
  public static final Context getGlobalContext() {
    return Companion.obtainGlobalContext();
  }

  @UiThread
  public static final void initKeepAlive() {
    Companion.keepAlive();
  }

  @Override
  public void startSplashActivity() {
    AnimationLauncher.openActivity$default(AnimationLauncher.INSTANCE, getApplication(), false, 2, null);
  }

  /**
   * Body of the task posted to the thread pool in onCreate, so push modules start outside the
   * lifecycle callback.
   */
  public static final void onCreate$lambda_1(Application application) {
    PushModules.initAll(application);
  }

  public static final Notification onCreate$lambda_2(Application application) {
    return DefaultConfig.getInstance().buildNotification(application);
  }

  public static final class Companion {
    public Companion() {
    }

    @AnyThread
    public final Context obtainGlobalContext() {
      return AppContextHolder.getContext();
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    @UiThread
    public final void keepAlive() {
    }
  }
}
