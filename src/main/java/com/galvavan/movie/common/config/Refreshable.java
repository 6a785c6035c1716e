/*
 * Declares one refresh() callback for components whose content can be reloaded.
 */
package com.galvavan.movie.common.config;

public interface Refreshable {

    /**
     * 刷新内容
     */
    void refresh();
}
