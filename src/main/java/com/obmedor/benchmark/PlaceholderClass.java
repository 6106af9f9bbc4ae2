/*
 * An empty package-private class with no members or behaviour.
 */
package com.obmedor.benchmark;

class PlaceholderClass {
}
