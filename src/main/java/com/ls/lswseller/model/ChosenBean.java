/*
 * Pairs one demand id with the list of chosen item ids.
 */
package com.ls.lswseller.model;

import java.util.List;

public class ChosenBean {

    public long demandId;
    public List<Long> itemIdList;
}
