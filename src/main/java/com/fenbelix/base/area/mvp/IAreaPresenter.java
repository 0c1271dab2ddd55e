/*
 * Presenter contract that requests the child areas of a given parent id.
 */
package com.fenbelix.base.area.mvp;

public interface IAreaPresenter {
    void getAreaList(long id);
}
