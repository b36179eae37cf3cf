/*
 * Adapts a list to the wheel picker's WheelAdapter, answering count, item and index straight from
 * the list it was given.
 */
package com.bririzo.ehp.view;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * 滚轮的文字项
 */
public class ArrayTextWheelAdapter<T> implements WheelAdapter<T> {

    /**
     * Held by reference, so later changes to the list show in the wheel.
     */
    private final List<T> items;

    public ArrayTextWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(T o) {
        // Matches with equals; -1 when absent.
        return items.indexOf(o);
    }
}
