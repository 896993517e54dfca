/*
 * Annotation kept at runtime that also carries Mode, a singleton holding three static ints named
 * one, two and three with instance getters.
 */
package app.database.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 模式
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseFlags {
    Mode MODE = Mode.INSTANCE;

    final class Mode {
        public static final Mode INSTANCE = new Mode();
        public static int one = 1;
        public static int three = 3;
        public static int two = 2;

        public final int getOne() {
            return one;
        }

        public final int getThree() {
            return three;
        }

        public final int getTwo() {
            return two;
        }
    }
}
