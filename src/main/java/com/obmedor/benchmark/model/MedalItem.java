/*
 * Holds one medal. Two items are equal when id and name match, and hashCode combines the same two
 * fields so equal items hash alike in sets and maps.
 */
package com.obmedor.benchmark.model;

public class MedalItem {
    public String pic;
    public String name;
    public int type = 0;
    public int id = 0;
    public String description;

    public MedalItem(String pic, String name, int type, int id, String description) {
        super();
        this.pic = pic;
        this.name = name;
        this.type = type;
        this.id = id;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof MedalItem))
            return false;
        MedalItem other = (MedalItem) o;
        return this.id == other.id && this.name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // Starts from 17; for example, id 3 with a null name gives (527 + 3) * 31 + 0 = 16430.
        return (17 * 31 + this.id) * 31 + (this.name == null ? 0 : this.name.hashCode());
    }
}
