/*
 * Exposes the maps-receive permission name as a compile-time string constant.
 */
package net.simonvt.menudrawer;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MAPS_RECEIVE="com.zenvovia.mosque.permission.MAPS_RECEIVE";
    }
}
