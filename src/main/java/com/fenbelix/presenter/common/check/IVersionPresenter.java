/*
 * Contract for a presenter that asks the backend for version information.
 */
package com.fenbelix.presenter.common.check;

public interface IVersionPresenter {
    void check();
}
