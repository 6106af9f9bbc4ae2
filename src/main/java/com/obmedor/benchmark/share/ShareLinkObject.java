/*
 * Gives a Facebook GraphObject a typed getLink accessor.
 */
package com.obmedor.benchmark.share;

import com.facebook.model.GraphObject;

interface ShareLinkObject extends GraphObject {
    public abstract String getLink();
}
