/*
 * Holds one permission name string, C2D_MESSAGE, under a nested permission class.
 */
package com.rm.lovechat;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.rm.keepsecret.permission.C2D_MESSAGE";
    }
}
