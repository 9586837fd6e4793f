package com.rallalio.kazakh.dao;

import androidx.room.Dao;
import androidx.room.Insert;

import com.rallalio.kazakh.bean.CollectBean;

@Dao
public interface CollectDao {

    @Insert
    void collect(CollectBean bean);
}
