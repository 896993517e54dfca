/*
 * Models the outcome of a load as one of two subclasses: Success carrying data or Error carrying a
 * message. Each has value-style equals, hashCode and toString, so results can be compared and
 * logged. PictureLoader.fetchWallpapers hands back a list of PictureWallpaper wrapped in one of
 * these.
 */
package app.wallpaper.picture;

import kotlin.jvm.internal.Intrinsics;

/**
 * 该类表示加载操作的可能结果：成功或失败。
 */
public abstract class LoadResult<T> {
    /**
     * 表示壁纸加载成功的结果类。
     *
     * @property data 加载到的壁纸数据。
     */
    public static final class Success<T> extends LoadResult<T> {
        public final T data;

        /**
         * 构造函数，用于初始化成功加载的壁纸数据。
         *
         * @param data 成功加载的壁纸数据
         */
        public Success(T data) {
            this.data = data;
        }

        /**
         * 获取加载成功的壁纸数据。
         *
         * @return 成功加载的壁纸数据
         */
        public final T getData() {
            return data;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // instanceof ignores the type argument, so a Success<String> and a Success<Object>
            // holding equal data are equal.
            if (!(obj instanceof Success)) {
                return false;
            }
            Success<?> other = (Success<?>) obj;
            // Intrinsics.areEqual treats two nulls as equal, so two Successes with null data
            // compare equal.
            return Intrinsics.areEqual(this.data, other.data);
        }

        @Override
        public int hashCode() {
            // Null data hashes to 0, matching the null handling in equals.
            return this.data != null ? this.data.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    /**
     * 表示壁纸加载失败的结果类。
     *
     * @property errorMessage 错误信息，用于描述加载失败的原因。
     */
    public static final class Error<T> extends LoadResult<T> {
        public final String errorMessage;

        /**
         * 构造函数，用于初始化加载失败的错误信息。
         *
         * @param errorMessage 错误信息
         */
        public Error(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Error)) {
                return false;
            }
            Error other = (Error) obj;
            // Errors compare by message text only, whatever their type argument.
            return Intrinsics.areEqual(this.errorMessage, other.errorMessage);
        }

        @Override
        public int hashCode() {
            return this.errorMessage.hashCode();
        }

        @Override
        public String toString() {
            return "Error(errorMessage=" + this.errorMessage + ")";
        }
    }
}
