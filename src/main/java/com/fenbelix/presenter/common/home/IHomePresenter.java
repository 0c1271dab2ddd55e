/*
 * Contract for loading home data; its only method is marked deprecated.
 */
package com.fenbelix.presenter.common.home;

public interface IHomePresenter {
    @Deprecated
    void getHomeData();
}
