/*
 * Contract for a presenter that loads the current user's profile data.
 */
package com.fenbelix.presenter.buyer.user;

public interface IUserPresenter {
    void deGetUserMine();
}
