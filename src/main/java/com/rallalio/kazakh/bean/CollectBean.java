/*
 * Room table row for one saved translation, holding the source text and its result; Room fills id
 * on insert.
 */
package com.rallalio.kazakh.bean;

import androidx.room.*;

@Entity
public class CollectBean {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public String text;
    public String result;

    public CollectBean(String text, String result) {
        this.text = text;
        this.result = result;
    }
}
