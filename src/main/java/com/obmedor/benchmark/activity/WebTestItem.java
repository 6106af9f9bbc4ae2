/*
 * One web test's label, score id and page name, set to empty strings and zero until filled.
 */
package com.obmedor.benchmark.activity;

class WebTestItem
{
    final WebTestActivity activity;
    String label;
    int scoreId;
    String pageName;

    WebTestItem(WebTestActivity activity)
    {
        this.activity = activity;
        this.pageName = "";
        this.label = "";
        this.scoreId = 0;
    }
}
