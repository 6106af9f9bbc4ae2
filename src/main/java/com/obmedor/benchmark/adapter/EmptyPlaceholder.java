/*
 * Empty class with no fields or methods, holding no state or behavior.
 */
package com.obmedor.benchmark.adapter;

class EmptyPlaceholder {
}
