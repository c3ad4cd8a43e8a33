package com.calvevia.dietaqua.Common;

/**
 * Reports the count a product row was set to.
 */
public interface CheckProductInterface {
    /**
     * count is the new value for that row as the user set it.
     */
    void getRowData(int count);
}
