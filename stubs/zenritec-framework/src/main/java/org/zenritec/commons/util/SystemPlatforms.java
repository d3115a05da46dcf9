/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.commons.util;

public abstract class SystemPlatforms {

    public static final String JAVA_IO_TMPDIR = System.getProperty("java.io.tmpdir");

    private SystemPlatforms() {
    }
}
