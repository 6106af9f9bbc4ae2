package com.obmedor.ABenchMark;

import com.antu.ABenchMarl.R;

/**
 * Attribute sets read by index, in place of R.styleable.
 */
public final class Styleable {

    /**
     * CircleProgress attributes (values/attrs.xml), in index order: 0 max (integer),
     * 1 fill (boolean), 2 strokeWidth (integer), 3 color (color), 4 inset (integer).
     */
    public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;

    private Styleable() {
    }
}
