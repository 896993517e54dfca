/*
 * Holds the image module's shared settings: one lazily created Builder singleton carries an
 * ImageLoader and a UrlResolver. Callers run init with a Context, chain setLoader and setResolver
 * on the returned Builder, then call build, which throws unless both were set. getResolver reads
 * the resolver back from the same instance.
 */
package app.image;

import android.content.Context;

import app.core.image.loader.ImageLoader;

public class ImageConfig {
    public static Builder instance;

    public synchronized static Builder getInstance() {
        if (null == instance) {
            instance = new Builder();
        }
        return instance;
    }

    public static UrlResolver getResolver() {
        return getInstance().resolver;
    }

    public static void validate() throws Exception {
        if (null == instance || null == instance.loader || null == instance.resolver) {
            throw new Exception("config must not be null");
        }
    }

    /**
     * Creation is double-checked under the class lock, and the Context is stored on every call, so
     * a later init replaces the earlier one.
     */
    public static Builder init(Context context) {
        if (null == instance) {
            synchronized (ImageConfig.class) {
                if (null == instance) {
                    instance = new Builder();
                }
            }
        }
        ContextHolder.setContext(context);
        return instance;
    }

    public static class Builder {
        public ImageLoader loader;
        public UrlResolver resolver;

        public void build() throws Exception {
            validate();
        }

        public Builder setResolver(UrlResolver resolver) {
            this.resolver = resolver;
            return this;
        }

        public Builder setLoader(ImageLoader loader) {
            this.loader = loader;
            return this;
        }
    }

}
