/*
 * Contract for an order presenter with a single add operation.
 */
package com.fenbelix.presenter.buyer.trade;

public interface IOrderPresenter {

    void add();

}
