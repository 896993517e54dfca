/*
 * Stand-in for the ad loader's generated page initializers that LoaderRegistry registers. Which ad
 * adapters each of them registered is not in the tree (they came with the ad SDKs), so each one
 * registers none under the default type.
 */
package app.core.base.initializers.impl;

import androidx.annotation.NonNull;

import app.core.base.pages.PageInitializer;
import app.core.base.pages.PageRegistry;
import app.core.base.types.RegistrationType;

public abstract class GeneratedInitializer implements PageInitializer {
    @NonNull
    @Override
    public RegistrationType getRegistrationType() {
        return RegistrationType.DEFAULT;
    }

    @Override
    public void configure(@NonNull PageRegistry registry) {
    }
}
