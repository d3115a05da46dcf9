/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.core.bootstrap.config;

public class AppPropertySourceExeption extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AppPropertySourceExeption(String format, Object... args) {
        super(String.format(format, args));
    }
}
