/*
 * Contract for requesting share data for a shop or a need.
 */
package com.fenbelix.presenter.buyer.share;

public interface ISharePresenter {

    void shopShare(long shopId);

    void needShare(long needId);

}
