package com.norvira.robotgameandroid.bean.base;

/**
 * One page of a paged list: the rows of this page and whether the server has a further page.
 */
public class PageData<T> {
    private T data;
    private boolean hasNext;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
