/*
 * Holds a ranked entry's id, name and score. Sorting a list of these puts the highest score at
 * index 0.
 */
package com.obmedor.benchmark.activity;

public class RankItem implements Comparable{
    private int id;
    private String name;
    private float score;

    // Higher scores sort first
    public int compareScore(RankItem rankItem)
    {
        // A null argument keeps -1, so this item goes before the null. For example, scores 90 and
        // 80 compare as -1, so 90 comes first.
        int result = -1;

        if (rankItem != null)
        {
            if (score < rankItem.score)
            {
                result = 1;
            }
            else if (score > rankItem.score)
            {
                result = -1;
            }
            else
            {
                result = 0;
            }
        }

        return result;
    }

    public String getName() {
        return name;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore(){
        return score;
    }

    /**
     * Comparable is used raw, so the argument is cast here, and a non-RankItem throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareScore((RankItem) another);
    }
}
