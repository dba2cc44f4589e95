/*
 * Holds one permission name string as a constant in a nested permission class.
 */
package com.renralin.activity;

public final class Manifest {
    public static final class permission {
        public static final String activity="getui.permission.GetuiService.com.renralin.activity";
    }
}
