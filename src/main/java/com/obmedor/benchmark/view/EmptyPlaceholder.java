package com.obmedor.benchmark.view;

/**
 * 占位符
 *
 */
class EmptyPlaceholder 
{
}
