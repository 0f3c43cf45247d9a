/*
 * Holds the fully qualified name of the app's C2D_MESSAGE permission as a constant that code can
 * reference.
 */
package com.cyvivel.heavyfartprank;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cyvivel.heavyfartprank.permission.C2D_MESSAGE";
    }
}
