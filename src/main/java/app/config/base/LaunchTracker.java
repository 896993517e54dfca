/*
 * Keeps launch, install and version bookkeeping in PrefsCache up to date each time trackLaunch
 * runs while AppContextHolder is ready. A stored marker decides the path: when it is 0,
 * migrateLegacyPrefs first copies values from older SharedPreferences files, then the marker is
 * set to 1, so the migration happens once. recordLaunch then compares the stored version code with
 * the current one and writes either first-install values or upgrade values. It also re-saves the
 * install list, stores the signature if it is missing, and ends with
 * AppContextHolder.finishTracking. Every preference key is obtained through StringLookup.
 */
package app.config.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.camera.home.StringLookup;

import app.cache.page.AppContextHolder;
import app.device.util.DeviceInfoHelper;

public final class LaunchTracker {
   public void trackLaunch() {
      // When the holder is not ready, nothing is recorded and finishTracking is not called.
      if (AppContextHolder.isReady()) {
         long mark = PrefsCache.getLong(StringLookup.lookupString(""), 0L);
         if (mark != 0L) {
            this.recordLaunch();
         } else {
            this.migrateLegacyPrefs();
            // The marker is written only after migration returns, so an exception during migration
            // leaves it at 0 and the migration runs again on the next launch.
            PrefsCache.putLong(StringLookup.lookupString(""), 1L);
            this.recordLaunch();
         }
      }
   }

   public final void recordLaunch() {
      long storedVer = PrefsCache.getLong(StringLookup.lookupString(""), 0L);
      long currentVer = AppContextHolder.getVersionCode();
      // A stored version of 0 means no earlier record exists, so the current version goes into
      // three keys and the current time into two.
      if (storedVer == 0L) {
         PrefsCache.putLong(StringLookup.lookupString(""), currentVer);
         PrefsCache.putLong(StringLookup.lookupString(""), currentVer);
         PrefsCache.putLong(StringLookup.lookupString(""), currentVer);
         PrefsCache.putLong(StringLookup.lookupString(""), System.currentTimeMillis());
         PrefsCache.putLong(StringLookup.lookupString(""), System.currentTimeMillis());
      } else if (storedVer != currentVer) {
         PrefsCache.putLong(StringLookup.lookupString(""), currentVer);
         PrefsCache.putLong(StringLookup.lookupString(""), storedVer);
         PrefsCache.putLong(StringLookup.lookupString(""), System.currentTimeMillis());
         PrefsCache.setFlag(true);
         DeviceInfoHelper.refresh(AppContextHolder.getContext());
      }

      // The list is saved back only when it is non-null and non-empty, so an empty read never
      // overwrites stored entries.
      List<String> installs = PrefsCache.getStringList();
      if (installs != null && !installs.isEmpty()) {
         PrefsCache.saveList(installs);
      }

      if (!PrefsCache.hasKey(StringLookup.lookupString(""))) {
         // AppSignature.getSignature may scan the APK, so it runs only when the signature key is
         // absent.
         PrefsCache.setSignature(AppSignature.getSignature(AppContextHolder.getContext()));
      }

      // Every path through recordLaunch reaches this call.
      AppContextHolder.finishTracking();
   }

