/*
 * Room insert for saved translations; every call adds a new row, since the id is generated.
 */
package com.rallalio.kazakh.dao;

import androidx.room.*;

import com.rallalio.kazakh.bean.CollectBean;

@Dao
public interface CollectDao {

    @Insert
    void collect(CollectBean bean);
}
