/*
 * Contract for storing series: one bulk insert, which SeriesDaoImpl runs as a single transaction.
 */
package com.lornevo.yunotv.db;

import com.lornevo.yunotv.vo.Series;

import java.util.List;

public interface SeriesDao {

    void insertAll(List<Series> series);
}
