/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.sdk.toolkit.model;

public interface ObjectOrdered {

    int getOrder();
}
