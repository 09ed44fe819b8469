package com.telretix.namajandaju;

public final class Manifest {
    public static final class permission {
        /**
         * The permission that broadcasters must hold to reach the push receiver in
         * DrizzlersActivity.
         */
        public static final String C2D_MESSAGE = "com.telretix.namajandaju.permission.C2D_MESSAGE";
    }
}
