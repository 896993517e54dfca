/*
 * Finds a string stored as a zip entry name inside the installed APK, caches it, and splits it
 * into a primary signature and a list of further signatures. getSignature and getSignatures load
 * on demand through loadSignature when their caches are empty. loadSignature in turn calls
 * readSignatureFromApk, which keeps the unsplit string in rawSignature so the APK is scanned only
 * until a non-empty value has been found. The three static fields are shared state, and every read
 * or write of the signatures list locks on the list itself.
 */
package app.config.base;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.camera.home.StringLookup;

import app.device.util.NibbleStringDecoder;

public class AppSignature {
   public static String signature;
   public static String rawSignature;
   public static List<String> signatures = new ArrayList<>(2);

   public static List<String> getSignatures(Context ctx) {
      List<String> copy;
      // Copying under the lock hands callers a snapshot that a concurrent clear and addAll in
      // loadSignature cannot change.
      synchronized(signatures) {
         copy = new ArrayList<>(signatures);
      }

      if (!copy.isEmpty()) {
         return copy;
      } else {
         loadSignature(ctx);
         synchronized(signatures) {
            copy = new ArrayList<>(signatures);
         }

         if (copy.isEmpty()) {
            // A list that is still empty after a load attempt becomes an exception, so callers
            // never receive an empty list.
            throw new RuntimeException(StringLookup.lookupString(""));
         } else {
            return copy;
         }
      }
   }

   // The raw value is split: part 1 is the signature, parts 2 and on form the list.
   public static void loadSignature(Context ctx) {
      String rawData = readSignatureFromApk(ctx);
      if (!TextUtils.isEmpty(rawData)) {
         String[] parts = rawData.split(StringLookup.lookupString(""));
         // At least three parts are needed, and parts[0] is ignored; for example "x", "a", "b",
         // "c" gives signature "a" and list [b, c]. String.split treats the separator as a regex
         // and drops trailing empty parts.
         if (parts != null && parts.length >= 3) {
            String firstSig = parts[1];
            // When the second part is empty, neither the signature field nor the signatures list
            // is touched, so earlier values stay in place.
            if (!TextUtils.isEmpty(firstSig)) {
               signature = firstSig;
               List<String> sigList = new ArrayList<>();

               for(int i = 2; i < parts.length; ++i) {
                  sigList.add(parts[i]);
               }

               // Clearing and refilling happen inside one lock, so a reader never sees a
               // half-filled list.
               synchronized(signatures) {
                  signatures.clear();
                  signatures.addAll(sigList);
               }
            }
         }
      }
   }

   public static String getSignature(Context ctx) {
      String sig = signature;
      if (TextUtils.isEmpty(sig)) {
         loadSignature(ctx);
         sig = signature;
         if (TextUtils.isEmpty(sig)) {
            // The fallback is returned but not stored in signature, so the next call tries loading
            // again.
            sig = StringLookup.lookupString("");
         }
      }

      return sig;
   }

   public static String readSignatureFromApk(Context ctx) {
      // Once rawSignature is non-empty, later calls reuse it and skip the zip scan.
      String res = rawSignature;
      if (TextUtils.isEmpty(res)) {
         res = findEntryName(ctx.getApplicationInfo().sourceDir, StringLookup.lookupString(""));
      }

      if (TextUtils.isEmpty(res)) {
         byte[] fallback = new byte[]{};
         res = NibbleStringDecoder.decodeString(fallback);
      }

      // The result is cached even when empty; an empty cache still counts as missing, so the next
      // call rescans the APK.
      rawSignature = res;
      return res;
   }

   // Returns the name of the first zip entry starting with the prefix, or "" if none.
   public static String findEntryName(String path, String prefix) {
      if (TextUtils.isEmpty(prefix)) {
         return "";
      } else {
         ZipFile zipFile = null;

         try {
            // sourceDir is the path of the installed APK, and ZipFile reads its central directory.
            // Any failure, such as a missing or unreadable file, ends in the catch and yields "".
            zipFile = new ZipFile(path);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
               ZipEntry entry = entries.nextElement();
               if (entry != null) {
                  String entryName = entry.getName();
                  if (entryName.startsWith(prefix)) {
                     return entryName;
                  }
               }
            }

            return "";
         } catch (Exception e) {
            return "";
         } finally {
            // The finally block also runs after the early return inside the loop, so the file is
            // closed on every path.
            if (zipFile != null) {
               try {
                  zipFile.close();
               } catch (IOException ignored) {
               }
            }

         }
      }
   }
}
