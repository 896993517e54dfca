package app.device.util;

import android.content.Context;

import androidx.annotation.IntRange;

import java.util.HashMap;
import java.util.zip.CRC32;

import app.cache.page.AppContextHolder;
import app.camera.home.StringLookup;

public class SampleBucket {
  public static HashMap<String, Integer> bucketCache = new HashMap<>(4);

  /**
   * 判断当前是否属于取样分桶中
   *
   * @param context      上下文
   * @param errorPercent 千分数
   */
  public static boolean isSampled(Context context, @IntRange(from = 0, to = 1000) int errorPercent) {
    return isSampledBetween(context, 0, errorPercent, 1000);
  }

  /**
   * 判断当前是否属于取样分桶中
   *
   * @param context   上下文
   * @param minPer    最小区间值，含此值
   * @param maxPer    最大区间值，含此值
   * @param sampleTop 取样上限
   */
  public static boolean isSampledBetween(Context context, int minPer, int maxPer, int sampleTop) {
    if (sampleTop <= 0 || minPer < 0 || maxPer < 0 || minPer > sampleTop || maxPer > sampleTop
        || minPer > maxPer) {
      throw new IllegalArgumentException(
          StringLookup.decoder("") + sampleTop + StringLookup.decoder("") + minPer
              + StringLookup.decoder("") + maxPer);
    }
    if (maxPer == 0) {
      return false;
    }

    String key = sampleTop + "";
    Integer val = bucketCache.get(key);
    if (val == null) {
      CRC32 crc32 = new CRC32();
      crc32.update(AppContextHolder.getAppId().getBytes());
      val = (int) (crc32.getValue() % sampleTop) + 1;
      bucketCache.put(key, val);
    }

    return val > 0 && val >= minPer && val <= maxPer;
  }
}
