/*
 * Adds nothing to the base fragment's behavior; every hook is inherited unchanged.
 */
package com.fenbelix.base;

@SuppressWarnings("unused")
public class BaseListViewFragment extends BaseFragment {
}
