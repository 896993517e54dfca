/*
 * Contract for a unit that names its RegistrationType and then adds pages to that type's
 * PageRegistry.
 */
package app.core.base.pages;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.core.base.types.RegistrationType;

public interface PageInitializer {

    @NonNull
    @MainThread
    RegistrationType getRegistrationType();

    @MainThread
    void configure(@NonNull PageRegistry registry);
}
