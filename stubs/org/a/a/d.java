package org.a.a;

/** Stand-in for AChartEngine's PointStyle (obfuscated as org.a.a.d): the mark drawn at each point. */
public enum d {
    CIRCLE, TRIANGLE
}
