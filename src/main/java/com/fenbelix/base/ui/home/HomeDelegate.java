/*
 * Subclass of FViewDelegate that adds no members and inherits everything.
 */
package com.fenbelix.base.ui.home;

import com.fenbelix.base.delegate.FViewDelegate;

public class HomeDelegate extends FViewDelegate {
}
