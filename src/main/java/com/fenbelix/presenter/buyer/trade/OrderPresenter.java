/*
 * Implements IOrderPresenter; the constructor takes no dependencies.
 */
package com.fenbelix.presenter.buyer.trade;

public class OrderPresenter implements IOrderPresenter {

    public OrderPresenter() {
    }

    @Override
    public void add() {

    }
}
