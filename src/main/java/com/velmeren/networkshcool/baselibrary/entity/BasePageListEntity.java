package com.velmeren.networkshcool.baselibrary.entity;

/**
 * The paging part of a list answer; subclasses add the page's data.
 */
public class BasePageListEntity {
    public int total;
    public int last_page;

    public int getTotal() { return total; }
}
