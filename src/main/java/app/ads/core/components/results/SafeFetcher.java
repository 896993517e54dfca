/*
 * Reads a value from a CacheRecord, turns it into ReportStrings through the subclass's convert,
 * and reports the outcome for a CacheEntry by building and executing an ExtendedActionArgsBuilder
 * action. fetch ties these steps together: a missing value or a failed convert becomes an
 * exception that lands in reportError, while a present result goes to reportSuccess and is
 * returned. Overriding getDescriptor adds a label to both kinds of report.
 */
package app.ads.core.components.results;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import app.camera.home.StringLookup;

import app.ads.core.app.CacheRecord;
import app.action.bundle.ExtendedActionArgsBuilder;
import app.cache.entry.CacheEntry;
import app.report.text.ReportStrings;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class SafeFetcher<T> {

    /**
     * Shared instance whose convert always yields absent, so its fetch never returns a value and
     * every call ends in reportError.
     */
    public static final SafeFetcher<?> ABSENT;

    @NonNull
    public final CacheRecord<T> source;

    static {
        // called for its side effect only
        StringLookup.get("");
        ABSENT = new SafeFetcher<Object>(Optional::absent) {
            @NonNull
            @Override
            public Optional<ReportStrings> convert(@NonNull Object data) {
                return Optional.absent();
            }
        };
    }

    public SafeFetcher(@NonNull CacheRecord<T> source) {
        this.source = source;
    }


    /**
     * Gathers the entry's class name, key, subtitle and tag, the throwable's message and the
     * optional descriptor, then executes one error action; an absent subtitle or descriptor is
     * passed as null.
     */
    public final void reportError(@NonNull CacheEntry<?> entry, @NonNull Throwable e) {
        final String name = entry.getClass().getName();
        final String key = entry.key;
        final String subtitle = entry.getSubtitle().orNull();
        final String tag = entry.getTag();
        final String errorMessage = e.getMessage();

        String descriptor = getDescriptor().transform(SafeFetcher.Descriptor::toString).orNull();
        final String def_title = StringLookup.get("");
        final String def_text = StringLookup.get("");

        final ExtendedActionArgsBuilder error = new ExtendedActionArgsBuilder();
        error.setTitle(def_title);//Title
        error.setMessage(def_text);//Message
        error.setSubtitle(subtitle);//subTitle
        error.setTag(tag);//tag
        error.setKey(key);//key
        error.setClassName(name);//className
        error.setDescriptor(descriptor);
        error.setErrorMessage(errorMessage);//errorMessage
        error.build().execute();
    }


    public final void reportSuccess(@NonNull CacheEntry<?> entry, @NonNull ReportStrings cacheEntry) {
        final String className = entry.getClass().getName();
        final String key = entry.key;
        final String subtitle = entry.getSubtitle().orNull();
        final String tag = entry.getTag();
        final String descriptor = getDescriptor().transform(SafeFetcher.Descriptor::toString).orNull();

        // A success action is sent only when the result's pageTitle is null or empty; a result
        // that has a title produces no report.
        if (Strings.isNullOrEmpty(cacheEntry.pageTitle)) {
            final String def_title = StringLookup.get("");
            final String def_text = StringLookup.get("");

            final ExtendedActionArgsBuilder success = new ExtendedActionArgsBuilder();
            success.setTitle(def_title);//Title
            success.setMessage(def_text);//Message
            success.setSubtitle(subtitle);//subTitle
            success.setTag(tag);//tag
            success.setKey(key);//key
            success.setClassName(className);//className
            success.setDescriptor(descriptor);
            success.build().execute();
        }
    }

    /**
     * Defaults to absent, so reports carry a null descriptor unless a subclass overrides this.
     */
    public @NonNull
    Optional<Descriptor> getDescriptor() {
        return Optional.absent();
    }

    @CheckResult
    public abstract @NonNull
    Optional<ReportStrings> convert(@NonNull T data);


    /**
     * Never throws for a missing or unconvertible value; both are reported and the caller gets
     * absent. For example, a source yielding absent goes straight to reportError without calling
     * convert.
     */
    @CheckResult
    public final @NonNull
    Optional<ReportStrings> fetch(@NonNull CacheEntry<?> entry) {
        try {
            // _.1 RETRIEVE DATA:
            final Optional<T> data = source.get();
            if (!data.isPresent()) {
                throw new Exception(StringLookup.get(""));
            }

            // _.2 CALL PARSE:
            final Optional<ReportStrings> pageTitle = convert(data.get());
            if (!pageTitle.isPresent()) {
                throw new Exception(StringLookup.get(""));
            }

            // _.3 REPORT SUCCESS!
            reportSuccess(entry, pageTitle.get());
            return pageTitle;
        } catch (Throwable e) {
            // _.0 REPORT ERROR!
            reportError(entry, e);
            // The catch also covers exceptions thrown by convert or reportSuccess, but an
            // exception from reportError itself propagates out of fetch.
            return Optional.absent();
        }

    }

    /**
     * Label for reports; subclasses must return a non-null toString, whose text fills the
     * descriptor field.
     */
    public static abstract class Descriptor {

        @Override
        @NonNull
        public abstract String toString();

    }
}
