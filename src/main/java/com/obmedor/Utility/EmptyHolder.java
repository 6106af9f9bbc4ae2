package com.obmedor.Utility;

/**
 * Declares no fields or methods, so instances carry no state.
 */
class EmptyHolder {
}
