/*
 * Declares finish, which BaseFragment implements by finishing its host activity.
 */
package com.obmedor.benchmark.base;

public interface Finishable {
    
    void finish();
    
}
