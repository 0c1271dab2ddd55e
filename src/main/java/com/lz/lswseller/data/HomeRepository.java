/*
 * Contract for loading the home page data through a NetCallback.
 */
package com.lz.lswseller.data;

import com.lz.lswseller.http.NetCallback;

public interface HomeRepository {

    void getHomeDetails(final NetCallback callback);
}
