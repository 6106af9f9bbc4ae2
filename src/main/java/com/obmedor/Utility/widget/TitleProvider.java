package com.obmedor.Utility.widget;

/**
 * Gives the title of each page, for TitleFlowIndicator.
 */
public interface TitleProvider {
    String getTitle(int position);
}
