/*
 * Declares an empty class with no fields or methods.
 */
package com.obmedor.benchmark.share;

class Placeholder {
}
