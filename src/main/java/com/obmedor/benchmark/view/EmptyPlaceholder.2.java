package com.obmedor.benchmark.view;

/**
 * Declares no fields or methods and holds no state or behavior.
 */
class EmptyPlaceholder {}
