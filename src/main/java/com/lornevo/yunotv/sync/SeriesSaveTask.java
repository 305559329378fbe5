/*
 * Inserts the prepared series list through the series DAO of the loader's database; SeriesLoader
 * runs it inside runInTransaction.
 */
package com.lornevo.yunotv.sync;

import com.lornevo.yunotv.vo.Series;

import java.util.List;

final class SeriesSaveTask implements Runnable {
    final SeriesLoader loader;
    final List<Series> allSeries;

    SeriesSaveTask(SeriesLoader loader, List<Series> allSeries) {
        this.loader = loader;
        this.allSeries = allSeries;
    }

    @Override
    public final void run() {
        SeriesLoader.getDatabase(loader).getSeriesDao().insertAll(allSeries);
    }
}
