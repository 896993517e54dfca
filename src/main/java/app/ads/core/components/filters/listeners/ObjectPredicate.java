/*
 * Guava predicate over any Object; subclasses supply apply, nothing more is added.
 */
package app.ads.core.components.filters.listeners;

import com.google.common.base.Predicate;

public abstract class ObjectPredicate implements Predicate<Object> {


}
