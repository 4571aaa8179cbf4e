/*
 * Holds the app's permission names; the nested permission class currently declares none.
 */
package com.zalsalix.xkc;

public final class Manifest {

    public static final class permission {
    }
}
