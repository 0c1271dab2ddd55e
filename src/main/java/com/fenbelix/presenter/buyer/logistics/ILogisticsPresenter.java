/*
 * Contract for listing a shop's logistics options filtered by item type ids.
 */
package com.fenbelix.presenter.buyer.logistics;

public interface ILogisticsPresenter {
    void list(long shopId, int[] itemTypeIds);
}
