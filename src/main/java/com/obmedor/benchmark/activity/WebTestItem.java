package com.obmedor.benchmark.activity;

/**
 * One web test. label is shown in the results and scoreId is passed to getWebScore. The defaults
 * are empty strings and 0.
 */
class WebTestItem
{
    final WebTestActivity activity;
    String label;
    int scoreId;
    String summary;

    WebTestItem(WebTestActivity activity)
    {
        this.activity = activity;
        this.summary = "";
        this.label = "";
        this.scoreId = 0;
    }
}
