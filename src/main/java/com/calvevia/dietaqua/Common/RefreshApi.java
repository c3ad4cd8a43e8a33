package com.calvevia.dietaqua.Common;

/**
 * Lets an adapter ask its screen to load its list again.
 */
public interface RefreshApi {
    /**
     * The implementer loads its data from the server again, for example after an order is closed.
     */
    void listrefresh();
}