   // Copies values from the older preference files into PrefsCache.
   public final void migrateLegacyPrefs() {
      Context ctx = AppContextHolder.getContext();
      // Mode 0 is Context.MODE_PRIVATE, so each call opens the app's own preference file of that
      // name.
      SharedPreferences prefsA = ctx.getSharedPreferences(StringLookup.lookupString(""), 0);
      SharedPreferences prefsB = ctx.getSharedPreferences(StringLookup.lookupString(""), 0);
      SharedPreferences prefsC = ctx.getSharedPreferences(StringLookup.lookupString(""), 0);
      // When all three files are empty, the whole migration is skipped; the fourth file read
      // further down is never consulted in that case.
      if (!prefsA.getAll().isEmpty() || !prefsB.getAll().isEmpty() || !prefsC.getAll().isEmpty()) {
         Set<String> keys = new HashSet<String>(10);
         String deviceId = prefsA.getString(StringLookup.lookupString(""), "");
         if (!TextUtils.isEmpty(deviceId)) {
            PrefsCache.setDeviceId(deviceId);
            keys.add(StringLookup.lookupString(""));
         }

         String installId = prefsC.getString(StringLookup.lookupString(""), "");
         if (!TextUtils.isEmpty(installId)) {
            PrefsCache.setInstallId(installId);
            keys.add(StringLookup.lookupString(""));
         }

         String channel = prefsA.getString(StringLookup.lookupString(""), "");
         if (!TextUtils.isEmpty(channel)) {
            PrefsCache.setChannel(channel);
            keys.add(StringLookup.lookupString(""));
         }

         // File C takes precedence and file A is the fallback; the same order is used for the raw
         // entry below.
         String sigFingerprint = prefsC.getString(StringLookup.lookupString(""), "");
         if (TextUtils.isEmpty(sigFingerprint)) {
            sigFingerprint = prefsA.getString(StringLookup.lookupString(""), "");
         }

         if (!TextUtils.isEmpty(sigFingerprint)) {
            PrefsCache.setSignature(sigFingerprint);
            keys.add(StringLookup.lookupString(""));
            keys.add(StringLookup.lookupString(""));
         }

         // The timestamps are chosen from the first source that has a non-zero install time. File
         // B supplies all five values. The first key in A sets the update time equal to the
         // install time and the launch time to now. A second key in A sets both the update and
         // first-launch times equal to the install time. The fourth file fills its values with
         // defaults.
         long installTs = prefsB.getLong(StringLookup.lookupString(""), 0L);
         long updateTs = 0L;
         long firstLaunchTs = 0L;
         long launchTs = 0L;
         long seenTs = 0L;
         if (installTs != 0L) {
            updateTs = prefsB.getLong(StringLookup.lookupString(""), 0L);
            firstLaunchTs = prefsB.getLong(StringLookup.lookupString(""), 0L);
            launchTs = prefsB.getLong(StringLookup.lookupString(""), 0L);
            seenTs = prefsB.getLong(StringLookup.lookupString(""), 0L);
         } else {
            installTs = prefsA.getLong(StringLookup.lookupString(""), 0L);
            if (installTs != 0L) {
               updateTs = installTs;
               firstLaunchTs = prefsA.getLong(StringLookup.lookupString(""), 0L);
               launchTs = System.currentTimeMillis();
            } else {
               installTs = prefsA.getLong(StringLookup.lookupString(""), 0L);
               // This check uses > 0 rather than != 0, so a negative value here falls through to
               // the fourth file.
               if (installTs > 0L) {
                  updateTs = installTs;
                  firstLaunchTs = installTs;
                  launchTs = System.currentTimeMillis();
               } else {
                  SharedPreferences legacyPrefs = ctx.getSharedPreferences(StringLookup.lookupString(""), 0);
                  installTs = legacyPrefs.getLong(StringLookup.lookupString(""), 0L);
                  if (installTs != 0L) {
                     updateTs = legacyPrefs.getLong(StringLookup.lookupString(""), installTs);
                     firstLaunchTs = legacyPrefs.getLong(StringLookup.lookupString(""), 0L);
                     launchTs = legacyPrefs.getLong(StringLookup.lookupString(""), System.currentTimeMillis());
                     seenTs = legacyPrefs.getLong(StringLookup.lookupString(""), System.currentTimeMillis());
                  }
               }
            }
         }

         // When no source gave an install time, none of the five timestamp keys is written.
         if (installTs != 0L) {
            PrefsCache.putLong(StringLookup.lookupString(""), updateTs);
            PrefsCache.putLong(StringLookup.lookupString(""), installTs);
            PrefsCache.putLong(StringLookup.lookupString(""), firstLaunchTs);
            PrefsCache.putLong(StringLookup.lookupString(""), launchTs);
            PrefsCache.putLong(StringLookup.lookupString(""), seenTs);
            keys.add(StringLookup.lookupString(""));
            keys.add(StringLookup.lookupString(""));
            keys.add(StringLookup.lookupString(""));
            keys.add(StringLookup.lookupString(""));
            keys.add(StringLookup.lookupString(""));
         }

         String raw = prefsC.getString(StringLookup.lookupString(""), "");
         if (TextUtils.isEmpty(raw)) {
            raw = prefsA.getString(StringLookup.lookupString(""), "");
         }

         if (!TextUtils.isEmpty(raw)) {
            PrefsCache.addEntry(raw);
            keys.add(StringLookup.lookupString(""));
            keys.add(StringLookup.lookupString(""));
         }

         String delimited = prefsB.getString(StringLookup.lookupString(""), null);
         if (!TextUtils.isEmpty(delimited)) {
            // The separator is applied as a regex, and each resulting part becomes its own entry.
            String[] parts = delimited.split(StringLookup.lookupString(""));
            for (String part : parts) {
               PrefsCache.addEntry(part);
            }

            keys.add(StringLookup.lookupString(""));
         }

         // Both totals are written even when absent from file B, in which case 0 is stored.
         long totalTime = prefsB.getLong(StringLookup.lookupString(""), 0L);
         PrefsCache.putLong(StringLookup.lookupString(""), totalTime);
         keys.add(StringLookup.lookupString(""));
         long avgTime = prefsB.getLong(StringLookup.lookupString(""), 0L);
         PrefsCache.putLong(StringLookup.lookupString(""), avgTime);
         keys.add(StringLookup.lookupString(""));
         String cachedText = prefsB.getString(StringLookup.lookupString(""), "");
         // The three timing values are copied only alongside non-empty cached text: the first two
         // go to setTimes with the text and the third is stored separately.
         if (!TextUtils.isEmpty(cachedText)) {
            long t1 = prefsB.getLong(StringLookup.lookupString(""), 0L);
            long t2 = prefsB.getLong(StringLookup.lookupString(""), 0L);
            long t3 = prefsB.getLong(StringLookup.lookupString(""), 0L);
            PrefsCache.setTimes(cachedText, t1, t2);
            PrefsCache.putLong(StringLookup.lookupString(""), t3);
            keys.add(StringLookup.lookupString(""));
            keys.add(StringLookup.lookupString(""));
            keys.add(StringLookup.lookupString(""));
            keys.add(StringLookup.lookupString(""));
         }

         Set<String> installList = prefsC.getStringSet(StringLookup.lookupString(""), null);
         if (installList != null && !installList.isEmpty()) {
            // The set is copied into an ArrayList because saveList takes a List; iteration order
            // follows the HashSet returned by the preferences.
            ArrayList<String> list = new ArrayList<String>();
            list.addAll(installList);
            PrefsCache.saveList(list);
            keys.add(StringLookup.lookupString(""));
         }

         String userId = prefsC.getString(StringLookup.lookupString(""), null);
         if (!TextUtils.isEmpty(userId)) {
            PrefsCache.setUserId(userId);
            keys.add(StringLookup.lookupString(""));
         }

         String lastVersion = prefsC.getString(StringLookup.lookupString(""), null);
         if (!TextUtils.isEmpty(lastVersion)) {
            // The int build number defaults to 0 when missing and is widened to long by putLong.
            int lastBuild = prefsC.getInt(StringLookup.lookupString(""), 0);
            PrefsCache.putString(StringLookup.lookupString(""), lastVersion);
            PrefsCache.putLong(StringLookup.lookupString(""), lastBuild);
            keys.add(StringLookup.lookupString(""));
            keys.add(StringLookup.lookupString(""));
         }

      }
   }
}
